/*
 * Shows a grid of photo frames for the category the host currently holds, and reports taps on
 * frames to the host. Nothing is loaded when the view is created. Each time the page becomes
 * visible, setUserVisibleHint asks the host for its data. When that data is a PhotoFrames whose
 * folder name differs from the last one shown, it fills or refreshes the grid. onViewCreated
 * separately loads a native ad, trying Facebook first with AdMob as the fallback. The adapter is
 * created once and reused, so later categories only swap its data and scroll back to the top.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.ManagerAds;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.adapter.ListPhotoFramesAdapter;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.ICommunicateActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.Redirect;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.PhotoFrames;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;

import mylibsutil.util.L;

public class ListFrameFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "ListFrameFragment";

    @Bind(R.id.grid_photo_Frames)
    GridView mGridFrames;
    @Bind(R.id.layout_ads_photo_frames)
    LinearLayout mLayoutAdmob;

    /**
     * Created on the first fill and reused for every later category.
     */
    private ListPhotoFramesAdapter mAdapter;
    private ICommunicateActivity mListener;
    /**
     * Folder name of the category last shown; empty means nothing has been shown yet.
     */
    private String mCurrentCategory = "";

    public static ListFrameFragment newInstance(ICommunicateActivity listener) {
        ListFrameFragment fragment = new ListFrameFragment();
        // The listener is kept only in the field, not in the arguments.
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A page the system recreates gets its listener back from the host activity.
        if (context instanceof ICommunicateActivity) mListener = (ICommunicateActivity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.d(TAG, "FRAGMENT VISIBLE: " + isVisibleToUser);

        // mListener comes from newInstance, or from onAttach once the system recreates the page.
        if (isVisibleToUser) {
            Object data = mListener.getDataFromActivity();
            // Null or any other type leaves the grid unchanged.
            if (data != null && data instanceof PhotoFrames) {
                PhotoFrames photoFrame = (PhotoFrames) data;
                String newFolder = photoFrame.getNameFolder();
                // Example: showing folder A, a second A does nothing, then B sets mCurrentCategory
                // to B and refills. An empty name always takes the new folder.
                if (!TextUtils.isEmpty(mCurrentCategory)) {
                    if (!mCurrentCategory.equals(newFolder)) {
                        mCurrentCategory = newFolder;
                        fillGridViewStatus(photoFrame);
                    }
                } else {
                    mCurrentCategory = newFolder;
                    fillGridViewStatus(photoFrame);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_list_frames, container, false);
        ButterKnife.bind(this, mRootView);
        mGridFrames.setOnItemClickListener(this);
        // The column count comes from AppConst.COLUMNS_GRID_FRAME.
        mGridFrames.setNumColumns(AppConst.COLUMNS_GRID_FRAME);

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ad loads once per view creation, whichever category is shown.
        addAdsNative();
    }

    private void addAdsNative() {
        boolean isAdMob = ManagerAds.getInstance(getActivity()).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(getActivity()).isFacebook();

        if (isFacebook) {
            // Each call creates a new NativeAd, and the final local lets the listener render this
            // same ad.
            final NativeAd nativeAd = new NativeAd(getActivity(), "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
            nativeAd.setAdListener(new AdListener() {

                @Override
                public void onError(Ad ad, AdError error) {
                    // A Facebook failure falls back to an AdMob ad in the same container.
                    addNativeAdMob();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // An ad that loads after the page has left its activity is not rendered.
                    if (!isAdded()) return;
                    // Renders the loaded ad with the library's HEIGHT_100 template and appends it
                    // to the ad container.
                    View adView = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_100);
                    mLayoutAdmob.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            nativeAd.loadAd();
        } else if (isAdMob) {
            addNativeAdMob();
        }
    }

    private void addNativeAdMob() {
        // Builds a full-width, 100 dp high AdMob native express view that targets mLayoutAdmob,
        // then starts its load.
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(getActivity(),
                "YOUR_ADMOB_NATIVE_AD_UNIT_ID", new AdSize(AdSize.FULL_WIDTH, 100), mLayoutAdmob);

        customNativeExpressAdView.loadAds();
    }

    private void fillGridViewStatus(PhotoFrames data) {
        // A null category leaves the grid as it is.
        if (data != null) {
            if (mAdapter == null) {
                mAdapter = new ListPhotoFramesAdapter(getActivity());
                mAdapter.setData(data);
                mGridFrames.setAdapter(mAdapter);

            } else {
                // Scrolls to the top before swapping data, so the new category starts at its first
                // frame.
                mGridFrames.smoothScrollToPosition(0);
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ListPhotoFramesAdapter adapter = (ListPhotoFramesAdapter) adapterView.getAdapter();

        if (mListener != null) {
            // Position is sent one-based here: the first frame goes as 1, unlike the zero-based
            // index in the category page.
            mListener.onPassDataToActivity(Redirect.PHOTO_FRAME_ITEM_CLICK, adapter.getItem(position), position + 1);
        }
    }
}
