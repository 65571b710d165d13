/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): nothing is ever filled. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {
        HEIGHT_100, HEIGHT_120, HEIGHT_300, HEIGHT_400
    }

    /** An empty view: there is never an ad to render. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
