/*
 * Robolectric tests that drive the live wallpaper service as the system would: build it, create
 * its engine, bring the surface up and make it visible, then feed it offsets, touches and
 * main-looper time. Photos are solid-colour PNGs written to the app's cache directory and stored
 * under the service's preference key, so one pixel of a drawn frame shows which photo is on
 * screen. The scene is read by position: child 0 wraps the background sprite and child 1 is the
 * layer the stars are added to. Star timings are read from the child counts seen after each idle
 * step.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.livewallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.SavedPhotoActivity;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import mylibsutil.util.SharePrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
    /**
     * The same preference key the service reads, so the test stores and checks the path exactly
     * where the activity and the service look for it.
     */
    private static final String KEY = MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND;

    /**
     * PNG ignores the quality value and keeps the single fill colour exact, so any pixel inside
     * the sprite tells the photos apart.
     */
    private static String photo(String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Creates the service and its wallpaper engine as the system does, up to visible. */
    private static WallpaperService.Engine start(MainLiveWallpaperService service) {
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        return engine;
    }

    /**
     * Asserting a single child makes a reload that leaves the previous sprite in place fail here
     * instead of passing on the old one.
     */
    private static Sprite background(MainLiveWallpaperService service) {
        Entity bg = service.getmScene().getChildByIndex(0);
        assertEquals(1, bg.getChildCount());
        return (Sprite) bg.getChildByIndex(0);
    }

    /**
     * Renders a fresh frame at 320x470, the screen size the expected numbers below assume, and
     * samples one pixel of it.
     */
    private static int pixel(MainLiveWallpaperService service, int x, int y) {
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        service.mEngine.onDrawFrame(new Canvas(frame));
        return frame.getPixel(x, y);
    }

    /**
     * Runs the main-looper tasks that fall due within the given time; this is how fades and timed
     * stars are stepped.
     */
    private static void idle(int millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void setAsWallpaperShowsThePhotoFittedPannedAndReloadedOnResume() throws Exception {
        String tall = photo("tall.png", 200, 400, Color.RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedPhotoActivity.class)
                .putExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH, tall);
        SavedPhotoActivity saved = Robolectric.buildActivity(SavedPhotoActivity.class, intent).setup().get();
        saved.findViewById(R.id.btnSavedWallpaper).performClick();
        assertEquals(tall, SharePrefUtils.getString(KEY, ""));
        // The click must also launch the system live wallpaper chooser with this app's service
        // preselected.
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(saved, MainLiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        MainLiveWallpaperService service = Robolectric.buildService(MainLiveWallpaperService.class).create().get();
        WallpaperService.Engine engine = start(service);
        // Screen 320x470: at full height the 1:2 photo is 235 wide, so it is widened to 420 (x 840).
        Sprite bg = background(service);
        assertEquals(420f, bg.getWidth(), 0.01f);
        assertEquals(840f, bg.getHeight(), 0.01f);
        assertEquals(Color.RED, pixel(service, 300, 400));
        // Arguments are xOffset, yOffset, xOffsetStep, yOffsetStep and two pixel offsets; 0.5 is
        // the middle of the home screens.
        engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, 0, 0);
        // The 420-wide sprite overhangs the 320-wide screen by 100, and the middle offset shifts
        // it by half of that: x = -(420 - 320) * 0.5 = -50.
        assertEquals(-50f, bg.getX(), 0.01f);

        // Another stored photo is shown when the wallpaper comes back: 2:1 at full height, 940 wide.
        SharePrefUtils.putString(KEY, photo("wide.png", 300, 150, Color.BLUE));
        // Hiding then showing the engine stands for leaving and returning to the home screen, when
        // the new stored path must be picked up.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        bg = background(service);
        assertEquals(940f, bg.getWidth(), 0.01f);
        assertEquals(470f, bg.getHeight(), 0.01f);
        assertEquals(Color.BLUE, pixel(service, 300, 400));
        engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, 0, 0);
        // Overhang 940 - 320 = 620, halved at the middle offset, gives x = -310.
        assertEquals(-310f, bg.getX(), 0.01f);
    }

    @Test
    public void touchStarsAndAShootingStarEveryFiveSecondsAreRemovedWhenDone() {
        MainLiveWallpaperService service = Robolectric.buildService(MainLiveWallpaperService.class).create().get();
        WallpaperService.Engine engine = start(service);
        Entity top = service.getmScene().getChildByIndex(1);

        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        assertEquals(StarEffects.TOTAL_STAR, top.getChildCount());
        Sprite star = (Sprite) top.getChildByIndex(0);
        // The star is centred on the touch point, so its left edge plus half its width gives back
        // 100.
        assertEquals(100f, star.getX() + star.getWidth() / 2, 0.01f);
        assertEquals(200f, star.getY() + star.getHeight() / 2, 0.01f);
        // By 1.1 s every touch star has faded to alpha 0 and been removed; the removed sprite
        // keeps its final alpha.
        idle(1100);
        assertEquals(0, top.getChildCount());
        assertEquals(0f, star.getAlpha(), 0.01f);

        // No shooting star at 4.9 s and one at 5.1 s, pinning its first appearance to that 200 ms
        // window.
        idle(3800);
        assertEquals(0, top.getChildCount());
        idle(200);
        assertEquals(1, top.getChildCount());
        // Its move lasts at most 3 s; the next one is due at 10 s.
        idle(3100);
        assertEquals(0, top.getChildCount());
    }

    @Test
    public void shootingStarsFallBothWaysForOneToThreeSeconds() {
        MainLiveWallpaperService service = Robolectric.buildService(MainLiveWallpaperService.class).create().get();
        start(service);
        RectangularShape top = (RectangularShape) service.getmScene().getChildByIndex(1);
        SaoBang saoBang = new SaoBang(service, top);
        // Thirty stars make a mix of both directions and several durations near certain, which the
        // range checks below rely on.
        for (int i = 0; i < 30; i++) {
            saoBang.addSaoBang(top);
        }
        // Pointing down-right has a rotation below 0, down-left above 0.
        int right = 0;
        for (int i = 0; i < top.getChildCount(); i++) {
            if (top.getChildByIndex(i).getRotation() < 0) right++;
        }
        assertTrue(right > 0 && right < 30);
        // Checks end about 3.05 s after start, before the service's own shooting star at 5 s, so
        // only these thirty are counted; fewer at 1 s and 2 s and none after 3 s bounds each fall
        // to one to three seconds.
        idle(1050);
        int afterOne = top.getChildCount();
        assertTrue(afterOne > 0 && afterOne < 30);
        idle(1000);
        int afterTwo = top.getChildCount();
        assertTrue(afterTwo > 0 && afterTwo < afterOne);
        idle(1000);
        assertEquals(0, top.getChildCount());
    }
}
