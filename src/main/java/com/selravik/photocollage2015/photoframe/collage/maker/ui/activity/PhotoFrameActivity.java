/*
 * Shows a non-swipeable two-page pager: page 0 lists frame categories and page 1 lists the frames
 * of the chosen category. On create, an open counter and the network state decide whether the
 * category data is fetched from the network or read from JSON cached in shared preferences. Each
 * path falls back to the other, and the activity finishes if neither yields data. Fragments report
 * clicks through onPassDataToActivity. A category click stores the category and moves to page 1. A
 * frame click checks the write-storage permission, then downloads the frame with Glide, saves it
 * as a PNG and returns its path as the result.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.AppUtils;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.custom.NonSwipeableViewPager;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.fragment.FrameCategoryFragment;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.fragment.ListFrameFragment;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.ICommunicateActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.Redirect;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.Data;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.PhotoFrames;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoFrameActivity extends BaseActivity implements ICommunicateActivity {

    private static final String TAG = "PhotoFrameActivity";

    /**
     * Fixed page count returned by the adapter: page 0 holds categories and page 1 holds the
     * frames of one category.
     */
    private static final int MAX_PAGE = 2;

    @Bind(R.id.image_back)
    ImageView buttonBackHome;

    @Bind(R.id.pager_frames)
    NonSwipeableViewPager mViewPager;

    @Bind(R.id.text_action_bar_title)
    TextView textTitle;

    @Bind(R.id.view_shadow_top_common)
    View viewShadow;

    /**
     * Passed when asking for the storage permission and matched again in
     * onRequestPermissionsResult to resume the save.
     */
    private static final int REQUEST_WRITE_STORAGE = 1212;

    /**
     * Category list from either the network or the cache; it stays null until one of them
     * succeeds.
     */
    private List<PhotoFrames> arrData;
    private String mJsonCached;
    /**
     * Set on a category click. It supplies the page-1 title, the value of getDataFromActivity and
     * the extra in the result intent.
     */
    private PhotoFrames mPhotoCategorySelected;
    /**
     * The frame selection is kept in fields so the save can be retried after the asynchronous
     * permission request returns.
     */
    private PhotoFrames mPhotoFrameSelected;
    private int mPhotoFramePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);

        // Must follow setContentView, since the bound fields are null until now and setPageTitle
        // below uses textTitle.
        ButterKnife.bind(this);

        setPageTitle(getString(R.string.text_title_photo_frames));

        // The back image routes to onBackPressed, so it gets the same two-step page-then-finish
        // behaviour as the system back key.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onBackPressed();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the fixed title. Page 1 shows the category name, English when the
                // locale upper-cases to "EN" and getNameVi otherwise. The title is left unchanged
                // if no category has been picked.
                if (position == 0) {
                    setPageTitle(getString(R.string.text_title_photo_frames));
                } else {
                    if (mPhotoCategorySelected != null) {
                        if (AppUtils.getCurrentLocale().toUpperCase().equals("EN")) {
                            setPageTitle(mPhotoCategorySelected.getNameEn());
                        } else {
                            setPageTitle(mPhotoCategorySelected.getNameVi());
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // load list frames
        CacheCounter.getInstance().countOpenApp("CACHE_FRAMES_COUNTER", AppConst.RELOAD_FRAMES_TIME_POINT);
        // Refreshes from the network only when the counter reports a reload and a connection
        // exists. Otherwise the cache is tried, and it falls back to the network itself when
        // empty.
        if (CacheCounter.getInstance().IsReload()) {
            if (UtilLib.getInstance().haveNetworkConnection(PhotoFrameActivity.this)) {
                getListCategoryFrames();
            } else {
                loadDataFromCache();
            }
        } else {
            loadDataFromCache();
        }
    }

    /**
     * Reads the "CACHE_FRAMES" JSON. If it is empty, the data is fetched from the network when
     * connected; without a connection a toast is shown and the activity finishes.
     */
    private void loadDataFromCache() {
        mJsonCached = SharePrefUtils.getString("CACHE_FRAMES", "");
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(PhotoFrameActivity.this)) {
                getListCategoryFrames();
            } else {
                T.show(R.string.message_not_connect_network);
                finish();
            }
        } else {
            L.d(TAG, "LOAD [PHOTO FRAMES] FROM CACHED");
            // The cached JSON was written by cacheFramesData from the same Data class, so it
            // parses back into the same shape.
            Data data = new Gson().fromJson(mJsonCached, Data.class);
            arrData = data.getListPhotoFrames();
            setFramesAdapter();
        }
    }

    private void setPageTitle(String title) {
        textTitle.setText(title);
    }

    @Override
    public void onBackPressed() {
        // On page 1, back returns to the category page without finishing. Only on page 0 does it
        // cancel the result and close.
        if (mViewPager.getCurrentItem() == 0) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    /* Network call */
    private void cacheFramesData(String json) {
        // Stored under the same key that loadDataFromCache and the failure path read, and
        // overwritten on every successful fetch.
        SharePrefUtils.putString("CACHE_FRAMES", json);
    }

    /**
     * Shows a loading dialog and requests the categories for the current locale. On success it
     * caches the whole Data object as JSON and builds the pager. On failure it uses the cache if
     * one exists, and otherwise finishes.
     */
    private void getListCategoryFrames() {
        L.d(TAG, "getListCategoryFrames STARTING...");
        UtilLib.getInstance().showLoading(PhotoFrameActivity.this);
        getAppService().getListPhotoFrames(AppUtils.getCurrentLocale().toLowerCase())
                .enqueue(new NetworkCallback<NetResponse<Data>>() {
                    @Override
                    public void onSuccess(NetResponse<Data> response) {
                        UtilLib.getInstance().hideLoading();
                        Data data = response.getData();
                        arrData = data.getListPhotoFrames();
                        L.e("getListCategoryFrames arrData = " + arrData);
                        // cache frames data
                        Gson gson = new Gson();
                        String json = gson.toJson(data);
                        cacheFramesData(json);
                        // handler frames data
                        setFramesAdapter();
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        L.d(TAG, "getListCategoryFrames failed > " + error.getMessage());
                        UtilLib.getInstance().hideLoading();
                        // A failed request falls back to the cache even when onCreate chose the
                        // network because a reload was due.
                        mJsonCached = SharePrefUtils.getString("CACHE_FRAMES", "");
                        if (!TextUtils.isEmpty(mJsonCached)) {
                            L.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");
                            Data data = new Gson().fromJson(mJsonCached, Data.class);
                            arrData = data.getListPhotoFrames();
                            setFramesAdapter();
                        } else {
                            T.show(R.string.message_not_connect_network);
                            finish();
                        }
                    }
                });
    }

    private void setFramesAdapter() {
        // With a null or empty list, no adapter is set and both pages stay empty, but the activity
        // remains open.
        if (arrData == null || arrData.isEmpty()) return;
        FragmentPagerAdapter adapter = new ListCategoryFrameAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
    }

    private class ListCategoryFrameAdapter extends FragmentPagerAdapter {

        public ListCategoryFrameAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 gets the category list built from arrData. Every other position, which given
         * getCount is only 1, gets the frame list fragment.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = FrameCategoryFragment.newInstance(arrData, PhotoFrameActivity.this);
            } else {
                fragment = ListFrameFragment.newInstance(PhotoFrameActivity.this);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return MAX_PAGE;
        }
    }

    private void nextToListFrame() {
        // Switching the page triggers onPageSelected, which sets the title to the selected
        // category name.
        mViewPager.setCurrentItem(1);
    }

    /**
     * Returns RESULT_OK with the saved file path and the selected category under two extra keys,
     * then closes the activity.
     */
    private void finishActivityAndReturn(String path, PhotoFrames typeFrame) {
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_KEY_FRAME_PATH", path);
        intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Creates the save folder and shows a loading dialog, then builds the image URL from the
     * category folder name and the clicked position. For example, folder "abc" and position 3 give
     * ".../Frames/abc/frame3.png".
     */
    private void savePhotoFrameToTemp(final PhotoFrames itemToSave, final int position) {
        String rootPath = AppConst.ROOT_SAVE_FRAMES;
        ExtraUtils.createFolder(rootPath);
        UtilLib.getInstance().showLoading(PhotoFrameActivity.this,
                getString(R.string.message_download_in_app), null);

        String urlImage = String.format(Locale.getDefault(),
                AppConst.LINK_ROOT + "/APP/PhotoEditor/Frames/%s/frame%d.png", itemToSave.getNameFolder(), position);

        Glide.with(this)
                .load(urlImage)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    // The target path is formatted from the same folder name and position. Only a
                    // successful PNG write ends the activity; a failed write shows a toast and
                    // keeps the user on the list.
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        UtilLib.getInstance().hideLoading();
                        String targetPath = String.format(Locale.getDefault(),
                                AppConst.SAVE_PHOTO_FRAMES_PATH, itemToSave.getNameFolder(), position);
                        if (ExtraUtils.saveBitmapToPNG(resource, targetPath)) {
                            finishActivityAndReturn(targetPath, itemToSave);
                        } else {
                            T.show(R.string.error_save_image);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        UtilLib.getInstance().hideLoading();
                        T.show(R.string.error_save_image);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        UtilLib.getInstance().hideLoading();
                    }
                });
    }

    /**
     * Data that is not a PhotoFrames is ignored. A frame click saves at once only if the
     * permission is already granted. Otherwise the request is sent, and the save resumes in
     * onRequestPermissionsResult using the stored fields.
     */
    @Override
    public void onPassDataToActivity(Redirect redirect, Object data, int position) {
        if (data instanceof PhotoFrames) {
            switch (redirect) {
                case FRAME_CATEGORY_CLICK:
                    mPhotoCategorySelected = (PhotoFrames) data;
                    nextToListFrame();
                    break;
                case PHOTO_FRAME_ITEM_CLICK:
                    mPhotoFrameSelected = (PhotoFrames) data;
                    mPhotoFrameSelected.setPositionClick(position);
                    mPhotoFramePosition = position;
                    if (isPermissionAllow(REQUEST_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
                    }
                    break;
            }
        }
    }

    @Override
    public Object getDataFromActivity() {
        return mPhotoCategorySelected;
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it sends the request and
     * returns false, so the caller does not proceed now.
     */
    boolean isPermissionAllow(int requestCode, String permission) {
        if (!AppUtils.isPermissionAllow(PhotoFrameActivity.this, permission)) {
            AppUtils.requestPermission(PhotoFrameActivity.this, permission, requestCode);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission is checked again rather than reading grantResults. When the user denied
        // it and the system will no longer show a rationale, only the settings dialog can help.
        // Otherwise the deny dialog offers to ask again.
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                if (AppUtils.isPermissionAllow(PhotoFrameActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(PhotoFrameActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openAppSettings();
                    } else {
                        showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
                    }
                }
                break;
        }
    }

    /**
     * Confirming the dialog sends the same request code again, which leads back to
     * onRequestPermissionsResult.
     */
    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(PhotoFrameActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(PhotoFrameActivity.this, permission, requestCode);
            }
        }, null);
    }

    /**
     * Confirming the dialog opens this app's system settings page, where the permission can be
     * granted by hand.
     */
    private void openAppSettings() {
        AppUtils.showRememberDialog(PhotoFrameActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(PhotoFrameActivity.this, getPackageName());
            }
        }, null);
    }
}
