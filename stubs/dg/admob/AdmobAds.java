/* Stand-in for the dg.admob ad wrapper over the Google Mobile Ads SDK (an ad service, not rebuilt): no ad is ever loaded, listeners hear no-fill at once. */
package dg.admob;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;

public class AdmobAds {
    private static final AdmobAds instance = new AdmobAds();
    /** Stays null: no interstitial is ever loaded. */
    public InterstitialAd interstitialAd;
    private boolean isShow;

    public static AdmobAds getInstance() {
        return instance;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    public void iniInterstitialAd(Activity activity, String adUnitId) {
    }

    public void showInterstitialAd(MyInterstitialAdListener listener) {
        if (listener != null) {
            listener.onAdFailedToLoad();
            listener.onAdClosed();
        }
    }

    public void addAdView_For_LayoutView(Activity activity, int layoutId, String adUnitId, boolean isSmartBanner) {
    }

    public void onDestroyAdView() {
    }

    public interface MyInterstitialAdListener {
        void onAdLoaded();

        void onAdFailedToLoad();

        void onAdOpened();

        void onAdLeftApplication();

        void onAdClosed();
    }
}
