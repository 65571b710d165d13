/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): nothing is ever filled. */
package com.facebook.ads;

import android.content.Context;

/** Reports no-fill to its listener on every load. */
public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    @Override
    public void loadAd() {
        if (listener != null) listener.onError(this, AdError.NO_FILL);
    }

    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public void destroy() {
    }
}
