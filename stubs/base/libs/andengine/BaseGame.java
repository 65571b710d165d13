/*
 * Stand-in for base.libs' BaseGame (not served): an activity holding the AndEngine stand-in. In
 * onCreate it reads the screen, builds the engine options and the engine, sets the content view,
 * and (once onCreate has finished, as AndEngine does when its surface is ready) creates the scene.
 * The engine ticks while the activity is resumed.
 */
package base.libs.andengine;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;

public abstract class BaseGame extends AppCompatActivity implements IRendererListener {
    public Engine mEngine;
    public EngineOptions mEngineOptions;
    public RenderSurfaceView mRenderSurfaceView;
    public FrameLayout mainView;
    public LinearLayout layoutAdomb;
    public Scene mainScene;
    public VertexBufferObjectManager mVertexBufferObjectManager;
    private boolean isMultiTouch;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        iniConfigScreen();
        mEngine = new Engine(onCreateEngineOptions());
        mVertexBufferObjectManager = mEngine.getVertexBufferObjectManager();
        ScreenOrientation orientation = mEngine.getEngineOptions().getScreenOrientation();
        boolean portrait = orientation == ScreenOrientation.PORTRAIT_FIXED
                || orientation == ScreenOrientation.PORTRAIT_SENSOR;
        setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        onSetContentView();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) mEngine.setScene(onCreateScene());
            }
        });
    }

    public void iniConfigScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ConfigScreen.SCREENWIDTH = metrics.widthPixels;
        ConfigScreen.SCREENHEIGHT = metrics.heightPixels;
        ConfigScreen.mScreenOrientation = metrics.widthPixels > metrics.heightPixels
                ? ScreenOrientation.LANDSCAPE_FIXED : ScreenOrientation.PORTRAIT_FIXED;
    }

    public EngineOptions onCreateEngineOptions() {
        Camera camera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        mEngineOptions = new EngineOptions(true, ConfigScreen.mScreenOrientation,
                new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT), camera);
        mEngineOptions.getTouchOptions().setNeedsMultiTouch(isMultiTouch);
        return mEngineOptions;
    }

    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        mainView = new FrameLayout(this);
        mainView.addView(mRenderSurfaceView);
        setContentView(mainView);
    }

    protected Scene onCreateScene() {
        mainScene = new Scene();
        return mainScene;
    }

    public void setMultiTouch(boolean isMultiTouch) {
        this.isMultiTouch = isMultiTouch;
    }

    @Override
    public void onSurfaceChanged(RenderSurfaceView pRenderSurfaceView, int pWidth, int pHeight) {
        // The surface scales the camera's area to any size, so nothing is rebuilt.
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEngine.start();
    }

    @Override
    protected void onPause() {
        mEngine.stop();
        super.onPause();
    }
}
