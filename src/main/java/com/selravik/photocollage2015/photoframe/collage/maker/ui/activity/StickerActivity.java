/*
 * Lets the user pick a sticker from category tabs, download its image and return the saved file
 * path to the calling activity. The category list comes either from the network, whose JSON is
 * then stored under the "CACHE_STICKER" preference, or from that stored JSON. Both load paths end
 * in setStickerAdapter, which orders the categories, builds the pager and binds the icon tab
 * strip. A sticker tap records the choice in mStickerDataSelected, and the download runs at once
 * if write-storage permission is held or after the permission result arrives. A native ad is also
 * loaded into layoutAds, with Facebook tried first and AdMob as fallback.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.activity;

import android.Manifest.permission;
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
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.AppUtils;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.custom.TabIconIndicator;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.fragment.ListStickerFragment;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnStickerClickListener;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.Data;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.ListSticker;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class StickerActivity extends BaseActivity implements OnStickerClickListener {

    private static final String TAG = "StickerActivity";
    /**
     * Reference screen height in pixels; resizeLayout scales design sizes by the real screen
     * height over this value.
     */
    public static final int ORIGIN_HEIGHT_SCREEN = 1920;
    /**
     * Request code that ties the storage permission request to its handling in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_STORAGE = 1111;

    /**
     * Filled in by the generated view binder when ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.root_title_bar)
    RelativeLayout rootHeader;
    @Bind(R.id.image_back)
    ImageView buttonBackHome;
    @Bind(R.id.text_action_bar_title)
    TextView textTitle;

    private ViewPager mViewPager;
    private TabIconIndicator mTabPageIndicator;

    /**
     * Data from the last successful network fetch; loads from the cache do not set it.
     */
    private Data mData;
    private String mJsonCached;
    /**
     * Categories shown in the pager; the adapter, tab icons and page titles all read this list, so
     * it must be in its final order before setStickerAdapter builds them.
     */
    private List<ListSticker> arrStickers;
    /**
     * When true, the category whose folder is "Tattoo" is moved to the first tab; read from the
     * "IS_SORT_TAB" intent extra.
     */
    private boolean mIsSortTab = false;

    /**
     * Sticker chosen by the last tap, kept so the download can run later once permission is
     * granted.
     */
    private StickerClick mStickerDataSelected;
    LinearLayout layoutAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        ButterKnife.bind(this);

        // Read before any data loads, because changeIndexForTab uses it when the adapter is built.
        mIsSortTab = getIntent().getExtras().getBoolean("IS_SORT_TAB", false);
        mViewPager = (ViewPager) findViewById(R.id.pager_sticker);
        mTabPageIndicator = (TabIconIndicator) findViewById(R.id.indicator_sticker);
        mViewPager.setOffscreenPageLimit(AppConst.LIMIT_STICKER_PAGE_LOAD);
        // Keeps the header title in step with the page the user swipes to.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPageTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        resizeLayout();

        // When IsReload is true and a network is available the list is fetched; otherwise the
        // cache path is taken, which itself fetches when nothing is stored.
        CacheCounter.getInstance().countOpenApp("CACHE_STICKER_COUNTER", AppConst.RELOAD_STICKER_TIME_POINT);
        if (CacheCounter.getInstance().IsReload()) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListStickers();
            } else {
                loadDataFromCache();
            }
        } else {
            loadDataFromCache();
        }

        // Back leaves with RESULT_CANCELED and no path extra, so the caller can tell it apart from
        // a chosen sticker.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // layoutAds must be found before addAdsNative runs, since both ad paths add their views to
        // it.
        layoutAds = (LinearLayout) findViewById(R.id.layoutAds);
        addAdsNative();

    }

    //Add quảng cáo native
    private void addAdsNative() {
        // Facebook is tried first and its onError falls back to AdMob; AdMob is requested directly
        // only when Facebook is off.
        boolean isAdMob = ManagerAds.getInstance(this).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(this).isFacebook();
        if (isFacebook){
            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                @Override
                public void onAdLoaded() {
                    // The rendered ad is added only once it has loaded, so a failed Facebook load
                    // adds nothing here.
                    View adView = FacebookAds.getInstance().getRenderNativeAd(StickerActivity.this, NativeAdView.Type.HEIGHT_100);
                    layoutAds.addView(adView);
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onError() {
                    addNativeAdMob();
                }
            });
            FacebookAds.getInstance().initNativeAd(this,
                    "YOUR_FACEBOOK_PLACEMENT_ID");
        }else if (isAdMob){
            addNativeAdMob();
        }
    }


    /**
     * Loads a full-width native express ad 100 dp tall into layoutAds.
     */
    private void addNativeAdMob() {
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdSize(AdSize.FULL_WIDTH, 100),
                layoutAds);
        customNativeExpressAdView.loadAds();
    }

    /**
     * Uses the stored JSON when present; with none stored it fetches if a network is available and
     * otherwise closes the screen, as there is nothing to show.
     */
    private void loadDataFromCache() {
        mJsonCached = SharePrefUtils.getString("CACHE_STICKER", "");
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListStickers();
            } else {
                T.show(R.string.message_not_connect_network);
                finish();
            }
        } else {
            L.d(TAG, "LOAD [STICKERS] FROM CACHED");
            Gson gson = new Gson();
            // Parses the same shape that getListStickers stored with Gson.toJson, so cached and
            // fresh loads yield the same category list.
            Data cachedData = gson.fromJson(mJsonCached, Data.class);
            arrStickers = cachedData.getListCateSticker();
            setStickerAdapter();
        }
    }

    /**
     * Shows the name of the category at position; does nothing while no list has loaded.
     */
    private void setPageTitle(int position) {
        if (arrStickers == null || arrStickers.isEmpty()) {
            return;
        }
        textTitle.setText((arrStickers.get(position).getName()));
    }

    @Override
    public int getTaskId() {
        return super.getTaskId();
    }

    /**
     * Scales the tab strip height from a 210-pixel design height at 1920; for example a
     * 1280-pixel-high screen gives 1280 * 210 / 1920 = 140, with integer division dropping any
     * remainder.
     */
    private void resizeLayout() {
        DisplayMetrics metrics = ExtraUtils.getDisplayInfo(this);
        int SCREEN_HEIGHT = metrics.heightPixels;

        int header_tool = ((SCREEN_HEIGHT * 133) / ORIGIN_HEIGHT_SCREEN);
        int scrollTool = ((SCREEN_HEIGHT * 210) / ORIGIN_HEIGHT_SCREEN);

        ViewGroup.LayoutParams lp = mTabPageIndicator.getLayoutParams();
        lp.height = scrollTool;
        mTabPageIndicator.setLayoutHeight(scrollTool);
    }

    /**
     * Common end of both load paths: reorders the list, titles the first page, then builds pager
     * and tab icons from the same list so tab i matches page i. A missing or empty list skips all
     * of this.
     */
    private void setStickerAdapter() {
        arrStickers = changeIndexForTab();

        if (arrStickers == null || arrStickers.isEmpty())
            return;
        setPageTitle(0);
        FragmentPagerAdapter adapter = new ListStickerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabPageIndicator.setFolderIcon(getStickerTabIcon());
        mTabPageIndicator.setViewPager(mViewPager);
        mTabPageIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the first category whose folder matches "Tattoo", ignoring case, to index 0 and keeps
     * the rest in order; for example folders [Animal, tattoo, Text] become [tattoo, Animal, Text].
     * It edits arrStickers in place and returns it; with sorting off or no list it returns the
     * list unchanged.
     */
    private List<ListSticker> changeIndexForTab() {
        List<ListSticker> arr = arrStickers;
        if (arr == null || arr.isEmpty()
                || !mIsSortTab) {
            return arr;
        }

        String firstTabName = "Tattoo";
        int count = arr.size();
        for (int i = 0; i < count; i++) {
            ListSticker ls = arr.get(i);
            if (ls.getFolder().equalsIgnoreCase(firstTabName)) {
                // The loop stops right after the move, so the index shift caused by remove and add
                // never reaches another iteration.
                arr.remove(i);
                arr.add(0, ls);
                break;
            }
        }

        return arr;
    }

    /**
     * Collects each category's icon in list order, so the indicator's icons line up with the pager
     * pages.
     */
    private String[] getStickerTabIcon() {
        ArrayList<String> folderIcon = new ArrayList<>();
        for (ListSticker item : arrStickers) {
            folderIcon.add(item.getIcon());
        }
        String[] stockArr = new String[folderIcon.size()];
        return folderIcon.toArray(stockArr);
    }

    @Override
    public void onStickerClick(Object data, int position) {
        // Only ListSticker payloads are handled; other objects are ignored.
        if (data instanceof ListSticker) {
            // The position is stored one-based because it names the image file: a tap on position
            // 0 downloads image_1.png.
            mStickerDataSelected = new StickerClick(position + 1, (ListSticker) data);
            // Without the permission a request is issued instead, and the download waits for
            // onRequestPermissionsResult, which reads the stored choice.
            if (isPermissionAllow(REQUEST_WRITE_STORAGE, permission.WRITE_EXTERNAL_STORAGE)) {
                saveStickerToLocal();
            }

        }
    }

    /**
     * Downloads the chosen sticker as a bitmap with Glide, saves it as PNG and returns its path;
     * the loading indicator shown here is hidden in every callback.
     */
    private void saveStickerToLocal() {
        String rootPath = AppConst.ROOT_SAVE_STICKER;
        ExtraUtils.createFolder(rootPath);

        UtilLib.getInstance().showLoading(this, getString(R.string.message_download_in_app), null);
        // For example folder "Animal" with stored position 3 gives LINK_ROOT +
        // "/APP/PhotoEditor/Sticker/Animal/image_3.png".
        String urlImage = String.format(Locale.getDefault(),
                AppConst.LINK_ROOT + "/APP/PhotoEditor/Sticker/%s/image_%d.png",
                mStickerDataSelected.getData().getFolder(),
                mStickerDataSelected.getPosition());


        Glide.with(this)
                .load(urlImage)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        UtilLib.getInstance().hideLoading();
                        // The save path is formatted from the same folder and position as the URL,
                        // so each sticker image maps to its own file.
                        String targetPath = String.format(Locale.getDefault(), AppConst.SAVE_STICKER_PATH,
                                mStickerDataSelected.getData().getFolder(), mStickerDataSelected.getPosition());
                        // Only a successful save closes the screen; on failure the user stays and
                        // can pick again.
                        if (ExtraUtils.saveBitmapToPNG(resource, targetPath)) {
                            finishActivityAndReturn(targetPath);
                        } else {
                            T.show(R.string.error_save_image);
                        }

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        UtilLib.getInstance().hideLoading();
                        T.show(R.string.message_not_connect_network);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Hides the loading indicator also when the request is cleared without a
                        // result.
                        UtilLib.getInstance().hideLoading();
                    }
                });
    }

    /**
     * Returns RESULT_OK with the saved file path under "BUNDLE_KEY_STICKER_PATH" and closes the
     * screen.
     */
    private void finishActivityAndReturn(String url) {
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_KEY_STICKER_PATH", url);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void cacheData(String json) {
        // Written under the same key that loadDataFromCache and the network failure path read.
        SharePrefUtils.putString("CACHE_STICKER", json);
    }

    /**
     * API
     */
    private void getListStickers() {
        // Requests the list for the current locale in lower case; success replaces the cache and
        // shows the fresh list, while failure falls back to the stored JSON and closes the screen
        // only if none is stored.
        L.d(TAG, "LIST STICKERS SIZE: STARTING.... ");
        UtilLib.getInstance().showLoading(this);

        getAppService().getListSticker(AppUtils.getCurrentLocale().toLowerCase())
                .enqueue(new NetworkCallback<NetResponse<Data>>() {
                    @Override
                    public void onSuccess(NetResponse<Data> response) {
                        UtilLib.getInstance().hideLoading();
                        // The whole response data is serialized, so the cache holds everything
                        // returned rather than only the category list.
                        mData = response.getData();
                        arrStickers = mData.getListCateSticker();

                        Gson gson = new Gson();
                        String json = gson.toJson(mData);
                        cacheData(json);

                        setStickerAdapter();
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        UtilLib.getInstance().hideLoading();
                        L.d(TAG, "LIST STICKERS FAILED: " + error.getMessage());

                        mJsonCached = SharePrefUtils.getString("CACHE_STICKER", "");
                        if (!TextUtils.isEmpty(mJsonCached)) {
                            L.d(TAG, "LOAD STICKERS FROM CACHED");
                            Gson gson = new Gson();
                            Data cachedData = gson.fromJson(mJsonCached, Data.class);
                            arrStickers = cachedData.getListCateSticker();
                            setStickerAdapter();

                        } else {
                            T.show(R.string.message_not_connect_network);
                            finish();
                        }

                    }
                });
    }

    /**
     * Builds one ListStickerFragment per category, reading arrStickers at call time, so count,
     * titles and pages follow the current list.
     */
    private class ListStickerAdapter extends FragmentPagerAdapter {

        public ListStickerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Alternates backgrounds: even positions get bg_sticker_common, odd ones
            // bg_sticker_common_1.
            int bgColor = (position % 2) == 0 ? R.color.bg_sticker_common : R.color.bg_sticker_common_1;
            return ListStickerFragment.newInstance(arrStickers.get(position), bgColor);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrStickers.get(position).getName();
        }

        @Override
        public int getCount() {
            return arrStickers.size();
        }
    }

    /**
     * Pairs the one-based sticker index with its category, as needed by both the image URL and the
     * save path.
     */
    private class StickerClick {
        private int position;
        private ListSticker data;

        public StickerClick(int position, ListSticker data) {
            this.position = position;
            this.data = data;
        }

        public int getPosition() {
            return position;
        }

        public ListSticker getData() {
            return data;
        }
    }

    /**
     * Returns true when the permission is held; otherwise asks for it and returns false, and the
     * answer arrives in onRequestPermissionsResult with requestCode.
     */
    boolean isPermissionAllow(int requestCode, String permission) {
        if (AppUtils.isPermissionAllow(this, permission)) {
            return true;

        } else {
            AppUtils.requestPermission(this, permission, requestCode);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        // Re-checks the permission itself instead of reading grantResults; if granted it resumes
        // the download stored in mStickerDataSelected.
        if (requestCode == REQUEST_WRITE_STORAGE) {
            if (AppUtils.isPermissionAllow(this, permission.WRITE_EXTERNAL_STORAGE)) {
                saveStickerToLocal();

            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission.WRITE_EXTERNAL_STORAGE)) {
                    // He has denied and choose never show permission again!
                    openAppSettings();

                } else {
                    // The system will still prompt here, so the dialog's button repeats the
                    // request with the same code.
                    showDenyDialog(permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
                }
            }
        }
    }

    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(StickerActivity.this, permission, requestCode);
            }
        }, null);
    }

    /**
     * Its button opens this app's settings page, where the permission can still be granted once
     * the system no longer prompts.
     */
    private void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(StickerActivity.this, getPackageName());
            }

        }, null);
    }

}
