/*
 * onCreate reads the saved path once into pathPhotoSaved, and every button then uses it. A
 * downsampled copy is decoded only for display, so sharing and the wallpaper use the file itself.
 * Share adds a message in the user's language with a store link. The wallpaper button stores the
 * path in preferences for MainLiveWallpaperService, then opens the system live-wallpaper chooser.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.activity;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.AppUtils;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.livewallpaper.MainLiveWallpaperService;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

/**
 * Shows the photo just saved (BUNDLE_KEY_PHOTO_SAVED_PATH), shares it, sets it as the live
 * wallpaper, or goes home to the menu.
 */
public class SavedPhotoActivity extends AppCompatActivity implements OnCustomClickListener {
    private static final int MAX_SIDE = 1024;
    private String pathPhotoSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_photo);
        pathPhotoSaved = getIntent().getStringExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH);

        // Decoded at most MAX_SIDE on its longer side.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the image size, not its pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathPhotoSaved, options);
        int sample = 1;
        // Sample sizes are powers of two. A 3000x2000 photo checks 3000 > 1024, then 1500 > 1024,
        // then 750, so sample 4 gives a 750x500 bitmap.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Must be reset, or the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        ((ImageView) findViewById(R.id.imgSavedPhoto)).setImageBitmap(BitmapFactory.decodeFile(pathPhotoSaved, options));

        UtilLib.getInstance().setOnCustomTouchViewScale(findViewById(R.id.btnSavedShare), this);
        UtilLib.getInstance().setOnCustomTouchViewScale(findViewById(R.id.btnSavedHome), this);
        UtilLib.getInstance().setOnCustomTouchViewScale(findViewById(R.id.btnSavedWallpaper), this);
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btnSavedShare:
                // Vietnamese text is used only when the language is "vi"; either message ends with
                // the store base address plus this package name.
                String msg = (AppUtils.isLocaleVn() ? AppConst.MESSAGE_SHARE_VI : AppConst.MESSAGE_SHARE)
                        + AppConst.BASE_GOOGLE_PLAY + getPackageName();
                UtilLib.getInstance().shareImageAndText(this, pathPhotoSaved, getString(R.string.app_name), msg);
                break;
            case R.id.btnSavedWallpaper:
                // The wallpaper shows the stored path; the chooser offers this app's wallpaper.
                SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, pathPhotoSaved);
                Intent wallpaper = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                wallpaper.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(this, MainLiveWallpaperService.class));
                startActivity(wallpaper);
                break;
            case R.id.btnSavedHome:
                Intent intent = new Intent(this, MenuActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to an existing MenuActivity and closes the
                // screens above it, instead of stacking a new menu.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the same screen name as the menu; see AppUtils.sendTracker.
        AppUtils.sendTracker(getApplication());
    }
}
