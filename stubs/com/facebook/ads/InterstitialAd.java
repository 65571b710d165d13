/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): nothing is ever filled. */
package com.facebook.ads;

public class InterstitialAd {
    /** Never true: the stand-in gets no fill. */
    public boolean isAdLoaded() {
        return false;
    }

    public void destroy() {
    }
}
