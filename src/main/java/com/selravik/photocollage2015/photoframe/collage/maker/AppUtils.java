/*
 * Static helpers shared by the screens. They cover a lazily created analytics tracker that reports
 * screen views, language checks used to pick Vietnamese or English text, thin wrappers over
 * UtilLib's permission calls, and two permission dialogs built by one private method. The tracker
 * is the only state, kept in a static field for the life of the process.
 */
package com.selravik.photocollage2015.photoframe.collage.maker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.bazooka.networklibs.core.network.NetworkError;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class AppUtils {
    /**
     * Null until the first getDefaultTracker call; every later call returns this same instance.
     */
    private static Tracker mTracker;

    /**
     * The app's one tracker, made on first use.
     */
    public static synchronized Tracker getDefaultTracker(Application application) {
        // The method is synchronized on the class, so two threads calling at once still create a
        // single tracker.
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(application).newTracker(BuildConfig.APPLICATION_ID);
        }
        return mTracker;
    }

    public static void sendTracker(Application application) {
        Tracker tracker = getDefaultTracker(application);
        // Whichever activity calls this, the screen name sent is the app name.
        tracker.setScreenName(application.getString(R.string.app_name));
        tracker.sendScreenView();
    }

    /**
     * The language code of the default locale, e.g. "en" or "vi".
     */
    public static String getCurrentLocale() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isLocaleVn() {
        // The comparison ignores case, so "VI" also matches; any other language gives false.
        return "vi".equalsIgnoreCase(getCurrentLocale());
    }

    public static boolean isPermissionAllow(Context context, String permission) {
        return UtilLib.getInstance().isPermissionAllow(context, permission);
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        UtilLib.getInstance().requestPermission(activity, permission, requestCode);
    }

    /**
     * Explains why the permission is needed; OK asks again.
     */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onRetry,
                                      DialogInterface.OnClickListener onCancel) {
        showDialog(activity, R.string.message_permission_deny, R.string.text_retry, onRetry, onCancel);
    }

    /**
     * After "don't ask again": points the user to the app's settings.
     */
    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener onSettings,
                                          DialogInterface.OnClickListener onCancel) {
        showDialog(activity, R.string.message_permission_remember, R.string.text_settings, onSettings, onCancel);
    }

    private static void showDialog(Activity activity, int message, int positive,
                                   DialogInterface.OnClickListener onPositive,
                                   DialogInterface.OnClickListener onCancel) {
        // The negative button always shows the platform Cancel text. show() both builds and
        // displays the dialog, so the caller gets nothing back to dismiss it with.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }

    public static void printLogServerError(String tag, NetworkError error) {
        // The detail in the log is whatever NetworkError's string form holds.
        L.e(tag, "SERVER ERROR: " + error);
    }
}
