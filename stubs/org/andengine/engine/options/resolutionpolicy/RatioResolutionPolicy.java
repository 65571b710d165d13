/* Stand-in for AndEngine's RatioResolutionPolicy (not served): the render surface keeps the camera's ratio. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}
