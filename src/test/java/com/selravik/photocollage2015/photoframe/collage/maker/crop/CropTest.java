/*
 * Robolectric tests of CropActivity started with a photo URI. setUp writes a 320x240 solid red
 * JPEG to the working directory. launch starts the screen and waits for the CropFragment image and
 * the ratio row. apply taps apply, waits for the finish and decodes the file whose path comes back
 * in the result intent. The tests cover the ratio presets, the free custom crop, the oval preset,
 * rotation and the storage-permission request with its two dialogs. Each test starts the content
 * server if needed and resets the static ManagerAds instance.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.crop;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.TestUtil;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.CropActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.ManagerAds;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.crop.CropFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private File photo;

    @Before
    public void setUp() throws Exception {
        ContentServer.ensureStarted();
        ManagerAds.managerAds = null;
        // A single solid colour makes output sizes and pixel colours easy to check; because JPEG
        // is lossy, later colour checks use thresholds.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Relative path, so the file is written to the working directory and overwritten by each
        // setUp.
        photo = new File("photo-crop.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /** Starts the screen as the editor does and waits for the photo and the ratio row. */
    private CropActivity launch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(photo));
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // The "16 : 10" label shows that the ratio row has been built.
        TestUtil.waitFor(() -> shown(activity) != null && TestUtil.visibleTexts(activity).contains("16 : 10"));
        return activity;
    }

    private static Bitmap shown(Activity activity) {
        // Looked up in the platform fragment manager by its container id; the fragment is null
        // until attached.
        CropFragment fragment = (CropFragment) activity.getFragmentManager().findFragmentById(R.id.frameCrop);
        BitmapDrawable drawable = fragment == null || fragment.mCropImageView == null
                ? null : (BitmapDrawable) fragment.mCropImageView.getDrawable();
        // Returns null at every stage that is not ready yet, so waitFor can keep polling.
        return drawable == null ? null : drawable.getBitmap();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tapRatio(Activity activity, String label) {
        List<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, label, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Applies and returns the saved crop read back from the returned path. */
    private static Bitmap apply(Activity activity) throws Exception {
        tap(activity, R.id.cropApply);
        // Saving finishes asynchronously; the activity finishing marks that the result is set.
        TestUtil.waitFor(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return BitmapFactory.decodeFile(shadow.getResultIntent().getStringExtra("BUNDLE_KEY_PATH_FILE_CROP"));
    }

    @Test
    public void ratioButtonsFixTheRatioAndCustomFreesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        CropActivity activity = launch();
        assertEquals(320, shown(activity).getWidth());
        List<String> labels = new ArrayList<>();
        // Keeps only "N : M" texts; 13 ratio buttons are expected.
        for (String text : TestUtil.visibleTexts(activity)) if (text.matches("\\d+ : \\d+")) labels.add(text);
        assertEquals(13, labels.size());
        tapRatio(activity, "16 : 9");
        Bitmap crop = apply(activity);
        // With 16 : 9 on a 320-wide image the full width is kept: 320 * 9 / 16 = 180 rows.
        assertEquals(320, crop.getWidth());
        assertEquals(180, crop.getHeight());

        activity = launch();
        tapRatio(activity, "16 : 9");
        // Custom after a fixed ratio frees the frame, so the crop covers the whole 320x240 image.
        tap(activity, R.id.btnCustomCrop);
        crop = apply(activity);
        assertEquals(320 + "x" + 240, crop.getWidth() + "x" + crop.getHeight());
    }

    @Test
    public void ovalPresetClearsTheCornersAndRotateTurnsNinetyPerTap() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        CropActivity activity = launch();
        TestUtil.tapWord(activity, "Oval");
        TestUtil.waitFor(() -> shown(activity) != null);
        Bitmap crop = apply(activity);
        assertEquals(320 + "x" + 240, crop.getWidth() + "x" + crop.getHeight());
        // The centre stays strongly red within the JPEG tolerance.
        assertTrue(Color.red(crop.getPixel(160, 120)) > 200 && Color.green(crop.getPixel(160, 120)) < 60);
        // Pixels near two opposite corners fall outside the oval and must be fully transparent.
        assertTrue(Color.alpha(crop.getPixel(2, 2)) == 0 && Color.alpha(crop.getPixel(317, 237)) == 0);

        CropActivity rotated = launch();
        tap(rotated, R.id.cropRotate);
        // One tap turns the image a quarter, swapping 320x240 to 240x320.
        assertEquals(240 + "x" + 320, shown(rotated).getWidth() + "x" + shown(rotated).getHeight());
        tap(rotated, R.id.cropRotate);
        tap(rotated, R.id.cropRotate);
        // Three taps make 270 degrees, so the saved crop is still portrait.
        crop = apply(rotated);
        assertEquals(240 + "x" + 320, crop.getWidth() + "x" + crop.getHeight());
    }

    @Test
    public void withoutStoragePermissionApplyAsksAndFollowsTheAnswer() throws Exception {
        // No permission is granted here, so apply must request it.
        CropActivity activity = launch();
        tap(activity, R.id.cropApply);
        TestUtil.waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        Object asked = shadowOf(activity).getLastRequestedPermission();
        // Drains any recorded start, so the settings check below sees only the intent the dialog
        // starts.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // Denied for good: the settings dialog opens the app's settings.
        activity.onRequestPermissionsResult(101, new String[]{WRITE}, denied);
        clickPositive();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Denied once: the explaining dialog asks again with 101.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        activity.onRequestPermissionsResult(101, new String[]{WRITE}, denied);
        clickPositive();
        // A new request object shows that the permission was asked for again.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(activity.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // After the grant, saving goes ahead and the screen finishes with the full-width crop.
        activity.onRequestPermissionsResult(101, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestUtil.waitFor(activity::isFinishing);
        assertEquals(320, BitmapFactory.decodeFile(shadowOf(activity).getResultIntent()
                .getStringExtra("BUNDLE_KEY_PATH_FILE_CROP")).getWidth());
    }

    private static void clickPositive() {
        // Takes the latest dialog shown, which must be a support AlertDialog.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
