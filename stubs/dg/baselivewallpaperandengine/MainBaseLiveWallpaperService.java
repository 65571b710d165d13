/*
 * Stand-in for the dg live-wallpaper library's MainBaseLiveWallpaperService (not served): an
 * android WallpaperService running a game on the AndEngine stand-in. Its wallpaper engine builds
 * the engine from onCreateEngineOptions when created, runs onCreateResources and onCreateScene
 * once a surface exists, ticks the engine (update handlers and entity modifiers on the main
 * looper) and calls onResume while visible, hands on offsets and touches, and after every tick
 * draws the scene on its surface with the stand-in's Canvas walk when the surface gives a canvas.
 */
package dg.baselivewallpaperandengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import base.libs.andengine.ConfigScreen;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

import java.util.List;

public abstract class MainBaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    // The AndEngine stand-in's engine; a plain Engine in this class is WallpaperService.Engine.
    public org.andengine.engine.Engine mEngine;
    public Camera mCamera;
    public EngineOptions mEngineOptions;
    public Scene mScene;
    private SurfaceHolder mDrawHolder;

    @Override
    public Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        mScene = new Scene();
        pOnCreateSceneCallback.onCreateSceneFinished(mScene);
    }

    protected void onResume() {
        mEngine.start();
    }

    protected void onPause() {
        mEngine.stop();
    }

    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep,
                                    float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
    }

    protected void onTouchEvent(MotionEvent event) {
    }

    public Scene getmScene() {
        return mScene;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public void removeEntity(IEntity pEntity) {
        pEntity.detachSelf();
    }

    /** The image file decoded to fit an atlas of w x h (halved while larger), or null if unreadable. */
    public ITextureRegion loadTextureRegion(String filePath, int w, int h, List<BitmapTextureAtlas> atlases) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = 1;
        while (w > 0 && h > 0 && (options.outWidth / options.inSampleSize > w
                || options.outHeight / options.inSampleSize > h)) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return toTextureRegion(BitmapFactory.decodeFile(filePath, options), atlases);
    }

    static ITextureRegion toTextureRegion(Bitmap bitmap, List<BitmapTextureAtlas> atlases) {
        if (bitmap == null) return null;
        BitmapTextureAtlas atlas = new BitmapTextureAtlas(bitmap);
        atlases.add(atlas);
        return new TextureRegion(atlas);
    }

    private void drawFrame() {
        if (mDrawHolder == null) return;
        Canvas canvas = mDrawHolder.lockCanvas();
        if (canvas != null) {
            mEngine.onDrawFrame(canvas);
            mDrawHolder.unlockCanvasAndPost(canvas);
        }
    }

    class LiveWallpaperEngine extends Engine {
        private SurfaceHolder mHolder;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
            if (mEngine != null) return;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            ConfigScreen.SCREENWIDTH = metrics.widthPixels;
            ConfigScreen.SCREENHEIGHT = metrics.heightPixels;
            mEngine = new org.andengine.engine.Engine(onCreateEngineOptions()) {
                @Override
                public void onUpdate(float pSecondsElapsed) {
                    super.onUpdate(pSecondsElapsed);
                    drawFrame();
                }
            };
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            mHolder = holder;
            if (mScene != null) return;
            try {
                onCreateResources(new OnCreateResourcesCallback() {
                    @Override
                    public void onCreateResourcesFinished() {
                        try {
                            onCreateScene(new OnCreateSceneCallback() {
                                @Override
                                public void onCreateSceneFinished(Scene pScene) {
                                    mEngine.setScene(pScene);
                                }
                            });
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            if (mDrawHolder == holder) mDrawHolder = null;
            mHolder = null;
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (mScene == null) return;
            if (visible) {
                mDrawHolder = mHolder;
                onResume();
                drawFrame();
            } else {
                onPause();
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            MainBaseLiveWallpaperService.this.onOffsetsChanged(xOffset, yOffset, xOffsetStep,
                    yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            MainBaseLiveWallpaperService.this.onTouchEvent(event);
        }

        @Override
        public void onDestroy() {
            if (mEngine != null) mEngine.stop();
            super.onDestroy();
        }
    }
}
