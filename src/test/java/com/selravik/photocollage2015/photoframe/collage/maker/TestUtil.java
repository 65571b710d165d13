/*
 * Static helpers that drive Robolectric activities on the test thread through the main looper.
 * waitFor polls a condition between looper idles. tapWord finds the single shown view with an
 * exact text and sends a touch down/up pair at its centre through the decor view. visibleTexts
 * walks the view tree depth first, collecting non-empty texts. screenshot draws the decor view
 * into a bitmap and writes a PNG, so the window must already be laid out.
 */
package com.selravik.photocollage2015.photoframe.collage.maker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for driving the app: wait for work delivered on the main looper, read the texts on
 * screen and take a screenshot.
 */
public final class TestUtil {
    private TestUtil() {
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so one that already holds returns at once;
        // exceptions it throws propagate.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets background threads post their results to the main looper before
            // the next idle.
            Thread.sleep(25);
        }
    }

    /** Taps the middle of the one shown word as a finger does, through the window's views. */
    public static void tapWord(Activity activity, String word) {
        // Idling first finishes pending layout, so the positions read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        // This search matches case-insensitively on contained text, which is why the exact-text
        // filter follows.
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Drops hidden views and partial matches, such as a longer label that contains the word.
        found.removeIf(v -> !v.isShown() || !word.equals(((TextView) v).getText().toString()));
        assertEquals(word, 1, found.size());
        int[] at = new int[2];
        found.get(0).getLocationInWindow(at);
        // Centre in window coordinates: a view at (40, 100) that is 80x40 is tapped at (80, 120).
        float x = at[0] + found.get(0).getWidth() / 2f, y = at[1] + found.get(0).getHeight() / 2f;
        // Unlike performClick, dispatching from the root goes through hit testing, so the tap
        // reaches whichever view would get a real finger at that point.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Pre-order recursion, so texts come back in layout-tree order.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws when the decor view has zero width or height, i.e. before layout.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
