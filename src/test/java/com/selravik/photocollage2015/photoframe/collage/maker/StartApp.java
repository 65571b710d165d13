/*
 * Starts the content server, then finds the app's launcher activity through the package manager
 * and walks forward through up to five screens. Each screen's activity is built and set up, and
 * the main looper is idled so posted work runs. The screen is then drawn to a numbered PNG under
 * "screens" and its visible texts are printed. The next screen is whatever intent that activity
 * recorded as started; a null intent ends the walk.
 */
package com.selravik.photocollage2015.photoframe.collage.maker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): serves the content-server stand-in, launches the manifest's
 * launcher activity, follows each started activity, and prints and screenshots every screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ContentServer.ensureStarted();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, PackageManager.MATCH_ALL).get(0);
        ActivityInfo activityInfo = info.activityInfo;
        // Copies the launcher action and category and pins the resolved component, so getComponent
        // below is set for the first screen.
        Intent intent = new Intent(launch).setClassName(activityInfo.packageName, activityInfo.name);
        int screen = 0;
        // The five-screen cap stops the walk when screens keep starting one another.
        while (intent != null && screen < 5) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Gives delayed posts, such as view setup, time to run before the screen is captured.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // The pre-increment numbers files from 1, e.g. "screens/1-<SimpleName>.png".
            File png = new File("screens", (++screen) + "-" + type.getSimpleName() + ".png");
            TestUtil.screenshot(activity, png);
            System.out.println("SCREEN " + type.getSimpleName() + " " + TestUtil.visibleTexts(activity)
                    + " -> target/" + png.getPath());
            // A further second lets a timed start of the next activity fire, so it is recorded.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
