/*
 * onCreate decodes the full photo and also makes a preview whose longer side is at most
 * PREVIEW_SIDE. Each slider change blurs only the preview. Apply blurs the full photo inside a
 * UtilLib.doBackGround task and saves it. blur copies the pixels into an array and runs boxBlur
 * across rows, then down columns, three times, so the source bitmap is never changed. The strength
 * field is shared by the slider callback and the save task.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.R;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * Blurs the photo at BUNDLE_KEY_PATH_FILE_EDITOR: the seek bar sets the strength (a box blur
 * radius per PREVIEW_SIDE pixels of the photo's longer side) on a small preview; Apply blurs the
 * whole photo, saves it as a JPEG and returns its path under BUNDLE_KEY_PATH_FILE_BLUR.
 */
public class BlurActivity extends AppCompatActivity implements OnCustomClickListener,
        SeekBar.OnSeekBarChangeListener {
    private static final int PREVIEW_SIDE = 300;
    private static final int STRENGTH_START = 8;

    private Bitmap photo, preview;
    private ImageView imgBlur;
    private TextView txtBlur;
    /**
     * Last slider value. Preview and full photo both use it; blur() scales it to each bitmap's
     * size.
     */
    private int strength;

    public static void startBlurActivityForResult(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, BlurActivity.class);
        intent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR, path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);
        photo = BitmapFactory.decodeFile(getIntent().getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR));
        if (photo == null) {
            T.show(R.string.error_pick_image);
            finish();
            return;
        }
        // Never above 1, so small photos are not enlarged. For example, a 1200x900 photo gives 300
        // / 1200 = 0.25 and a 300x225 preview.
        float scale = Math.min(1f, PREVIEW_SIDE / (float) Math.max(photo.getWidth(), photo.getHeight()));
        preview = UtilLib.getInstance().getResizedBitmap(photo, (int) (photo.getHeight() * scale),
                (int) (photo.getWidth() * scale));
        imgBlur = (ImageView) findViewById(R.id.imgBlur);
        txtBlur = (TextView) findViewById(R.id.txtBlur);
        SeekBar seekBarBlur = (SeekBar) findViewById(R.id.seekBarBlur);
        seekBarBlur.setOnSeekBarChangeListener(this);
        // If this changes the progress, onProgressChanged runs at once, so txtBlur and imgBlur
        // must already be found.
        seekBarBlur.setProgress(STRENGTH_START);
        UtilLib.getInstance().setOnCustomTouchViewScale(findViewById(R.id.btnBlurCancel), this);
        UtilLib.getInstance().setOnCustomTouchViewScale(findViewById(R.id.btnBlurApply), this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        strength = progress;
        txtBlur.setText(String.valueOf(progress));
        imgBlur.setImageBitmap(blur(preview, strength));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        if (v.getId() == R.id.btnBlurCancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.btnBlurApply) {
            UtilLib.getInstance().showLoading(this);
            UtilLib.getInstance().doBackGround(new IDoBackGround() {
                final String path = AppConst.TEMP_PHOTO + "blur" + System.currentTimeMillis() + AppConst.FORMAT_SAVE;
                boolean saved;

                @Override
                public void onDoBackGround(boolean isCancelled) {
                    // strength is read when the task runs, so it holds the value left on the
                    // slider. saved starts false and takes the result of the save.
                    saved = ExtraUtils.saveBitmapToJPG(blur(photo, strength), path);
                }

                @Override
                public void onCompleted() {
                    UtilLib.getInstance().hideLoading();
                    if (saved) {
                        // Only a successful save returns RESULT_OK with the path. On failure the
                        // activity finishes without setting a result.
                        setResult(RESULT_OK, new Intent().putExtra(AppConst.BUNDLE_KEY_PATH_FILE_BLUR, path));
                    } else {
                        T.show(R.string.error_pick_image);
                    }
                    finish();
                }
            });
        }
    }

    /**
     * Three box blur passes (close to a gaussian) over a copy of the bitmap.
     */
    private static Bitmap blur(Bitmap source, int strength) {
        int w = source.getWidth(), h = source.getHeight();
        // The radius grows with the bitmap so preview and result look alike. Strength 8 gives
        // radius 8 on a 300-pixel preview and round(8 * 3000 / 300) = 80 on a 3000-pixel photo.
        int radius = Math.round(strength * Math.max(w, h) / (float) PREVIEW_SIDE);
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // A radius of 0 (strength 0 or a tiny bitmap) skips blurring and returns an unchanged
        // copy.
        if (radius > 0) {
            int[] tmp = new int[w * h];
            for (int pass = 0; pass < 3; pass++) {
                // Rows first, from pixels into tmp: each line is w pixels one apart, and lines
                // start w apart. Then columns go back from tmp into pixels: h pixels w apart,
                // lines one apart. So pixels holds the result after every pass.
                boxBlur(pixels, tmp, w, h, radius, 1, w);
                boxBlur(tmp, pixels, h, w, radius, w, 1);
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each line of `len` pixels (step `step`) over a window of 2 * radius + 1, edges
     * repeated; `lines` lines start `lineStep` apart.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // Primes the sums for the window around index 0. Indices outside 0..len-1 are clamped,
            // so the edge pixel counts several times.
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + Math.min(Math.max(i, 0), len - 1) * step];
                // The unsigned shift keeps alpha in 0..255 instead of going negative for opaque
                // pixels.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Integer division truncates. Example for one channel with radius 1 over [0, 30,
                // 60, 90]: the primed sum is 0+0+30 = 30, giving 10; the sums then go 90, 180,
                // 240, giving 30, 60, 80.
                out[base + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                // Slides the window one step: drop the pixel at i - radius and add the one at i +
                // radius + 1, both clamped to the line. The work per pixel does not grow with the
                // radius.
                int pOut = in[base + Math.max(i - radius, 0) * step];
                int pIn = in[base + Math.min(i + radius + 1, len - 1) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }
}
