/*
 * Drives MenuActivity, PhotoFrameActivity and StickerActivity under Robolectric against a local
 * ContentServer. The tests check what the screens show, what they cache in SharePrefUtils, which
 * permission requests and dialogs they raise, and which file path and extras they return. setUp
 * starts the server and clears ManagerAds.managerAds before every test. tearDown restores the
 * server root, online mode and default locale that some tests change. The private helpers wait
 * through TestUtil.waitFor for asynchronous loads, read titles, tabs and grids, and answer
 * dialogs.
 */
package com.selravik.photocollage2015.photoframe.collage.maker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.ManagerAds;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.MenuActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoFrameActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.StickerActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.PhotoFrames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import contentserver.ContentServer;
import mylibsutil.util.SharePrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: the frame catalogue and the sticker picker, on the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Captured when each test instance is created, before any test switches the default locale, so
     * tearDown can put it back.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Read before any test points the server at another root, so tearDown can restore it.
     */
    private final String root = System.getProperty("contentserver.root");

    @Before
    public void setUp() throws Exception {
        // Called before every test so each screen has the content server to load its catalogue
        // from.
        ContentServer.ensureStarted();
        // A static, so clearing it keeps an ad manager left by an earlier test from carrying over.
        ManagerAds.managerAds = null;
    }

    @After
    public void tearDown() {
        // Undoes the offline switch even when a test fails before clearing it itself.
        System.clearProperty("contentserver.offline");
        System.setProperty("contentserver.root", root);
        Locale.setDefault(locale);
    }

    @Test
    public void menuOpensFramesAndTheChosenFrameIsSavedAndReturnedWithItsCategory() throws Exception {
        // setupActivity takes the menu through create, start and resume, so its buttons are live.
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.findViewById(R.id.btnPhotoFrames).performClick();
        // The frame screen is started for a result, so the chosen frame is returned to the menu.
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(RequestCode.PHOTO_FRAMES_SCREEN, started.requestCode);
        // Granted before the frame screen starts, so a frame tap saves without a permission
        // request.
        grant();
        // Locale.US keeps the number format fixed whatever the default locale is. Here the file is
        // frame 3 of Birthday.
        String path = String.format(Locale.US, AppConst.SAVE_PHOTO_FRAMES_PATH, "Birthday", 3);
        // Deleting the file first means the later decode proves this run wrote it.
        new File(path).delete();

        ActivityController<PhotoFrameActivity> screen = Robolectric.buildActivity(PhotoFrameActivity.class, started.intent).setup();
        PhotoFrameActivity a = screen.get();
        // Waits until the asynchronous load has laid out two category rows.
        ListView list = waitForItems(a, R.id.list_frame_category, 2);
        assertTrue(TestUtil.visibleTexts(a).containsAll(Arrays.asList("Photo Frames", "Love", "Birthday")));
        // The cache keeps the whole answer, nameVi included, although the English screen shows
        // only nameEn.
        assertTrue(SharePrefUtils.getString(AppConst.SHARF_CACHE_FRAMES, "").contains("Sinh nhật"));
        // Opening a category puts its name in the action bar title.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("Love", title(a));
        // Turned: the system recreates the screen and both pages, which keep their categories.
        a = screen.recreate().get();
        list = waitForItems(a, R.id.list_frame_category, 2);
        // Back from the frame grid returns to the category list and keeps the screen open.
        a.findViewById(R.id.image_back).performClick();
        assertEquals("Photo Frames", title(a));
        assertFalse(a.isFinishing());

        // Birthday is the second row, index 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("Birthday", title(a));
        GridView grid = waitForItems(a, R.id.grid_photo_Frames, 3);
        // The third cell, index 2, is frame 3, matching the path built above and the positionClick
        // of 3 checked below.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // The screen finishes asynchronously after the tap, so the test waits for it.
        TestUtil.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(path, result.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The border colour at (5, 5) and a fully transparent pixel at (70, 170) show the saved
        // file kept the frame's alpha channel.
        assertEquals(Color.rgb(0, 150, 170), saved.getPixel(5, 5));
        assertEquals(0, Color.alpha(saved.getPixel(70, 170)));
        // The whole category comes back, with the clicked frame stored 1-based in positionClick.
        PhotoFrames category = (PhotoFrames) result.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED);
        assertEquals("Birthday", category.getNameFolder());
        assertEquals(3, category.getPositionClick());
        // The second grid-style range of this category expects two photos.
        assertEquals(2, category.getDefineFrame().get(1).result);
    }

    @Test
    public void framesComeFromTheCacheWhenTheServerFailsOrNoReloadIsDueAndCloseWithNeither() throws Exception {
        // With the server offline and no cache to fall back on, the screen shows the no-network
        // toast and closes.
        System.setProperty("contentserver.offline", "true");
        PhotoFrameActivity a = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        TestUtil.waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.message_not_connect_network), ShadowToast.getTextOfLatestToast());

        // A one-category cache whose English and Vietnamese names differ, so the locale decides
        // which one shows.
        SharePrefUtils.putString(AppConst.SHARF_CACHE_FRAMES, "{\"listPhotoFrames\":[{\"nameEn\":\"Cached\","
                + "\"nameVi\":\"Đã lưu\",\"nameFolder\":\"Love\",\"icon\":\"love.png\",\"totalFrame\":2}]}");
        // With the counter at this value, the online launch below still shows the cached category
        // and not the server's two.
        SharePrefUtils.putInt(AppConst.SHARF_CACHE_FRAMES_COUNTER, 5);
        // The Vietnamese locale makes the list and the title use nameVi.
        Locale.setDefault(new Locale("vi"));
        a = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        ListView list = waitForItems(a, R.id.list_frame_category, 1);
        assertTrue(TestUtil.visibleTexts(a).contains("Đã lưu"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("Đã lưu", title(a));

        // Back online and in English, the list still has one row, now showing nameEn from the
        // cache.
        System.clearProperty("contentserver.offline");
        Locale.setDefault(Locale.ENGLISH);
        a = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        waitForItems(a, R.id.list_frame_category, 1);
        assertTrue(TestUtil.visibleTexts(a).contains("Cached"));
        // Back from the category list closes the screen with RESULT_CANCELED.
        a.findViewById(R.id.image_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void anAnswerWithoutFramesLeavesTheScreenOpen() throws Exception {
        // A server root holding nothing but the frames answer file.
        File server = Files.createTempDirectory("frames").toFile();
        File answer = new File(server, "APP_DG/APP/PhotoEditor/Frames/PhotoCollage2015_SampleStudio_PhotoFrames.php");
        answer.getParentFile().mkdirs();
        // The answer has code 200 but an empty data object, with no listPhotoFrames.
        Files.write(answer.toPath(), "{\"code\": 200, \"message\": \"OK\", \"data\": {}}".getBytes("UTF-8"));
        System.setProperty("contentserver.root", server.getPath());
        PhotoFrameActivity a = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        // Once the empty data has been cached as {}, the screen has handled the answer, and it
        // must still be open.
        TestUtil.waitFor(() -> "{}".equals(SharePrefUtils.getString(AppConst.SHARF_CACHE_FRAMES, "")));
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutPermissionTheRequestThenSettingsOrDenyDialogThenAGrantSaves() throws Exception {
        // Nothing is granted in this test, so the first frame tap has to request the write
        // permission.
        PhotoFrameActivity a = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        ListView list = waitForItems(a, R.id.list_frame_category, 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Love is expected to list four frames.
        GridView grid = waitForItems(a, R.id.grid_photo_Frames, 4);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // 1212 is the request code the frame screen uses for this permission.
        assertEquals(1212, request.requestCode);

        // Cleared so that the next started activity checked below is the one the dialog button
        // opens.
        shadowOf(a).clearNextStartedActivities();
        // A denial with no rationale due (Robolectric's default) brings the remember dialog, whose
        // button opens the app's details settings.
        a.onRequestPermissionsResult(1212, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(a.getString(R.string.message_permission_remember), clickDialog());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        // With a rationale due, a denial brings the deny dialog instead, whose button asks for the
        // permission again.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        a.onRequestPermissionsResult(1212, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(a.getString(R.string.message_permission_deny), clickDialog());
        // assertNotSame proves a fresh request was made, with the same code.
        assertNotSame(request, shadowOf(a).getLastRequestedPermission());
        assertEquals(1212, shadowOf(a).getLastRequestedPermission().requestCode);

        // Granting and then answering granted saves frame 1 of Love, the first cell, and returns
        // its path.
        grant();
        a.onRequestPermissionsResult(1212, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestUtil.waitFor(a::isFinishing);
        assertEquals(String.format(Locale.US, AppConst.SAVE_PHOTO_FRAMES_PATH, "Love", 1),
                shadowOf(a).getResultIntent().getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH));
    }

    @Test
    public void stickerTabsFollowTheServerAndTheChosenStickerIsSavedAndReturned() throws Exception {
        // Granted up front so the sticker tap saves straight away.
        grant();
        // Sticker 2 of Tattoo, the second cell of the Tattoo page.
        String path = String.format(Locale.US, AppConst.SAVE_STICKER_PATH, "Tattoo", 2);
        new File(path).delete();
        // Without sorting, the tabs keep the server's order: Emoji first, Tattoo second.
        ActivityController<StickerActivity> screen = launchStickers(false);
        StickerActivity s = screen.get();
        ViewGroup tabs = waitForTabs(s, 2);
        assertEquals("Emoji", title(s));
        // Each tab carries its category name as content description, taken from the page title.
        assertEquals("Tattoo", tabs.getChildAt(1).getContentDescription());
        // Tapping a tab selects its page, which updates both the title and the tab's selected
        // state.
        tabs.getChildAt(1).performClick();
        assertEquals("Tattoo", title(s));
        assertTrue(tabs.getChildAt(1).isSelected());

        // Turned: the recreated pages keep their stickers and colours.
        s = screen.recreate().get();
        // Page 1 is Tattoo, which has three stickers.
        GridView grid = stickerGrid(s, 1);
        assertEquals(3, grid.getCount());
        // The grid's parent is painted with a colour resource; page 1 expects bg_sticker_common_1.
        assertEquals(s.getColor(R.color.bg_sticker_common_1), ((ColorDrawable) ((View) grid.getParent()).getBackground()).getColor());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TestUtil.waitFor(s::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals(path, shadowOf(s).getResultIntent().getStringExtra(AppConst.BUNDLE_KEY_STICKER_PATH));
        // A pixel of the decoded file confirms that the sticker image itself was written to the
        // path.
        assertEquals(Color.rgb(60, 60, 110), BitmapFactory.decodeFile(path).getPixel(60, 60));
    }

    @Test
    public void stickersOfflineCloseWithoutCacheOtherwiseComeFromItTattooFirstAndBackCancels() throws Exception {
        // Removing the active network makes the sticker screen treat itself as offline.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Sorted tabs are requested, which puts Tattoo first in the cached case below.
        StickerActivity s = launchStickers(true).get();
        assertTrue(s.isFinishing());
        assertEquals(s.getString(R.string.message_not_connect_network), ShadowToast.getTextOfLatestToast());

        // Two cached categories in server order Emoji then Tattoo, named Hearts and Ink.
        SharePrefUtils.putString(AppConst.SHARF_CACHE_STICKER, "{\"listCateSticker\":[{\"name\":\"Hearts\","
                + "\"folder\":\"Emoji\",\"icon\":\"emoji.png\",\"totalSticker\":2},"
                + "{\"name\":\"Ink\",\"folder\":\"Tattoo\",\"icon\":\"tattoo.png\",\"totalSticker\":3}]}");
        // The counter is set to 0 while the network is still gone, so the screen builds from the
        // cache.
        SharePrefUtils.putInt(AppConst.SHARF_CACHE_STICKER_COUNTER, 0);
        s = launchStickers(true).get();
        ViewGroup tabs = waitForTabs(s, 2);
        // Sorting moved Tattoo, named Ink, to the first tab, so the title shows Ink and Hearts
        // comes second.
        assertEquals("Ink", title(s));
        assertEquals("Hearts", tabs.getChildAt(1).getContentDescription());
        GridView grid = stickerGrid(s, 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // No permission is granted in this test, so the tap requests it with the sticker screen's
        // code 1111 instead of saving.
        assertEquals(1111, shadowOf(s).getLastRequestedPermission().requestCode);

        // Back closes the screen with RESULT_CANCELED and no path.
        s.findViewById(R.id.image_back).performClick();
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
    }

    private static void grant() {
        // Granted for the whole application, so it holds for every screen started afterwards in
        // the same test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.text_action_bar_title)).getText().toString();
    }

    /**
     * Generic so callers get a ListView or GridView without a cast. It waits until an adapter is
     * set and exactly count children are laid out.
     */
    private static <T extends AbsListView> T waitForItems(Activity a, int id, int count) throws Exception {
        T view = a.findViewById(id);
        TestUtil.waitFor(() -> view.getAdapter() != null && view.getChildCount() == count);
        return view;
    }

    /** Clicks the positive button of the latest dialog and returns its message. */
    private static String clickDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the button click posted, such as a permission request
        // or a settings start, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private static ActivityController<StickerActivity> launchStickers(boolean sortTab) {
        // The IS_SORT_TAB extra turns tab sorting on or off for the sticker screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class).putExtra("IS_SORT_TAB", sortTab);
        return Robolectric.buildActivity(StickerActivity.class, intent).setup();
    }

    private static ViewGroup waitForTabs(StickerActivity s, int count) throws Exception {
        // The indicator's first child is the layout that holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) s.findViewById(R.id.indicator_sticker)).getChildAt(0);
        TestUtil.waitFor(() -> tabs.getChildCount() == count);
        return tabs;
    }

    private static GridView stickerGrid(StickerActivity s, int page) throws Exception {
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>, so
        // a page can be found without going through the adapter.
        String tag = "android:switcher:" + R.id.pager_sticker + ":" + page;
        // Waits for both the fragment and its view, since the grid lives inside the view.
        TestUtil.waitFor(() -> s.getSupportFragmentManager().findFragmentByTag(tag) != null
                && s.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        GridView grid = s.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.grid_sticker);
        // Then waits until the grid has laid out at least one sticker.
        TestUtil.waitFor(() -> grid.getChildCount() > 0);
        return grid;
    }
}
