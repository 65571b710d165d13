/*
 * Lets the user crop an image passed in by URI and returns the crop to the calling activity as a
 * PNG file path. The image is shown in a CropFragment placed in frameCrop. The shape buttons swap
 * in a fresh fragment for a rectangle or circle preset, while the ratio row and the free-crop
 * button edit the shared mCropImageViewOptions and push them to the current fragment. Apply asks
 * the fragment's crop view for an asynchronous crop. OnCropComplete receives the bitmap, checks
 * storage permission and hands off to startSavePhoto, which writes the file and ends with
 * returnActivity.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.AppUtils;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.RequestCode;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.crop.CropFragment;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.crop.CropImageViewOptions;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.crop.CropPreset;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.crop.OnCropListener;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import java.io.File;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class CropActivity extends BaseActivity implements View.OnClickListener, OnCustomClickListener, OnCropListener {
    /**
     * Intent extra key under which callers put the Uri of the image to crop.
     */
    public static final String BUNDLE_KEY_URI_CROP = "BUNDLE_KEY_URI_CROP";
    private ImageView cropCancel, cropApply, cropRec, cropOval;
    private LinearLayout btnCustomCrop;

    private LinearLayout cropRotate;
    private ImageView imageRotateCrop;
    private TextView textRotateCrop;
    /**
     * Image to crop, read from the launching intent and passed into every CropFragment this
     * activity creates.
     */
    public Uri mCropImageUri;
    /**
     * Fragment now in frameCrop. Rotate, apply, ratio and free-crop actions all act on it, so it
     * must be set before any of them fire.
     */
    private CropFragment mCurrentFragment;
    private HorizontalScrollView hRatio;
    private LinearLayout listRatio;

    /**
     * Fixed output file inside the temp folder. Every successful save overwrites it, and its path
     * is what returnActivity hands back. The leading dot makes it a hidden file by the usual
     * Unix-style convention.
     */
    public String pathFileSaveForOtherApp = "";
    public String folderTemp = "";
    /**
     * One options object shared by all ratio choices: each ratio click and the free-crop button
     * change this object and re-send it to the current fragment.
     */
    private CropImageViewOptions mCropImageViewOptions = new CropImageViewOptions();

    private int heightRatio = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window calls come before setContentView, because requestWindowFeature must run
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_crop);

        Bundle mBundle = getIntent().getExtras();
        // No extras means there is no image to crop, so the activity closes itself.
        if (mBundle != null) {
            mCropImageUri = getIntent().getParcelableExtra(BUNDLE_KEY_URI_CROP);
        } else {
            finish();
        }

        cropCancel = (ImageView) findViewById(R.id.cropCancel);
        cropApply = (ImageView) findViewById(R.id.cropApply);
        cropRec = (ImageView) findViewById(R.id.cropRec);
        cropOval = (ImageView) findViewById(R.id.cropOval);
        btnCustomCrop = (LinearLayout) findViewById(R.id.btnCustomCrop);

        cropRotate = (LinearLayout) findViewById(R.id.cropRotate);
        imageRotateCrop = (ImageView) findViewById(R.id.imageRotateCrop);
        textRotateCrop = (TextView) findViewById(R.id.textRotateCrop);

        hRatio = (HorizontalScrollView) findViewById(R.id.hRatio);
        listRatio = (LinearLayout) findViewById(R.id.listRatio);

        // On a fresh start the rectangle preset is shown. After recreation the fragment manager
        // restores the earlier fragment, so a second one is not added.
        if (savedInstanceState == null) {
            setMainFragmentByPreset(CropPreset.RECT);
        }

        loadRatio();

        UtilLib.getInstance().setOnCustomTouchViewScale(cropCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(cropApply, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(cropRec, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(cropOval, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnCustomCrop, this);

        // Rotate has its own touch handling so it can switch its text color and icon to the
        // selected look while pressed, and back on release or move-out. Only a release rotates the
        // image, by 90 degrees per tap.
        UtilLib.getInstance().setOnCustomTouchView(cropRotate, new OnCustomTouchListener() {
            @Override
            public void OnCustomTouchDown(View v, MotionEvent event) {
                textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.rotate_select));
                imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop_select);
            }

            @Override
            public void OnCustomTouchMoveOut(View v, MotionEvent event) {
                textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.text_tools_master));
                imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop);
            }

            @Override
            public void OnCustomTouchUp(View v, MotionEvent event) {
                textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.text_tools_master));
                imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop);

                mCurrentFragment.mCropImageView.rotateImage(90);
            }

            @Override
            public void OnCustomTouchOther(View v, MotionEvent event) {
            }
        });

        // With folderTemp being the two AppConst parts joined, the output is always folderTemp +
        // "/.cropTmp.png".
        pathFileSaveForOtherApp = AppConst.PATH_FILE_SAVE_PHOTO + AppConst.PATH_FILE_SAVE_TEMP + "/." + "cropTmp" + ".png";
        folderTemp = AppConst.PATH_FILE_SAVE_PHOTO + AppConst.PATH_FILE_SAVE_TEMP;


        ManagerAds.getInstance(this).reloadAds(this);
        // Facebook is tried first when ManagerAds reports it. If that banner fails, onError loads
        // an AdMob banner into the same layoutAds slot.
        if (ManagerAds.getInstance(this).isFacebook()) {
            FacebookAds.getInstance().setMyAdViewAdListener(new FacebookAds.MyAdViewAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onError() {
                    AdmobAds.getInstance().addAdView_For_LayoutView(CropActivity.this, R.id.layoutAds, "ca-app-pub-0000000000000000/0000000000", true);
                }

                @Override
                public void onAdClicked() {

                }
            });
            FacebookAds.getInstance().addAdView_For_LayoutView(this, R.id.layoutAds, "YOUR_FACEBOOK_PLACEMENT_ID");
        } else {
            AdmobAds.getInstance().addAdView_For_LayoutView(this, R.id.layoutAds, "ca-app-pub-0000000000000000/0000000000", true);
        }
    }

    /**
     * Icons for the ratio row, index-matched to defineRatio. Entry i of both arrays describes the
     * same ratio, so the two must keep equal length and order.
     */
    private int idRatio[] = {
            R.drawable.r_1_1,
            R.drawable.r_2_3,
            R.drawable.r_3_2,
            R.drawable.r_3_4,
            R.drawable.r_3_5,
            R.drawable.r_4_3,
            R.drawable.r_4_5,
            R.drawable.r_5_3,
            R.drawable.r_5_4,
            R.drawable.r_9_16,
            R.drawable.r_10_16,
            R.drawable.r_16_9,
            R.drawable.r_16_10
    };

    /**
     * Width-to-height pairs for the ratio row. For example, index 11 is 16 by 9, shown as "16 : 9"
     * and applied as aspect ratio 16:9.
     */
    private Point[] defineRatio = {
            new Point(1, 1),
            new Point(2, 3),
            new Point(3, 2),
            new Point(3, 4),
            new Point(3, 5),
            new Point(4, 3),
            new Point(4, 5),
            new Point(5, 3),
            new Point(5, 4),
            new Point(9, 16),
            new Point(10, 16),
            new Point(16, 9),
            new Point(16, 10),
    };

    /**
     * Builds the whole ratio row through doBackGround and attaches it to listRatio only in
     * onCompleted, after every item has been inflated into mLinearLayout.
     */
    private void loadRatio() {

        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                int totalRatio = idRatio.length;
                mLinearLayout = (LinearLayout) View.inflate(CropActivity.this, R.layout.layout_linearlayout_crop, null);
                for (int i = 0; i < totalRatio; i++) {
                    RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(CropActivity.this, R.layout.item_ratio, null);

                    ImageView iconRatio = (ImageView) mRelativeLayout.findViewById(R.id.iconRatio);
                    iconRatio.setBackgroundResource(idRatio[i]);

                    TextView nameRatio = (TextView) mRelativeLayout.findViewById(R.id.nameRatio);
                    Point point = defineRatio[i];
                    nameRatio.setText(point.x + " : " + point.y);

                    // The loop index is copied into a final local so each item's click handler
                    // keeps its own ratio.
                    final int index = i;
                    UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mRelativeLayout, new OnCustomClickListener() {
                        @Override
                        public void OnCustomClick(View v, MotionEvent event) {
                            UtilLib.getInstance().handlerDoWork(new IHandler() {
                                @Override
                                public void doWork() {
                                    // Turns on fixed ratio, sets the pair from defineRatio, then
                                    // re-sends the whole options object. Picking index 0 gives a
                                    // box locked to 1:1.
                                    Point ratio = defineRatio[index];
                                    mCropImageViewOptions.fixAspectRatio = true;
                                    mCropImageViewOptions.aspectRatio = new Pair<>(ratio.x, ratio.y);
                                    mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
                                }
                            });
                        }
                    });
                    mLinearLayout.addView(mRelativeLayout);
                }
            }

            @Override
            public void onCompleted() {
                listRatio.addView(mLinearLayout);
            }
        });
    }

    /**
     * Creates a new CropFragment for the preset and the same image Uri, replaces whatever is in
     * frameCrop, and makes the new fragment mCurrentFragment.
     */
    private void setMainFragmentByPreset(CropPreset demoPreset) {
        FragmentManager fragmentManager = getFragmentManager();
        mCurrentFragment = new CropFragment(this, demoPreset, mCropImageUri);
        fragmentManager.beginTransaction().replace(R.id.frameCrop, mCurrentFragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Reached both as a plain click listener and through OnCustomClick from the scale-touch
        // views.
        switch (v.getId()) {
            case R.id.cropRec:
                setMainFragmentByPreset(CropPreset.RECT);
                break;
            case R.id.cropOval:
                setMainFragmentByPreset(CropPreset.CIRCULAR);
                break;
            case R.id.btnCustomCrop:
                // Unlocks the ratio but leaves the last aspectRatio in the options, so a later
                // ratio click simply locks it again.
                mCropImageViewOptions.fixAspectRatio = false;
                mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
                break;
            case R.id.cropCancel:
                onBackPressed();
                break;
            case R.id.cropApply:
                // Asynchronous, so nothing is saved here. The cropped bitmap is handled in
                // OnCropComplete.
                mCurrentFragment.mCropImageView.getCroppedImageAsync();
                break;
        }
    }

    /**
     * Marked for API 23 because Activity.shouldShowRequestPermissionRationale exists only from
     * that level.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // The request code that OnCropComplete and showDenyDialog use for the storage
            // permission.
            case RequestCode.SAVE_PHOTO:
                if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startSavePhoto();
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    // Denied but still askable: explain, and let the user request again with the
                    // same code, whose answer returns here.
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
                }
                break;
        }
    }


    /**
     * The positive button re-requests the permission. The negative button does nothing, which
     * leaves the crop unsaved.
     */
    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                AppUtils.requestPermission(CropActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
    }

    /**
     * Offers to open this app's system settings page. Cancelling does nothing.
     */
    private void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ExtraUtils.openAppSettings(CropActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
    }

    /**
     * Last cropped image, stored by OnCropComplete so startSavePhoto can still reach it after a
     * permission round trip.
     */
    private Bitmap bitmap;

    /**
     * Needs bitmap set and storage permission granted. Within this activity it is called from
     * OnCropComplete and from the permission result.
     */
    public void startSavePhoto() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // Creates the temp folder if it is missing, since the PNG is written straight into
                // it.
                File file = new File(folderTemp);
                if (!file.exists()) {
                    file.mkdirs();
                }
                boolean isSave = ExtraUtils.saveBitmapToPNG(bitmap, pathFileSaveForOtherApp);
                if (isSave) {
                    // Only when the random index is 0 is a full-screen ad shown first, and the
                    // result is returned once that ad closes. Otherwise the result is returned at
                    // once.
                    int totalRandom = UtilLib.getInstance().getRandomIndex(0, 3);
                    if (totalRandom == 0) {
                        ManagerAds.getInstance(CropActivity.this).showFullBanner(new ManagerAds.OnListenerManagerAds() {
                            @Override
                            public void OnCloseAds(boolean isShowAds) {
                                returnActivity();
                            }
                        });
                    } else {
                        returnActivity();
                    }

                    Log.e("TAG", "save crop = " + pathFileSaveForOtherApp);
                } else {
                    // When the write fails, the user sees an error and the activity stays open, so
                    // apply can be tried again.
                    T.show(R.string.error_save_image);
                }
            }
        });
    }

    /**
     * Sends RESULT_OK with the saved file path under the "BUNDLE_KEY_PATH_FILE_CROP" extra, then
     * closes.
     */
    private void returnActivity() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("BUNDLE_KEY_PATH_FILE_CROP", pathFileSaveForOtherApp);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        onClick(v);
    }

    @Override
    public void OnCropComplete(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap is ignored, so nothing is saved or returned.
        if (bitmap != null) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                // The user's answer arrives in onRequestPermissionsResult under
                // RequestCode.SAVE_PHOTO, which then continues the save.
                AppUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Both ad views are released, whichever network filled the banner.
        super.onDestroy();
        AdmobAds.getInstance().onDestroyAdView();
        FacebookAds.getInstance().onDestroyAdView();
    }

    /**
     * Lets outside code replace the fragment that the buttons and ratio items act on;
     * setCurrentOptions does the same for the options object.
     */
    public void setCurrentFragment(CropFragment fragment) {
        mCurrentFragment = fragment;
    }

    public void setCurrentOptions(CropImageViewOptions options) {
        mCropImageViewOptions = options;
    }
}
