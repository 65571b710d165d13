/*
 * Drives the photo editor in collage and frame modes under Robolectric, opening it straight from
 * intent extras through the Editor helpers instead of from the menu. Each test reads results by
 * rendering the scene and sampling pixels in the 320x470 view, with y offset by the top of the
 * main rectangle. It waits on frame sprites and slot lists that the editor fills in the
 * background. The steps keep the order the screen needs: content loaded, panel opened, choice
 * made, panel closed, and only then save.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.TestUtil;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.ManagerAds;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.PhotoFrames;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

import static com.selravik.photocollage2015.photoframe.collage.maker.editor.Editor.assertColor;
import static com.selravik.photocollage2015.photoframe.collage.maker.editor.Editor.pixel;
import static com.selravik.photocollage2015.photoframe.collage.maker.editor.Editor.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollageFrameTest {
    /**
     * Green at half intensity, which is how slot 1's pure green photo appears while another slot
     * is selected and it is masked.
     */
    private static final int DIMMED_GREEN = 0xFF008000;

    @Before
    public void setUp() throws Exception {
        // Each test needs the content server running, since the frame test copies its files from
        // that server's root, and the static ads field unset, whatever an earlier test left in it.
        ContentServer.ensureStarted();
        ManagerAds.managerAds = null;
    }

    @Test
    public void threePhotosFillTheSlotsTheLayoutPanelRelaysThemAndSaveWritesTheSquare() throws Exception {
        // Grid style 3 with three solid 90x90 photos, one colour each, so one sampled pixel tells
        // which slot it lies in.
        PhotoEditorActivity a = Editor.collage(Editor.photo("r.png", 90, 90, Color.RED, Color.RED),
                Editor.photo("g.png", 90, 90, Color.GREEN, Color.GREEN), Editor.photo("b.png", 90, 90, Color.BLUE, Color.BLUE));
        // Sampled y values are relative to this top, which depends on the bar above the collage;
        // the collage is 320 wide, so x=160 is its centre and top + 160 its middle row.
        float top = a.getRectangleMain().getY();
        // Style 1 of grid 3: one across the top half, two below; the layout frame's border over them.
        assertColor(Color.RED, pixel(a, 160, top + 80));
        assertColor(Color.GREEN, pixel(a, 80, top + 240));
        assertColor(Color.BLUE, pixel(a, 240, top + 240));
        // One pixel below the top edge lies in the frame's border, which is drawn over the photos.
        assertColor(Color.WHITE, pixel(a, 160, top + 1));

        // Opening the layout panel fills its list in the background; the first row holds the four
        // styles offered for three photos.
        a.findViewById(R.id.btnLayout).performClick();
        ViewGroup list = a.findViewById(R.id.listLayout);
        TestUtil.waitFor(() -> list.getChildCount() > 0);
        assertEquals(4, ((ViewGroup) list.getChildAt(0)).getChildCount());
        // Choosing a style swaps in a new frame sprite, so a change of the sprite object marks the
        // relayout as done.
        Sprite frameBefore = Editor.frame(a);
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        TestUtil.waitFor(() -> Editor.frame(a) != frameBefore);
        // Style 2: two across the top half, one below.
        assertColor(Color.RED, pixel(a, 80, top + 80));
        assertColor(Color.GREEN, pixel(a, 240, top + 80));
        assertColor(Color.BLUE, pixel(a, 160, top + 240));
        // The centre of the top half is now the border between the two top slots.
        assertColor(Color.WHITE, pixel(a, 160, top + 80));
        // Cancel only closes the panel and keeps the chosen style, as the saved pixels below show.
        TestUtil.tapWord(a, "Cancel");
        TestUtil.waitFor(() -> a.findViewById(R.id.layoutListLayout).getVisibility() == View.GONE);

        // The saved file is the square collage alone, 320x320 without the bars, so its coordinates
        // take no top offset.
        Bitmap saved = Editor.save(a);
        assertEquals(320, saved.getWidth());
        assertEquals(320, saved.getHeight());
        assertColor(Color.RED, saved.getPixel(80, 80));
        assertColor(Color.BLUE, saved.getPixel(160, 240));
    }

    @Test
    public void colourTintsFrameAndSlotsAndTouchesMoveAndZoomAPhotoInsideItsSlotOnly() throws Exception {
        // Two photos give two slots side by side, split at x=160.
        PhotoEditorActivity a = Editor.collage(Editor.photo("r.png", 90, 90, Color.RED, Color.RED),
                Editor.photo("g.png", 90, 90, Color.GREEN, Color.GREEN));
        float y = a.getRectangleMain().getY() + 160;
        // A colour pick tints the frame border at the split and sets the colour of each slot; the
        // second slot is checked here.
        a.OnItemColorClick(Color.MAGENTA);
        assertColor(Color.MAGENTA, pixel(a, 160, y));
        assertEquals(Color.MAGENTA, Editor.slots(a).get(1).getColor().getARGBPackedInt());

        // Slot 0 is selected (the other one masked) and its photo dragged 100 px right: the slot's
        // colour shows where the photo left and the photo does not reach into slot 1.
        touch(a, MotionEvent.ACTION_DOWN, 80, y);
        // The down at x=80 lands in slot 0 and selects it, and the move then drags that photo 100
        // px, from x=80 to x=180.
        touch(a, MotionEvent.ACTION_MOVE, 180, y);
        // x=10 is left bare by the 100 px shift, so the slot's magenta shows; x=150 is still in
        // slot 0 and covered by the moved red; x=175 is past the split and stays the masked green,
        // so the photo is clipped to its slot.
        assertColor(Color.MAGENTA, pixel(a, 10, y));
        assertColor(Color.RED, pixel(a, 150, y));
        assertColor(DIMMED_GREEN, pixel(a, 175, y));
        // Held before the pinch so the scale is read from the same sprite.
        Sprite photo = a.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto();

        // A second finger in the slot, then the fingers twice as far apart: twice the size.
        touch(a, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180, y, 100, y);
        touch(a, MotionEvent.ACTION_MOVE, 180, y, 20, y);
        // Pointer 1 lifts first and pointer 0 after it, ending the gesture.
        touch(a, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180, y, 20, y);
        touch(a, MotionEvent.ACTION_UP, 180, y);
        assertEquals(2, photo.getScaleX(), 0.01);
        // Still dimmed green after the zoom, so the enlarged photo is clipped to slot 0 too.
        assertColor(DIMMED_GREEN, pixel(a, 175, y));
        // The filter layer stays over the whole collage.
        assertEquals(320, a.rectangleFilter.getWidth(), 0);
    }

    @Test
    public void frameModeShowsTheFrameOverItsSlotAndTheStripSwitchesFrames() throws Exception {
        // The frame image is copied out of the content server's tree into the test's input folder,
        // and that copy's path is what the editor receives.
        File root = new File(System.getProperty("contentserver.root"), "APP_DG/APP/PhotoEditor/Frames/Classic");
        File frameFile = new File("editor-in", "frame1.png");
        frameFile.getParentFile().mkdirs();
        Files.copy(new File(root, "frame1.png").toPath(), frameFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The category lists three frames; defineFrame maps frames 1 to 2 onto result 1 and frame
        // 3 onto result 2, and the checks below find one slot for frame 1 and two for frame 3.
        PhotoFrames category = new Gson().fromJson("{nameFolder:'Classic',totalFrame:3,positionClick:1,"
                + "defineFrame:[{start:1,end:2,result:1},{start:3,end:3,result:2}]}", PhotoFrames.class);
        PhotoEditorActivity a = Editor.open(TYPE_PHOTO_EDITOR.PHOTO_FRAME, new Intent()
                .putExtra("BUNDLE_KEY_PATH_FILE_FRAME", frameFile.getAbsolutePath())
                .putExtra("BUNDLE_KEY_FRAME_SELECTED", category));
        TestUtil.waitFor(() -> Editor.frame(a) != null);
        // The 200x240 frame fitted to the screen width, just under the top bar, over one empty slot.
        assertEquals(384, a.getRectangleMain().getHeight(), 0);
        assertEquals(470 * 7 / 100, a.getRectangleMain().getY(), 0);
        assertEquals(1, Editor.slots(a).size());
        float top = a.getRectangleMain().getY();
        // The top edge shows the frame's own colour, while the empty slot's black shows through
        // the middle.
        assertColor(0xFFE62828, pixel(a, 160, top + 5));
        assertColor(Color.BLACK, pixel(a, 160, top + 192));

        // Add Photo starts the picker, and answering it with a path loads that photo into the
        // empty slot in the background.
        a.findViewById(R.id.btnAddPhoto).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("KEY_PATH_IMAGE_RESULT",
                Editor.photo("g.png", 90, 90, Color.GREEN, Color.GREEN)));
        TestUtil.waitFor(() -> Editor.slots(a).get(0).getPhoto() != null);
        assertColor(Color.GREEN, pixel(a, 160, top + 192));

        // Frame 3 of the strip holds two photos (grid style 2), side by side.
        a.findViewById(R.id.btnFrame).performClick();
        // The strip is a RecyclerView; idling the main looper lets it bind its items before
        // position 2, the third frame, is clicked.
        RecyclerView strip = a.findViewById(R.id.horizontal_recycler_view);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_thumb_frame).performClick();
        TestUtil.waitFor(() -> Editor.slots(a).size() == 2);
        // The switch keeps the green photo in the first slot, now the left half, and leaves the
        // new right slot empty.
        assertColor(0xFF2850DC, pixel(a, 160, top + 5));
        assertColor(Color.GREEN, pixel(a, 80, top + 192));
        assertColor(Color.BLACK, pixel(a, 240, top + 192));
        Sprite shown = Editor.frame(a);
        // Clicking the frame already shown must keep the same sprite; the sleep and idle give a
        // reload the time it would need to show.
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_thumb_frame).performClick();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertSame(shown, Editor.frame(a));
        // Each thumbnail is as tall as the strip and shown whole.
        ImageView thumb = strip.getChildAt(0).findViewById(R.id.image_thumb_frame);
        TestUtil.waitFor(() -> thumb.getDrawable() != null && !strip.isLayoutRequested());
        Rect shownPart = new Rect();
        thumb.getGlobalVisibleRect(shownPart);
        // The thumbnail is as tall as the strip and its visible rect is not shorter, so it is
        // neither shrunk nor clipped.
        assertEquals(strip.getHeight(), thumb.getHeight());
        assertEquals(thumb.getHeight(), shownPart.height());
        // Apply closes the strip and keeps frame 3.
        TestUtil.tapWord(a, "Apply");
        TestUtil.waitFor(() -> a.findViewById(R.id.layoutListFrame).getVisibility() == View.GONE);

        Bitmap saved = Editor.save(a);
        assertEquals(320, saved.getWidth());
        // The saved file has the fitted frame's 320x384 size.
        assertEquals(384, saved.getHeight());
        assertColor(0xFF2850DC, saved.getPixel(160, 5));
        assertColor(Color.GREEN, saved.getPixel(80, 192));
    }
}
