/*
 * Decides whether full-screen ads come from Facebook or AdMob, then loads and shows them through
 * one shared instance. The on/off switch for each network comes from a server setting cached in
 * shared preferences, with both networks on by default. Facebook is preferred: when its ad fails
 * to load, or is not ready at show time, the code falls back to AdMob. Callers get the instance
 * from getInstance, call reloadAds to fetch the next ad, and call showFullBanner, which reports
 * through OnListenerManagerAds when the ad closes or when none could be shown.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.activity;

import android.app.Activity;

import com.selravik.photocollage2015.photoframe.collage.maker.AppUtils;
import com.bazooka.networklibs.core.model.ControlAds;
import com.bazooka.networklibs.core.model.SettingAds;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.google.gson.Gson;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;

public class ManagerAds {
    /**
     * Holds the shared instance; OnDestroy clears it so the next getInstance builds and
     * initializes a new one.
     */
    public static ManagerAds managerAds = null;
    private final String TAG = "ManagerAds";
    private ControlAds controlAds;
    /**
     * Both flags are set from the cached or default ControlAds in initAds, and later methods read
     * them to pick a network.
     */
    private boolean isAdmob = false;
    private boolean isFacebook = false;
    private Activity activity;

    /**
     * Only the first call runs initAds with the given activity. Later calls return the existing
     * instance and ignore their argument.
     */
    public static ManagerAds getInstance(Activity activity) {
        if (managerAds == null) {
            managerAds = new ManagerAds();
            managerAds.initAds(activity);
        }
        return managerAds;
    }

    /**
     * getInstance must have been called first, since this dereferences managerAds without a null
     * check.
     */
    public static void OnDestroy() {
        managerAds.onDestroy();
        managerAds = null;
    }

    public void initAds(Activity activity) {
        this.activity = activity;
        //get control ads from server
        getSettingAdsFromURL(activity);
        controlAds = new ControlAds();

        controlAds.setAdmob("true");
        controlAds.setFacebook("true");

        String jsonControl = SharePrefUtils.getString("KEY_SAVE_SETTING_ADS", "");
        if (jsonControl.length() != 0) {
            Gson gson = new Gson();
            // A cached "null" (the server sent no ad-control object) keeps the defaults.
            ControlAds cached = gson.fromJson(jsonControl, ControlAds.class);
            if (cached != null) controlAds = cached;
            L.d(TAG, "READ JSON CONTROL ADS FROM CACHE: " + jsonControl);
        }

        // parseBoolean gives true only for "true" in any letter case. Any other text, or null,
        // turns that network off.
        isAdmob = Boolean.parseBoolean(controlAds.getAdmob());
        isFacebook = Boolean.parseBoolean(controlAds.getFacebook());

        // With both flags true, only Facebook is loaded here; AdMob is loaded only from the error
        // callback below.
        if (isFacebook) {
            FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed() {

                }

                @Override
                public void onInterstitialDismissed() {

                }

                @Override
                public void onError() {
                    // phong truong hop Facebook khong load len ADS thi xet cho no la admob
                    if (isAdmob) {
                        AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
                    }
                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClicked() {

                }
            });
            FacebookAds.getInstance().initInterstitialAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");
            L.d(TAG, "LOAD FULL SCREEN FACEBOOK");

        } else if (isAdmob) {
            AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
        }
    }

    public void reloadAds(final Activity activity) {
        // The outer check looks at the Facebook ad whatever isFacebook says, so a loaded Facebook
        // ad stops any reload, AdMob included.
        if (FacebookAds.getInstance().interstitialAd == null || !FacebookAds.getInstance().interstitialAd.isAdLoaded()) {
            if (isFacebook) {
                // Setting this listener again restores the AdMob fallback, because showFullBanner
                // replaces it with a listener whose onError does nothing.
                FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed() {

                    }

                    @Override
                    public void onInterstitialDismissed() {

                    }

                    @Override
                    public void onError() {
                        // phong truong hop Facebook khong load len ADS thi xet cho no la admob
                        if (isAdmob) {
                            // The loaded check avoids replacing an AdMob ad that is already
                            // waiting to be shown.
                            if (AdmobAds.getInstance().interstitialAd == null || !AdmobAds.getInstance().interstitialAd.isLoaded()) {
                                AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
                FacebookAds.getInstance().initInterstitialAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");

            } else if (isAdmob) {
                if (AdmobAds.getInstance().interstitialAd == null || !AdmobAds.getInstance().interstitialAd.isLoaded())
                    AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
            }
        }
    }

    private void getSettingAdsFromURL(final Activity activity) {
        RestClient.getInstance().getService().getSettingAds(activity.getPackageName()).enqueue(new NetworkCallback<NetResponse<SettingAds>>() {
            @Override
            public void onSuccess(NetResponse<SettingAds> model) {
                SettingAds settingAds = model.getData();
                // If the response has no ad-control object, Gson writes the text "null". initAds
                // then parses that back to null and keeps its defaults.
                ControlAds controlAds = settingAds.getControlAds();
                Gson gson = new Gson();
                String json = gson.toJson(controlAds);
                SharePrefUtils.putString("KEY_SAVE_SETTING_ADS", json);
                L.d(TAG, "SAVE JSON CONTROL: " + json);
            }

            @Override
            public void onFailed(NetworkError error) {
                // On failure the cached setting is left as it was.
                AppUtils.printLogServerError(TAG, error);
            }
        });
    }

    /**
     * If Facebook is enabled but its ad is missing or not loaded yet, the AdMob path decides the
     * result instead. With Facebook disabled, AdMob is tried directly, without checking isAdmob.
     */
    public void showFullBanner(final OnListenerManagerAds onListenerManagerAds) {
        if (isFacebook) {
            if (FacebookAds.getInstance().interstitialAd == null || !FacebookAds.getInstance().interstitialAd.isAdLoaded()) {
                showFullBannerAdmob(onListenerManagerAds);
            } else {
                // This replaces the loading listener, so a later Facebook load error in this state
                // no longer falls back to AdMob until reloadAds installs a new one.
                FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed() {
                        L.d(TAG, "Show full screen FACEBOOK");
                    }

                    @Override
                    public void onInterstitialDismissed() {
                        if (onListenerManagerAds != null) {
                            onListenerManagerAds.OnCloseAds(true);
                        }
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
                // Nothing here loads a new ad after this one is dismissed; reloadAds does that.
                FacebookAds.getInstance().showInterstitialAd();
            }
        } else {
            showFullBannerAdmob(onListenerManagerAds);
        }
    }

    /**
     * Reports OnCloseAds(false) at once when no AdMob ad exists or it is not loaded yet, so the
     * caller can carry on without waiting. Only a shown ad leads to OnCloseAds(true), and only
     * when it closes.
     */
    public void showFullBannerAdmob(final OnListenerManagerAds onListenerManagerAds) {
        if (AdmobAds.getInstance().interstitialAd == null) {
            if (onListenerManagerAds != null)
                onListenerManagerAds.OnCloseAds(false);
        } else if (AdmobAds.getInstance().interstitialAd != null && !AdmobAds.getInstance().interstitialAd.isLoaded()) {
            if (onListenerManagerAds != null)
                onListenerManagerAds.OnCloseAds(false);
        } else {
            AdmobAds.getInstance().showInterstitialAd(new AdmobAds.MyInterstitialAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad() {

                }

                @Override
                public void onAdOpened() {
                    L.d(TAG, "Show full screen ADMOB");
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {
                    if (onListenerManagerAds != null)
                        onListenerManagerAds.OnCloseAds(true);
                }
            });
        }
    }

    /**
     * Only the Facebook ad is released; the AdMob instance is left as is.
     */
    public void onDestroy() {
        FacebookAds.getInstance().onDestroy();
    }

    /**
     * The callback receives true after a shown ad closes and false when no ad was available to
     * show.
     */
    public interface OnListenerManagerAds {
        void OnCloseAds(boolean isClosed);
    }

    public boolean isAdmob() {
        return isAdmob;
    }

    /**
     * Changing a flag affects later reloadAds and showFullBanner calls but does not reload what
     * initAds already started.
     */
    public void setAdmob(boolean admob) {
        isAdmob = admob;
    }

    public boolean isFacebook() {
        return isFacebook;
    }

    public void setFacebook(boolean facebook) {
        isFacebook = facebook;
    }
}
