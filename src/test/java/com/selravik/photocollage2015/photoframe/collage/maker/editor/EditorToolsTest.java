/*
 * Checks the bottom tool bar on a single photo in plain editor mode: flip, quarter turn, zoom
 * while a button is held, and a step rotate. The steps build on each other: the photo must be
 * selected by a tap before the tools show, and the later checks read the sprite left by the turn.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.editor;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.TestUtil;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.ManagerAds;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.TYPE_PHOTO_EDITOR;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

import static com.selravik.photocollage2015.photoframe.collage.maker.editor.Editor.assertColor;
import static com.selravik.photocollage2015.photoframe.collage.maker.editor.Editor.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
    @Before
    public void setUp() throws Exception {
        ContentServer.ensureStarted();
        ManagerAds.managerAds = null;
    }

    @Test
    public void theTouchedPhotoFlipsTurnsAndZoomsWhileTheButtonIsHeld() throws Exception {
        // 200x100 with a red left half and a blue right half, so each flip or turn shows in where
        // the colours land.
        String path = Editor.photo("red-blue.png", 200, 100, Color.RED, Color.BLUE);
        PhotoEditorActivity a = Editor.open(TYPE_PHOTO_EDITOR.PHOTO_EDITOR,
                new Intent().putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", path).putExtra("IS_SORT_TAB", false));
        TestUtil.waitFor(() -> a.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() != null);
        // A tap on the photo selects it and shows the bottom tools.
        Editor.touch(a, MotionEvent.ACTION_DOWN, 160, 200);
        Editor.touch(a, MotionEvent.ACTION_UP, 160, 200);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutToolsBottom).getVisibility());

        a.findViewById(R.id.btnFlipH).performClick();
        assertTrue(a.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto().isFlippedHorizontal());
        // Mirrored, the blue half is at the left edge, and isSave reads false after the edit.
        assertColor(Color.BLUE, pixel(a, 10, 200));
        assertFalse(PhotoEditorActivity.isSave);

        // The picture itself turns a quarter clockwise (its left half on top) and is fitted again.
        a.findViewById(R.id.btnRotate90).performClick();
        Sprite photo = a.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto();
        // The bitmap itself is now 100 wide, its old height; fitted into the 423 px above the
        // bottom bar (470 - 47), the 100x200 picture is 423 tall. A left-right mirror cannot move
        // a top/bottom split, so red on top gives the turn's direction.
        assertEquals(100, a.managerRectanglePhoto.getRectanglePhotoSelected().getBitmap().getWidth());
        assertEquals(470 - 47, photo.getHeight(), 1);
        assertColor(Color.RED, pixel(a, 160, 30));
        assertColor(Color.BLUE, pixel(a, 160, 400));

        View zoomIn = a.findViewById(R.id.btnZoomIn);
        // Holding is a down event, one second of main-looper time, then up, which reaches a scale
        // of about 1.5.
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        float scale = photo.getScaleX();
        assertEquals(1.5f, scale, 0.05f);
        // Another second after release leaves the scale unchanged, so zooming stops when the
        // finger lifts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(scale, photo.getScaleX(), 0);
        // On release the filter layer is laid over the zoomed photo.
        assertEquals(photo.getWidth() * scale, a.rectangleFilter.getWidth(), 1);

        // Held for ten seconds, the scale stops at ZOOM_MAX.
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(AppConst.ZOOM_MAX, photo.getScaleX(), 0);

        a.findViewById(R.id.btnRotateR).performClick();
        // One press of the rotate button turns the photo by 1.
        assertEquals(1, photo.getRotation(), 0);
    }
}
