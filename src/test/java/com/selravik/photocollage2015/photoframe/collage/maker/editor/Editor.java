/*
 * Builds test input photos, opens PhotoEditorActivity with the extras the menu would send, feeds
 * it raw MotionEvents and reads its state back. pixel renders the whole surface into a 320x470
 * bitmap, which takes scene coordinates to be view pixels, so touch and pixel share one coordinate
 * space. frame and slots walk the children of the main rectangle, and collage waits on frame so
 * callers get an editor whose layout has loaded. save follows the Save button to the file the
 * saved-photo screen is started with.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.editor;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.TestUtil;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.SavedPhotoActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.RectangleFrame;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.RectanglePhoto;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.TYPE_PHOTO_EDITOR;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens the editor with the menu's extras, touches its scene (scene = view pixels) and reads it. */
final class Editor {
    /** A PNG, left half one colour, right half another. */
    static String photo(String name, int width, int height, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The whole bitmap gets the left colour, then the right half is clipped and painted; for
        // width 90 the right colour starts at x=45.
        bitmap.eraseColor(left);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(right);
        // Files go under editor-in in the working directory, and a name with a folder, such as
        // Tattoo/t1.png, gets that folder created.
        File file = new File("editor-in", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    static PhotoEditorActivity open(TYPE_PHOTO_EDITOR type, Intent extras) {
        // The type is added after the caller's extras, so it overrides a type key among them.
        Intent intent = new Intent().putExtras(extras).putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", type);
        // setup takes the activity through creation and resume to a visible state before it is
        // returned.
        return Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
    }

    static PhotoEditorActivity collage(String... paths) throws Exception {
        // The grid style is the number of photos, so three paths ask for the three-slot grid,
        // starting at image 0.
        PhotoEditorActivity a = open(TYPE_PHOTO_EDITOR.PHOTO_COLLAGE, new Intent()
                .putExtra("BUNDLE_KEY_GRID_STYLE", paths.length).putExtra("BUNDLE_KEY_IMAGE_INDEX", 0)
                .putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", new ArrayList<>(Arrays.asList(paths))));
        // Returns only once the frame sprite exists, since the layout loads in the background.
        TestUtil.waitFor(() -> frame(a) != null);
        return a;
    }

    static List<RectanglePhoto> slots(PhotoEditorActivity a) {
        List<RectanglePhoto> slots = new ArrayList<>();
        // Slots come in the main rectangle's child order, which the tests use as slot indices.
        for (int i = 0; i < a.getRectangleMain().getChildCount(); i++) {
            Entity child = a.getRectangleMain().getChildByIndex(i);
            if (child instanceof RectanglePhoto) slots.add((RectanglePhoto) child);
        }
        return slots;
    }

    static Sprite frame(PhotoEditorActivity a) {
        // With no main rectangle yet, or no RectangleFrame child, this returns null, so waitFor
        // can poll before the scene is built.
        for (int i = 0; a.getRectangleMain() != null && i < a.getRectangleMain().getChildCount(); i++) {
            Entity child = a.getRectangleMain().getChildByIndex(i);
            if (child instanceof RectangleFrame) return ((RectangleFrame) child).getFrame();
        }
        return null;
    }

    /** Pointers as x, y pairs. */
    static void touch(PhotoEditorActivity a, int action, float... xy) {
        // An odd trailing value is dropped by the integer division; pointer ids are 0, 1 and so on
        // in the order given.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Sent through the render surface, the path real touches take, with zero times, meta and
        // button state, and x and y precision 1.
        a.mRenderSurfaceView.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static int pixel(PhotoEditorActivity a, float x, float y) {
        // Redrawn on every call so it shows the scene as it is now; x and y are truncated to ints.
        Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        a.mRenderSurfaceView.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) x, (int) y);
    }

    static void assertColor(int expected, int actual) {
        // Alpha is ignored and the three channel differences are summed; under 60 passes, so
        // FF0000 against F00808 sums 15+8+8=31 and matches.
        assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected),
                Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected)
                        - Color.green(actual)) + Math.abs(Color.blue(expected) - Color.blue(actual)) < 60);
    }

    /** Save (storage granted): the file the saved-photo screen opens on. */
    static Bitmap save(PhotoEditorActivity a) throws Exception {
        // Granted first so Save goes ahead without a permission request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.btnSave).performClick();
        Intent[] saved = new Intent[1];
        // The saved-photo screen starts after the background save, so its intent is polled for,
        // and the one-slot array hands it out of the lambda.
        TestUtil.waitFor(() -> (saved[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(SavedPhotoActivity.class.getName(), saved[0].getComponent().getClassName());
        return BitmapFactory.decodeFile(saved[0].getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH"));
    }
}
