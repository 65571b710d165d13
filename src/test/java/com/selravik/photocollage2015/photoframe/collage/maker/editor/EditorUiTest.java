/*
 * Runs the editor the way the menu starts it: a menu entry is tapped, the picker it starts is
 * answered, and the editor intent the menu starts next is built into an activity. Each control is
 * followed through the intents and request codes it starts, the permissions it asks for, the
 * dialogs it shows and the scene it renders, with pixels read through Editor. fromMenu and editor
 * set the pick and photo fields for the checks that follow. Tools that act on the selection need a
 * tap on the photo first.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.TestUtil;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.BlurActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.ManagerAds;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.MenuActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoFrameActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.SavedPhotoActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.PhotoFrames;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import contentserver.ContentServer;

import static com.selravik.photocollage2015.photoframe.collage.maker.editor.Editor.assertColor;
import static com.selravik.photocollage2015.photoframe.collage.maker.editor.Editor.pixel;
import static com.selravik.photocollage2015.photoframe.collage.maker.editor.Editor.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor driven from the menu: its bars, panels, dialogs and the screens it starts. */
@RunWith(RobolectricTestRunner.class)
public class EditorUiTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private MenuActivity menu;
    /**
     * The picker request from the last fromMenu, kept so tests can check its code and extras.
     */
    private IntentForResult pick;
    /**
     * Path of the red/blue photo written by editor(), compared against the crop request.
     */
    private String photo;

    @Before
    public void setUp() throws Exception {
        ContentServer.ensureStarted();
        ManagerAds.managerAds = null;
        // A fresh menu for each test; fromMenu and the frame test read the activities it starts.
        menu = Robolectric.setupActivity(MenuActivity.class);
    }

    /** Taps a menu entry, answers the picker it starts and opens the editor the menu starts next. */
    private PhotoEditorActivity fromMenu(int entry, Intent pickerResult) throws Exception {
        menu.findViewById(entry).performClick();
        // Robolectric records a start for result in the plain started-activity list as well, so
        // the next line drops that entry and the later read gets the editor intent the menu starts
        // after the result.
        pick = shadowOf(menu).getNextStartedActivityForResult();
        shadowOf(menu).getNextStartedActivity();
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, pickerResult);
        PhotoEditorActivity a = Robolectric.buildActivity(PhotoEditorActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // Waits until there is at least one slot and every slot holds its photo, since photos load
        // in the background.
        TestUtil.waitFor(() -> !Editor.slots(a).isEmpty() && Editor.slots(a).stream().allMatch(s -> s.getPhoto() != null));
        return a;
    }

    /** The photo editor on a 400x300 photo, left half red, right half blue. */
    private PhotoEditorActivity editor() throws Exception {
        // 400x300 fitted to the 320 width is scaled by 0.8 to 320x240; centred in 423 px it spans
        // y 91.5 to 331.5, so y=211 is its middle row, and x=40 and x=280 fall in its red and blue
        // halves.
        photo = Editor.photo("red-blue.png", 400, 300, Color.RED, Color.BLUE);
        return fromMenu(R.id.btnPhotoEditor, new Intent().putExtra("KEY_PATH_IMAGE_RESULT", photo));
    }

    private static Bitmap selected(PhotoEditorActivity a) {
        // The bitmap of the selected slot, whose width shows which photo was loaded.
        return a.managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static void tap(PhotoEditorActivity a, float x, float y) {
        // Down then up at one point is the tap that selects the item under it.
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        touch(a, MotionEvent.ACTION_UP, x, y);
    }

    private static AlertDialog typeText(PhotoEditorActivity a, String text) {
        // Confirms with the positive button, then runs what that posts; the dialog is returned so
        // callers can check whether it stayed open.
        a.findViewById(R.id.btnText).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtInputText)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void editorShowsThePhotoFittedAndPickerOrCameraChangeIt() throws Exception {
        PhotoEditorActivity a = editor();
        // The first picker was asked with KEY_ACTION 1, and the photo fills the 320 width.
        assertEquals(1, pick.intent.getIntExtra("KEY_ACTION", 0));
        // Fitted to the 320 px width, centred in the 423 px above the bottom bar.
        assertEquals(320, a.managerRectanglePhoto.getRectanglePhotoSelected().getWidthScaledPhoto());
        assertEquals(240, a.managerRectanglePhoto.getRectanglePhotoSelected().getHeightScalePhoto());
        assertColor(Color.RED, pixel(a, 40, 211));
        assertColor(Color.BLUE, pixel(a, 280, 211));
        // In this mode Crop shows and the layout button is hidden.
        assertEquals(View.VISIBLE, visibility(a, R.id.btnCrop));
        assertEquals(View.GONE, visibility(a, R.id.btnLayout));

        tap(a, 160, 211);
        a.findViewById(R.id.btnChangePhoto).performClick();
        IntentForResult change = shadowOf(a).getNextStartedActivityForResult();
        // Changing the photo uses request 110 with the same KEY_ACTION as the first pick; the
        // result loads in the background, so the wait is on the bitmap width.
        assertEquals(110, change.requestCode);
        assertEquals(1, change.intent.getIntExtra("KEY_ACTION", 0));
        shadowOf(a).receiveResult(change.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_PATH_IMAGE_RESULT",
                Editor.photo("green.png", 100, 200, Color.GREEN, Color.GREEN)));
        TestUtil.waitFor(() -> selected(a).getWidth() == 100);
        assertColor(Color.GREEN, pixel(a, 160, 211));

        a.findViewById(R.id.btnCamera).performClick();
        // Camera first asks for the CAMERA permission with code 102, and the test grants it and
        // calls the result callback itself.
        assertEquals(102, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera app writes the photo into the file the editor named.
        Files.copy(Paths.get(Editor.photo("cam.png", 300, 150, Color.BLUE, Color.BLUE)),
                new File(a.getFilesDir(), "Temp/image.jpg").toPath());
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(300, selected(a).getWidth());
        assertColor(Color.BLUE, pixel(a, 160, 211));
    }

    @Test
    public void saveWritesTheShownPhotoForTheSavedScreenThenBackGoesHome() throws Exception {
        PhotoEditorActivity a = editor();
        tap(a, 160, 211);
        // The horizontal flip makes the saved file blue on the left and red on the right, which
        // shows the file holds the edited photo.
        a.findViewById(R.id.btnFlipH).performClick();
        shadowOf(a.getApplication()).grantPermissions(STORAGE);
        a.findViewById(R.id.btnSave).performClick();
        Intent[] next = new Intent[1];
        // The saved screen starts after the background save, so its intent is polled for.
        TestUtil.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(SavedPhotoActivity.class.getName(), next[0].getComponent().getClassName());
        File file = new File(next[0].getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH"));
        // The file goes into PATH_FILE_SAVE_PHOTO and is 320x240, the photo's fitted size, not the
        // whole screen.
        assertEquals(new File(AppConst.PATH_FILE_SAVE_PHOTO).getAbsolutePath(), file.getParentFile().getAbsolutePath());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(320, saved.getWidth());
        assertEquals(240, saved.getHeight());
        assertColor(Color.BLUE, saved.getPixel(40, 120));
        assertColor(Color.RED, saved.getPixel(280, 120));

        // Built from the same intent, the saved screen shows the file, shares it through a chooser
        // whose inner intent is ACTION_SEND with the file's Uri, and Home starts the menu and
        // finishes.
        SavedPhotoActivity s = Robolectric.buildActivity(SavedPhotoActivity.class, next[0]).setup().get();
        ImageView shown = s.findViewById(R.id.imgSavedPhoto);
        assertEquals(320, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        s.findViewById(R.id.btnSavedShare).performClick();
        Intent send = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        s.findViewById(R.id.btnSavedHome).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());

        // After the save, the first back only hides the bottom tools, and the second goes home
        // with no confirm dialog.
        a.onBackPressed();
        assertEquals(View.GONE, visibility(a, R.id.layoutToolsBottom));
        a.onBackPressed();
        assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareAsksForStorageThenSendsTheShareFile() throws Exception {
        PhotoEditorActivity a = editor();
        a.findViewById(R.id.btnShare).performClick();
        // Without storage granted, Share requests it with code 100; Robolectric records that as a
        // started REQUEST_PERMISSIONS activity, and nothing else starts.
        assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());

        shadowOf(a.getApplication()).grantPermissions(STORAGE);
        // After the grant and the callback, the share file is written in the background and a
        // chooser is started.
        a.onRequestPermissionsResult(100, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent[] chooser = new Intent[1];
        TestUtil.waitFor(() -> (chooser[0] = shadowOf(a).getNextStartedActivity()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The share file has a fixed name in PATH_FILE_SAVE_SHARE_PHOTO, and its 240 height
        // matches the fitted photo.
        assertEquals(new File(AppConst.PATH_FILE_SAVE_SHARE_PHOTO, ".share.png.jpg").getAbsolutePath(), file.getAbsolutePath());
        assertEquals(240, BitmapFactory.decodeFile(file.getPath()).getHeight());
    }

    @Test
    public void backAfterAnEditAsksAndDiscardGoesHome() throws Exception {
        PhotoEditorActivity a = editor();
        tap(a, 160, 211);
        // An unsaved vertical flip: the first back deselects and the second asks for confirmation.
        a.findViewById(R.id.btnFlipV).performClick();
        a.onBackPressed();
        a.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The negative button keeps the editor open and starts nothing.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void filterPanelLaysSetsAlphaAppliesCancelsAndRemoves() throws Exception {
        PhotoEditorActivity a = editor();
        a.findViewById(R.id.btnFilter).performClick();
        ViewGroup list = a.findViewById(R.id.listFilter);
        // The list fills in the background, and the top bar is hidden while the panel is open.
        TestUtil.waitFor(() -> list.getChildCount() > 0 && visibility(a, R.id.layoutListFilter) == View.VISIBLE);
        assertEquals(View.GONE, visibility(a, R.id.layoutTopPhotoEditor));
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // Each row of the list holds five filter items.
        assertEquals(5, row.getChildCount());

        row.getChildAt(2).performClick();
        // Clicking an item lays its filter sprite over the photo once background work finishes.
        TestUtil.waitFor(() -> a.rectangleFilter.getPhotoCurrent() != null);
        // Cancelled with nothing applied, the same filter is picked again.
        TestUtil.tapWord(a, "Cancel");
        TestUtil.waitFor(() -> visibility(a, R.id.layoutListFilter) == View.GONE);
        // Cancel with nothing applied removes the filter again.
        assertNull(a.rectangleFilter.getPhotoCurrent());
        a.findViewById(R.id.btnFilter).performClick();
        row.getChildAt(2).performClick();
        TestUtil.waitFor(() -> a.rectangleFilter.getPhotoCurrent() != null);
        // Picking the same item again works and marks it with the check icon.
        assertEquals(View.VISIBLE, row.getChildAt(2).findViewById(R.id.image_icon_check).getVisibility());
        Sprite green = a.rectangleFilter.getPhotoCurrent();
        // A new filter starts at ALPHA_FILTER percent.
        assertEquals(AppConst.ALPHA_FILTER / 100f, green.getAlpha(), 0.001);
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutSeekBar));
        ((SeekBar) a.findViewById(R.id.seekBarAlphaFilter)).setProgress(60);
        // The seek bar sets the alpha to progress/100 and the label to the number plus " %".
        assertEquals(0.6f, green.getAlpha(), 0.001);
        assertEquals("60 %", ((TextView) a.findViewById(R.id.txtAlphaFilter)).getText().toString());
        TestUtil.tapWord(a, "Apply");
        TestUtil.waitFor(() -> visibility(a, R.id.layoutListFilter) == View.GONE);
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutTopPhotoEditor));
        // The photo's red shows through the green at 60%.
        int tinted = pixel(a, 40, 211);
        assertTrue(Integer.toHexString(tinted), Color.green(tinted) > 80 && Color.red(tinted) > 60);

        a.findViewById(R.id.btnFilter).performClick();
        // A different filter is set to 30% and then cancelled, so the applied filter sprite comes
        // back with its 0.6 alpha.
        row.getChildAt(1).performClick();
        TestUtil.waitFor(() -> a.rectangleFilter.getPhotoCurrent() != green);
        ((SeekBar) a.findViewById(R.id.seekBarAlphaFilter)).setProgress(30);
        TestUtil.tapWord(a, "Cancel");
        assertSame(green, a.rectangleFilter.getPhotoCurrent());
        assertEquals(0.6f, green.getAlpha(), 0.001);

        a.findViewById(R.id.btnFilter).performClick();
        // Original removes the filter layer.
        a.findViewById(R.id.filterOriginal).performClick();
        assertNull(a.rectangleFilter.getPhotoCurrent());
    }

    @Test
    public void tattooStickersComeAtHalfAlphaAndDelete() throws Exception {
        PhotoEditorActivity a = fromMenu(R.id.btnTattoo, new Intent().putExtra("KEY_PATH_IMAGE_RESULT",
                Editor.photo("red.png", 300, 300, Color.RED, Color.RED)));
        TextView sticker = a.findViewById(R.id.btnSticker);
        // Entered through Tattoo, the sticker button is labelled "Tattoo".
        assertEquals("Tattoo", sticker.getText().toString());
        // One sticker comes from a Tattoo folder and one from a Love folder, each added through
        // request 109 with IS_SORT_TAB true.
        String[] paths = {Editor.photo("Tattoo/t1.png", 60, 60, Color.BLACK, Color.BLACK),
                Editor.photo("Love/l1.png", 60, 60, Color.BLUE, Color.BLUE)};
        for (String path : paths) {
            sticker.performClick();
            IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(109, started.requestCode);
            assertTrue(started.intent.getBooleanExtra("IS_SORT_TAB", false));
            shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                    new Intent().putExtra("BUNDLE_KEY_STICKER_PATH", path));
        }
        assertEquals(2, a.rectangleTextAndSticker.getChildCount());
        // The Tattoo-folder sticker is added at half alpha, the Love one at full.
        assertEquals(0.5f, a.rectangleTextAndSticker.getChildByIndex(0).getAlpha(), 0.001);
        Sprite love = (Sprite) a.rectangleTextAndSticker.getChildByIndex(1);
        assertEquals(1f, love.getAlpha(), 0.001);
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutToolsBottom));

        // The sticker's top-right corner in local coordinates, mapped to the scene, is where a tap
        // deletes it; only the other sticker remains and the tools hide.
        float[] delete = love.convertLocalToSceneCoordinates(love.getWidth(), 0);
        tap(a, delete[0], delete[1]);
        assertEquals(1, a.rectangleTextAndSticker.getChildCount());
        assertEquals(0.5f, a.rectangleTextAndSticker.getChildByIndex(0).getAlpha(), 0.001);
        assertEquals(View.GONE, visibility(a, R.id.layoutToolsBottom));
    }

    @Test
    public void croppedFileReplacesThePhoto() throws Exception {
        PhotoEditorActivity a = editor();
        a.findViewById(R.id.btnCrop).performClick();
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // Crop uses request 111 and passes the photo's file Uri.
        assertEquals(111, crop.requestCode);
        assertEquals(Uri.fromFile(new File(photo)), crop.intent.getParcelableExtra("BUNDLE_KEY_URI_CROP"));
        String cropped = Editor.photo("crop.png", 150, 150, Color.GREEN, Color.GREEN);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("BUNDLE_KEY_PATH_FILE_CROP", cropped));
        // The 150x150 result replaces the selected bitmap directly.
        assertEquals(150, selected(a).getWidth());
        assertColor(Color.GREEN, pixel(a, 160, 211));
    }

    @Test
    public void typedTextBecomesAnItemAndBlurredCaptureReplacesPhotoAndItems() throws Exception {
        PhotoEditorActivity a = editor();
        typeText(a, "Hello");
        // The text item is a sprite with a bitmap texture.
        Bitmap text = ((Sprite) a.rectangleTextAndSticker.getChildByIndex(0)).getTextureRegion().getBitmap();
        boolean drawn = false;
        // A white pixel in the middle row shows the text was drawn, and a single word makes the
        // texture wider than tall.
        for (int x = 0; x < text.getWidth(); x++) drawn |= text.getPixel(x, text.getHeight() / 2) == Color.WHITE;
        assertTrue(drawn && text.getWidth() > text.getHeight());
        // Text of only a space closes the dialog and adds no item.
        assertFalse(typeText(a, " ").isShowing());
        assertEquals(1, a.rectangleTextAndSticker.getChildCount());

        shadowOf(a.getApplication()).grantPermissions(STORAGE);
        // With storage granted, Blur starts BlurActivity for request 103 after background work, so
        // the start is polled for.
        a.findViewById(R.id.btnBlur).performClick();
        IntentForResult[] started = new IntentForResult[1];
        TestUtil.waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        assertEquals(103, started[0].requestCode);
        assertEquals(BlurActivity.class.getName(), started[0].intent.getComponent().getClassName());

        // Built from the same intent, the blur screen is set to strength 10 and returns a file
        // path; the file is 320 wide.
        BlurActivity blur = Robolectric.buildActivity(BlurActivity.class, started[0].intent).setup().get();
        ((SeekBar) blur.findViewById(R.id.seekBarBlur)).setProgress(10);
        blur.findViewById(R.id.btnBlurApply).performClick();
        TestUtil.waitFor(blur::isFinishing);
        Intent result = shadowOf(blur).getResultIntent();
        Bitmap blurred = BitmapFactory.decodeFile(result.getStringExtra("BUNDLE_KEY_PATH_FILE_BLUR"));
        assertEquals(320, blurred.getWidth());
        // 10 px left of the red/blue edge the blue now shows; far from it the red stays.
        int nearEdge = blurred.getPixel(150, 40);
        assertTrue(Integer.toHexString(nearEdge), Color.blue(nearEdge) > 40 && Color.red(nearEdge) > 100);
        assertColor(Color.RED, blurred.getPixel(5, 40));

        // Back in the editor the blurred file becomes the photo and the text items are cleared.
        shadowOf(a).receiveResult(started[0].intent, Activity.RESULT_OK, result);
        assertEquals(320, selected(a).getWidth());
        assertEquals(0, a.rectangleTextAndSticker.getChildCount());
    }

    @Test
    public void collageOfThreeAndColourPanel() throws Exception {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(Editor.photo("r.png", 90, 90, Color.RED, Color.RED),
                Editor.photo("g.png", 90, 90, Color.GREEN, Color.GREEN), Editor.photo("b.png", 90, 90, Color.BLUE, Color.BLUE)));
        // The collage picker's result is a list of three one-colour photos under KEY_DATA_RESULT.
        PhotoEditorActivity a = fromMenu(R.id.btnCollage, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", paths));
        // The collage picker is request 108 and allows 1 to 9 photos.
        assertEquals(108, pick.requestCode);
        assertEquals(9, pick.intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
        assertEquals(1, pick.intent.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        assertEquals(3, Editor.slots(a).size());
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        // The slots keep the picked order, checked by one pixel of each bitmap.
        for (int i = 0; i < 3; i++) assertColor(colors[i], Editor.slots(a).get(i).getBitmap().getPixel(5, 5));
        TestUtil.waitFor(() -> Editor.frame(a) != null);

        a.findViewById(R.id.btnColor).performClick();
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutListColor));
        ViewGroup list = a.findViewById(R.id.listColor);
        // The fourth item in the colour list applies preset index 2 to the frame and the slots.
        int preset = a.getResources().obtainTypedArray(R.array.list_color_frame).getColor(2, 0);
        list.getChildAt(3).performClick();
        assertEquals(preset, Editor.frame(a).getColor().getARGBPackedInt());
        assertEquals(preset, Editor.slots(a).get(0).getColor().getARGBPackedInt());

        a.findViewById(R.id.itemColorPicker).performClick();
        // Inside the picker dialog, children 1 to 3 are seek bars set to hue 240, saturation 100
        // and value 100, which is pure blue, and child 5 confirms the pick.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        int[] blueHsv = {240, 100, 100};
        for (int i = 0; i < 3; i++) ((SeekBar) picker.getChildAt(i + 1)).setProgress(blueHsv[i]);
        picker.getChildAt(5).performClick();
        assertEquals(Color.BLUE, Editor.frame(a).getColor().getARGBPackedInt());
        assertEquals(Color.BLUE, Editor.slots(a).get(2).getColor().getARGBPackedInt());
        // Apply closes the colour panel.
        TestUtil.tapWord(a, "Apply");
        assertEquals(View.GONE, visibility(a, R.id.layoutListColor));
    }

    @Test
    public void photoFramesResultOpensTheFrameEditor() throws Exception {
        menu.findViewById(R.id.btnPhotoFrames).performClick();
        IntentForResult frames = shadowOf(menu).getNextStartedActivityForResult();
        // Photo Frames starts PhotoFrameActivity for request 106.
        assertEquals(106, frames.requestCode);
        assertEquals(PhotoFrameActivity.class.getName(), frames.intent.getComponent().getClassName());
        // Frame 3 of a category whose defineFrame maps frame 3 to result 2: the editor opens with
        // two slots and shows the frame button.
        PhotoFrames category = new Gson().fromJson("{nameFolder:'Classic',totalFrame:3,positionClick:3,"
                + "defineFrame:[{start:1,end:2,result:1},{start:3,end:3,result:2}]}", PhotoFrames.class);
        String frame = new File(System.getProperty("contentserver.root"), "APP_DG/APP/PhotoEditor/Frames/Classic/frame3.png").getPath();
        shadowOf(menu).receiveResult(frames.intent, Activity.RESULT_OK,
                new Intent().putExtra("BUNDLE_KEY_FRAME_PATH", frame).putExtra("BUNDLE_KEY_FRAME_SELECTED", category));
        PhotoEditorActivity a = Robolectric.buildActivity(PhotoEditorActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        TestUtil.waitFor(() -> Editor.frame(a) != null);
        assertEquals(2, Editor.slots(a).size());
        assertEquals(View.VISIBLE, visibility(a, R.id.btnFrame));
    }
}
