/*
 * Runs the live wallpaper. It sizes the camera to the display and builds a scene of two
 * transparent full-screen rectangles: the lower one holds the user's saved background photo, and
 * the upper one holds shooting stars and touch-driven star effects. AndEngine calls
 * onCreateResources before onCreateScene, so Background exists by the time the scene reads the
 * saved path from SharePrefUtils. Later, onResume compares the stored path with myFilePath and
 * reloads only when it changed. Launcher scroll offsets are forwarded to Background, and raw
 * touches to StarEffects.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.livewallpaper;

import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.SharePrefUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

public class MainLiveWallpaperService extends MainBaseLiveWallpaperService implements
		IOnSceneTouchListener {
	Rectangle mRectangleBg;
	public static final String KEY_SAVE_PATH_PHOTO_BACKGROUND = "KEY_SAVE_PATH_PHOTO_BACKGROUND";
	public Background mBackground;
	/**
	 * Assigned in onCreateResources, so it holds the most recently created service instance.
	 */
	public static MainLiveWallpaperService mMainLiveWallpaperServiceStatic;
	Rectangle mRectangleTop;
	StarEffects mStarEffects;
	/**
	 * Path currently shown; an empty string means no background has been loaded yet.
	 */
	String myFilePath = "";

	@Override
	public EngineOptions onCreateEngineOptions() {
		WindowManager mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = mWindowManager.getDefaultDisplay();
		// Camera size is the raw display size in pixels, and Background and SaoBang read these
		// static values.
		ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = display.getHeight();
		ConfigLibsWallpaper.CAMERA_WIDTH_REAL = display.getWidth();
		Log.e("", "ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = "
				+ ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
		Log.e("", "ConfigLibsWallpaper.CAMERA_WIDTH_REAL = "
				+ ConfigLibsWallpaper.CAMERA_WIDTH_REAL);
		mCamera = new Camera(0.0f, 0.0f, ConfigLibsWallpaper.CAMERA_WIDTH_REAL,
				ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
		mEngineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(ConfigLibsWallpaper.CAMERA_WIDTH_REAL,
						ConfigLibsWallpaper.CAMERA_HEIGHT_REAL), mCamera);
		mEngineOptions.getRenderOptions().setDithering(true);
		mEngineOptions.getRenderOptions().setMultiSampling(true);
		return mEngineOptions;
	}

	@Override
	public void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		super.onCreateScene(pOnCreateSceneCallback);
		SharePrefUtils.init(this);
		mRectangleBg = new Rectangle(0.0f, 0.0f, ConfigLibsWallpaper.CAMERA_WIDTH_REAL,
				ConfigLibsWallpaper.CAMERA_HEIGHT_REAL,
				getVertexBufferObjectManager());
		mRectangleBg.setColor(Color.TRANSPARENT);
		// Attached first so the background draws beneath mRectangleTop.
		mScene.attachChild(mRectangleBg);

		// An empty saved path means no photo was chosen, so nothing is loaded.
		if (mBackground != null) {
			myFilePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
			if (myFilePath.length() != 0) {
				mBackground.reloadBackground(mRectangleBg, myFilePath);
			}
		}

		mRectangleTop = new Rectangle(0.0f, 0.0f, mRectangleBg.getWidth(), mRectangleBg.getHeight(),
				getVertexBufferObjectManager());
		mRectangleTop.setColor(Color.TRANSPARENT);
		mScene.attachChild(mRectangleTop);

		// The SaoBang instance is not stored; it keeps running through the timer it registers on
		// the scene.
		new SaoBang(this, mRectangleTop);
		mStarEffects = new StarEffects(this, mRectangleTop);

	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		super.onCreateResources(pOnCreateResourcesCallback);
		mMainLiveWallpaperServiceStatic = this;
		mBackground = new Background(this);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep,
			float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
		super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset,
				pYPixelOffset);
		if (mBackground != null) {
			mBackground.onOffsetsChanged(pXOffset);
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Consumes every scene touch; star effects are driven from onTouchEvent instead.
		return true;
	}

	@Override
	protected void onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Any exception from the effect is swallowed so a touch cannot stop the wallpaper.
		try {
			if (mStarEffects != null) {
				mStarEffects.addTouch(event.getX(), event.getY(), mRectangleTop);
			}
		} catch (Exception e) {
		}
	}

	@Override
	synchronized protected void onResume() {
		super.onResume();
		// The null checks skip a resume that arrives before the scene has been built.
		if (mBackground != null && mRectangleBg != null) {
			String filePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
			// Reloads only on a new, non-empty path, which avoids reloading textures on every
			// resume.
			if (!myFilePath.equals(filePath) && filePath.length() > 0) {
				mBackground.reloadBackground(mRectangleBg, filePath);
				myFilePath = filePath;
			}
		}
	}

}
