/*
 * Robolectric tests of the loading screen, the menu it opens, and the ad settings that are fetched
 * from the content server, cached in default shared preferences and read by ManagerAds. setUp
 * resets the state that tests share: the static ManagerAds instance, pending main-looper work and
 * every default preference. tearDown clears the offline property, so only a test that sets it runs
 * with it. Each time a test wants getInstance to read the cache again, it first nulls the static
 * instance.
 */
package com.selravik.photocollage2015.photoframe.collage.maker;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.LoadingActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.ManagerAds;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.MenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;
import mylibsutil.util.SharePrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        ContentServer.ensureStarted();
        // The static instance would otherwise carry a previous test's flags into this one.
        ManagerAds.managerAds = null;
        // Answers to fetches that earlier tests started land here, and are cleared, not mid-test.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // Runs after the idle, so settings cached by late answers are wiped too; commit writes
        // synchronously.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @After
    public void tearDown() {
        System.clearProperty("contentserver.offline");
    }

    @Test
    public void loadingShowsLogoAndIndicatorThenOpensMenuWithItsEntries() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ImageView logo = loading.findViewById(R.id.logo);
        int width = loading.getResources().getDisplayMetrics().widthPixels;
        // The logo is 55% of the screen width, truncated: on a 480 px screen, 480 / 100 * 55 =
        // 264.
        assertEquals((int) (width / 100f * 55f), logo.getLayoutParams().width);
        // Height uses integer division: 264 * 73 / 326 = 19272 / 326 = 59.
        assertEquals(logo.getLayoutParams().width * 73 / 326, logo.getLayoutParams().height);
        assertEquals(View.VISIBLE, loading.findViewById(R.id.avi).getVisibility());
        // Nothing is started yet because the move to the menu is delayed.
        assertNull(shadowOf(loading).getNextStartedActivity());

        // Advancing the clock by a second fires the delayed start of the menu.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        assertTrue(TestUtil.visibleTexts(menu).containsAll(
                Arrays.asList("Photo Editor", "Collage", "Photo Frames", "Tattoo")));
    }

    @Test
    public void adSettingsAreFetchedCachedAndReadOnTheNextStart() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The fetch is asynchronous, so this idles the main looper until a non-empty cached value
        // appears, for at most 10 s.
        TestUtil.waitFor(() -> !SharePrefUtils.getString(AppConst.KEY_SAVE_SETTING_ADS, "").isEmpty());
        String cached = SharePrefUtils.getString(AppConst.KEY_SAVE_SETTING_ADS, "");
        // The flags are cached as the strings "true" and "false". The cached text is the failure
        // message, so a mismatch shows it.
        assertTrue(cached, cached.contains("\"admob\":\"true\"") && cached.contains("\"facebook\":\"false\""));

        // Forces a fresh instance that reads the cache instead of reusing the one created during
        // loading.
        ManagerAds.managerAds = null;
        ManagerAds ads = ManagerAds.getInstance(loading);
        assertTrue(ads.isAdmob());
        assertFalse(ads.isFacebook());
    }

    @Test
    public void serverDownKeepsCachedSettingsOrDefaultsToBothNetworks() throws Exception {
        System.setProperty("contentserver.offline", "true");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ManagerAds ads = ManagerAds.getInstance(loading);
        // With nothing cached and the server offline, both networks are expected to be on.
        assertTrue(ads.isAdmob() && ads.isFacebook());

        // A server answer with no ad-control object was cached as "null".
        SharePrefUtils.putString(AppConst.KEY_SAVE_SETTING_ADS, "null");
        ManagerAds.managerAds = null;
        ads = ManagerAds.getInstance(loading);
        assertTrue(ads.isAdmob() && ads.isFacebook());

        // These values are the reverse of what the server returned earlier, so the asserts show
        // that the cache decided them and not a default.
        String json = "{\"admob\":\"false\",\"facebook\":\"true\"}";
        SharePrefUtils.putString(AppConst.KEY_SAVE_SETTING_ADS, json);
        ManagerAds.managerAds = null;
        ads = ManagerAds.getInstance(loading);
        assertFalse(ads.isAdmob());
        assertTrue(ads.isFacebook());
        // Lets any late fetch answer land, so the last assert shows the cached JSON was left as it
        // was.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(json, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString(AppConst.KEY_SAVE_SETTING_ADS, ""));
    }
}
