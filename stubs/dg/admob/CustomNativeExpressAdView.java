/* Stand-in for the dg.admob ad wrapper over the Google Mobile Ads SDK (an ad service, not rebuilt): no ad is ever loaded, listeners hear no-fill at once. */
package dg.admob;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

public class CustomNativeExpressAdView {
    public CustomNativeExpressAdView(Context context, String adUnitId, AdSize adSize, ViewGroup layout) {
    }

    /** Nothing is added to the layout: there is no fill. */
    public void loadAds() {
    }
}
