/*
 * Stand-in for AndEngine's RenderSurfaceView (not served): a plain View (no GL) that draws the
 * engine's camera area with a Canvas walk of the scene, scaled to fit the view at the camera's
 * ratio and centred, and hands each pointer's touches to the engine in scene coordinates.
 */
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

/**
 * A plain View, unlike AndEngine's GLSurfaceView-based view: there is no GL context or render
 * thread, and each frame is drawn in onDraw on the UI thread.
 */
public class RenderSurfaceView extends View {
    private Engine mEngine;
    private IRendererListener mRendererListener;

    public RenderSurfaceView(Context pContext) {
        super(pContext);
    }

    public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
        mEngine = pEngine;
        mRendererListener = pRendererListener;
        pEngine.setRenderView(this);
    }

    private float getSceneScale() {
        Camera camera = mEngine.getCamera();
        return Math.min(getWidth() / camera.getWidth(), getHeight() / camera.getHeight());
    }

    private float getOffsetX() {
        return (getWidth() - mEngine.getCamera().getWidth() * getSceneScale()) / 2;
    }

    private float getOffsetY() {
        return (getHeight() - mEngine.getCamera().getHeight() * getSceneScale()) / 2;
    }

    /**
     * The listener is told the size from onSizeChanged, not from a GL surface callback as in
     * AndEngine.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRendererListener != null) mRendererListener.onSurfaceChanged(this, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mEngine == null || getWidth() == 0) return;
        Camera camera = mEngine.getCamera();
        canvas.save();
        canvas.translate(getOffsetX(), getOffsetY());
        canvas.scale(getSceneScale(), getSceneScale());
        canvas.clipRect(0, 0, camera.getWidth(), camera.getHeight());
        mEngine.onDrawFrame(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEngine == null || getWidth() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointer(event, event.getActionIndex(), TouchEvent.ACTION_DOWN);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                onPointer(event, event.getActionIndex(), TouchEvent.ACTION_UP);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    onPointer(event, i, event.getActionMasked());
                }
                break;
            default:
                return false;
        }
        return true;
    }

    private void onPointer(MotionEvent event, int index, int action) {
        int pointerID = event.getPointerId(index);
        if (pointerID != 0 && !mEngine.getEngineOptions().getTouchOptions().needsMultiTouch()) return;
        float scale = getSceneScale();
        Camera camera = mEngine.getCamera();
        float x = (event.getX(index) - getOffsetX()) / scale + camera.getXMin();
        float y = (event.getY(index) - getOffsetY()) / scale + camera.getYMin();
        mEngine.onTouchEvent(new TouchEvent(x, y, action, pointerID));
    }
}
