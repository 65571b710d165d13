/*
 * Stand-in for AndEngine's EngineOptions (not served): the camera, orientation and multi-touch
 * the engine stand-in reads. The render flags have no effect: the canvas always draws bitmaps
 * filtered.
 */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    private final ScreenOrientation mScreenOrientation;
    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();
    private final TouchOptions mTouchOptions = new TouchOptions();

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
                         RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
        // The fullscreen flag and resolution policy are dropped here, and the render option
        // setters below ignore their argument. AndEngine keeps all of these.
        mScreenOrientation = pScreenOrientation;
        mCamera = pCamera;
    }

    public ScreenOrientation getScreenOrientation() {
        return mScreenOrientation;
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
        public void setDithering(boolean pDithering) {
        }

        public void setMultiSampling(boolean pMultiSampling) {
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
