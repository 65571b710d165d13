/*
 * Application entry point that configures shared helpers before any screen runs. onCreate passes
 * the application context to T and SharePrefUtils, configures NetworkConfig with the server
 * endpoint and DEV_MODE, fetches the default tracker, and passes DEV_MODE to L.
 */
package com.selravik.photocollage2015.photoframe.collage.maker;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bazooka.networklibs.NetworkConfig;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {

    /**
     * Copies the compile-time flag, so network configuration and L switch together.
     */
    public static final boolean DEV_MODE = BuildConfig.DEV_MODE;

    @Override
    public void onCreate() {
        super.onCreate();
        T.init(getApplicationContext());
        SharePrefUtils.init(getApplicationContext());
        NetworkConfig.init(BuildConfig.SERVER_ENDPOINT, DEV_MODE);
        AppUtils.getDefaultTracker(this);
        L.setDEBUG(DEV_MODE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so that classes in secondary dex files
        // can load on older platforms.
        MultiDex.install(this);
    }
}
