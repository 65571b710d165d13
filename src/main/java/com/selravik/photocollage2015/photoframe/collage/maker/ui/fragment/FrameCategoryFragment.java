/*
 * Shows a list of frame categories and reports the tapped one to the host through
 * ICommunicateActivity. newInstance stores a copy of the categories in the arguments, and onCreate
 * reads them back. onViewCreated then picks between the list and an ad area: with at least one
 * category it fills the list, and with none or null it hides the list and loads a native ad. The
 * ad path tries Facebook first and falls back to AdMob on error, or goes straight to AdMob when
 * only that is enabled. A tap sends Redirect.FRAME_CATEGORY_CLICK, the category and its position
 * to the host.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.ManagerAds;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.adapter.FrameCategoryAdapter;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.ICommunicateActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.Redirect;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.PhotoFrames;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import java.util.ArrayList;
import java.util.List;

public class FrameCategoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.layout_ads_category_empty)
    LinearLayout layoutAds;
    @Bind(R.id.list_frame_category)
    ListView mListCate;

    /**
     * Set by newInstance and replaced in onAttach when the context implements
     * ICommunicateActivity; onItemClick checks it for null.
     */
    private ICommunicateActivity mListener;
    /**
     * Categories read from the arguments; stays null when the fragment has no arguments.
     */
    private List<PhotoFrames> arrData;

    /**
     * The categories are kept in the arguments and the listener is the host activity, so a page
     * the system recreates gets both back.
     */
    public static FrameCategoryFragment newInstance(List<PhotoFrames> arr, ICommunicateActivity listener) {
        FrameCategoryFragment fragment = new FrameCategoryFragment();
        Bundle args = new Bundle();
        // Copying into an ArrayList makes the value Serializable whatever List type the caller
        // passed; a null arr throws here.
        args.putSerializable("arrData", new ArrayList<>(arr));
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the listener given to newInstance whenever the host implements the interface.
        if (context instanceof ICommunicateActivity) mListener = (ICommunicateActivity) context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of whatever newInstance stored under "arrData".
        if (getArguments() != null) arrData = (List<PhotoFrames>) getArguments().getSerializable("arrData");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_frame_category, container, false);
        // Binding fills layoutAds and mListCate, so it must come before the list is touched.
        ButterKnife.bind(this, root);
        mListCate.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Example: three categories show the list and hide the ad area; an empty or null list
        // shows only the ad area.
        if (arrData != null && arrData.size() > 0) {
            layoutAds.setVisibility(View.GONE);
            fillListCategory();
        } else {
            mListCate.setVisibility(View.GONE);
            layoutAds.setVisibility(View.VISIBLE);
            addAdsNative();
        }
    }

    private void addAdsNative() {
        // Both flags are read, but Facebook takes precedence when both are true.
        boolean isAdMob = ManagerAds.getInstance(getActivity()).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(getActivity()).isFacebook();

        if (isFacebook) {
            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {
                    // An ad that loads after the page has left its activity is not rendered.
                    if (!isAdded()) return;
                    View adView = FacebookAds.getInstance().getRenderNativeAd(getActivity(), NativeAdView.Type.HEIGHT_100);
                    layoutAds.addView(adView);
                }

                @Override
                public void onError() {
                    // A Facebook failure falls back to an AdMob ad in the same container.
                    addNativeAdMob();
                }
            });

            FacebookAds.getInstance().initNativeAd(getActivity(), "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        } else if (isAdMob) {
            addNativeAdMob();
        }
    }

    private void addNativeAdMob() {
        // Builds a full-width, 100 dp high AdMob native express view that targets layoutAds, then
        // starts its load.
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(getActivity(),
                "YOUR_ADMOB_NATIVE_AD_UNIT_ID", new AdSize(AdSize.FULL_WIDTH, 100), layoutAds);

        customNativeExpressAdView.loadAds();
    }

    private void fillListCategory() {
        // The adapter receives the same list object that came from the arguments.
        FrameCategoryAdapter adapter = new FrameCategoryAdapter(getActivity(), arrData);
        mListCate.setAdapter(adapter);
        mListCate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter comes from the clicked view; a null item or missing listener makes the tap
        // do nothing.
        FrameCategoryAdapter adapter = (FrameCategoryAdapter) adapterView.getAdapter();

        PhotoFrames cate = adapter.getItem(position);
        if (cate != null && mListener != null) {
            // Position is the zero-based row index.
            mListener.onPassDataToActivity(Redirect.FRAME_CATEGORY_CLICK, cate, position);
        }
    }

}
