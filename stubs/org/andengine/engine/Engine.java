/*
 * Stand-in for AndEngine's Engine (not served). No GL thread: the engine ticks on the main looper
 * about 60 times a second while started, running its update handlers and the scene's (handlers and
 * entity modifiers), then asks the render surface to draw the scene again with a Canvas.
 */
package org.andengine.engine;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Engine {
    private static final long TICK_MILLIS = 16;

    private final EngineOptions mEngineOptions;
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private View mRenderView;
    private boolean mRunning;
    private long mLastTick;

    /**
     * Ticks on the main looper about every 16 ms and passes the seconds since the previous tick.
     * AndEngine runs its updates on a separate update thread instead.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastTick) / 1000f);
            mLastTick = now;
            mHandler.postDelayed(this, TICK_MILLIS);
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public EngineOptions getEngineOptions() {
        return mEngineOptions;
    }

    public Camera getCamera() {
        return mEngineOptions.getCamera();
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public void setRenderView(View pRenderView) {
        mRenderView = pRenderView;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTick = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, TICK_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler updateHandler : mUpdateHandlers) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        if (mScene != null) mScene.onUpdate(pSecondsElapsed);
        if (mRenderView != null) mRenderView.invalidate();
    }

    /** Draws the camera's part of the scene on a black background, one scene unit to a pixel. */
    public void onDrawFrame(Canvas pCanvas) {
        pCanvas.drawColor(android.graphics.Color.BLACK);
        if (mScene != null) {
            pCanvas.save();
            pCanvas.translate(-getCamera().getXMin(), -getCamera().getYMin());
            mScene.onDraw(pCanvas);
            pCanvas.restore();
        }
    }

    public boolean onTouchEvent(TouchEvent pTouchEvent) {
        // The event reaches the scene unchanged. AndEngine's engine first converts it from surface
        // coordinates to scene coordinates through the camera.
        return mScene != null && mScene.onSceneTouchEvent(pTouchEvent);
    }
}
