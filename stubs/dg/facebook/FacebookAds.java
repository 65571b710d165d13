/* Stand-in for the dg.facebook ad wrapper over the Facebook Audience Network SDK (an ad service, not rebuilt): no ad is ever loaded, listeners hear onError at once. */
package dg.facebook;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdView;

public class FacebookAds {
    private static final FacebookAds instance = new FacebookAds();
    /** Stays null: no interstitial is ever loaded. */
    public InterstitialAd interstitialAd;
    private MyInterstitialAdListener interstitialAdListener;
    private MyAdViewAdListener adViewAdListener;
    private MyNativeAdAdListener nativeAdAdListener;

    public static FacebookAds getInstance() {
        return instance;
    }

    public void setMyInterstitialAdListener(MyInterstitialAdListener listener) {
        interstitialAdListener = listener;
    }

    public void setMyAdViewAdListener(MyAdViewAdListener listener) {
        adViewAdListener = listener;
    }

    public void setMyNativeAdAdListener(MyNativeAdAdListener listener) {
        nativeAdAdListener = listener;
    }

    public void initInterstitialAd(Activity activity, String placementId) {
        if (interstitialAdListener != null) interstitialAdListener.onError();
    }

    public void showInterstitialAd() {
        if (interstitialAdListener != null) interstitialAdListener.onError();
    }

    public void addAdView_For_LayoutView(Activity activity, int layoutId, String placementId) {
        if (adViewAdListener != null) adViewAdListener.onError();
    }

    public void initNativeAd(Context context, String placementId) {
        if (nativeAdAdListener != null) nativeAdAdListener.onError();
    }

    public View getRenderNativeAd(Context context, NativeAdView.Type type) {
        return new View(context);
    }

    public void onDestroyAdView() {
    }

    public void onDestroy() {
        interstitialAd = null;
    }

    public interface MyInterstitialAdListener {
        void onInterstitialDisplayed();

        void onInterstitialDismissed();

        void onError();

        void onAdLoaded();

        void onAdClicked();
    }

    public interface MyAdViewAdListener {
        void onAdLoaded();

        void onError();

        void onAdClicked();
    }

    public interface MyNativeAdAdListener {
        void onAdLoaded();

        void onAdClicked();

        void onError();
    }
}
