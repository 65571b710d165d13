/*
 * Stand-in for AndEngine's EngineOptions (not served): plain values read by the engine stand-in
 * (camera, orientation, resolution policy, multi-touch) and the render flags the callers set.
 */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final RatioResolutionPolicy mResolutionPolicy;
    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();
    private final TouchOptions mTouchOptions = new TouchOptions();

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
                         RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
        mFullscreen = pFullscreen;
        mScreenOrientation = pScreenOrientation;
        mResolutionPolicy = pResolutionPolicy;
        mCamera = pCamera;
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    public ScreenOrientation getScreenOrientation() {
        return mScreenOrientation;
    }

    public RatioResolutionPolicy getResolutionPolicy() {
        return mResolutionPolicy;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public RenderOptions getRenderOptions() {
        return mRenderOptions;
    }

    public TouchOptions getTouchOptions() {
        return mTouchOptions;
    }

    public static class RenderOptions {
        private boolean mDithering, mMultiSampling;

        public void setDithering(boolean pDithering) {
            mDithering = pDithering;
        }

        public void setMultiSampling(boolean pMultiSampling) {
            mMultiSampling = pMultiSampling;
        }
    }

    public static class TouchOptions {
        private boolean mNeedsMultiTouch;

        public void setNeedsMultiTouch(boolean pNeedsMultiTouch) {
            mNeedsMultiTouch = pNeedsMultiTouch;
        }

        public boolean needsMultiTouch() {
            return mNeedsMultiTouch;
        }
    }
}
