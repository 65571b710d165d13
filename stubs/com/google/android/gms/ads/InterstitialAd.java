/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): nothing is ever filled. */
package com.google.android.gms.ads;

public final class InterstitialAd {
    /** Never true: the stand-in gets no fill. */
    public boolean isLoaded() {
        return false;
    }
}
