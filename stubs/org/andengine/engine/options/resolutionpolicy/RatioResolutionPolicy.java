/* Stand-in for AndEngine's RatioResolutionPolicy (not served): the render surface keeps this ratio. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    private final float mRatio;

    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
        mRatio = pWidthRatio / pHeightRatio;
    }

    public float getRatio() {
        return mRatio;
    }
}
