/*
 * Shows one sticker category in a grid over a chosen background and passes taps to the host
 * activity. newInstance stores the category and a background resource id in the arguments, and
 * onCreate reads them back. onAttach requires the host to implement OnStickerClickListener.
 * onCreateView inflates the page, applies the background and fills the grid at once. Each tap
 * reports the sticker and its zero-based position.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.selravik.photocollage2015.photoframe.collage.maker.ui.adapter.StickerPhotoAdapter;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnStickerClickListener;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.ListSticker;

public class ListStickerFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "ListStickerFragment";

    @Bind(R.id.grid_sticker)
    GridView mGridStickers;
    @Bind(R.id.layoutAdmob)
    LinearLayout mLayoutAdmob;

    /**
     * Always the host context; onAttach throws if the cast fails.
     */
    private OnStickerClickListener mListener;
    /**
     * Category read from the arguments; null leaves the grid without an adapter.
     */
    private ListSticker mStatus;
    private View mRootView;
    /**
     * This default applies only when the fragment is built without newInstance.
     */
    private int mBkgColor = R.color.bg_sticker_common;

    /**
     * The category and colour are kept in the arguments, so a page the system recreates gets them
     * back in onCreate.
     */
    public static ListStickerFragment newInstance(ListSticker content, int bkgColor) {
        ListStickerFragment fragment = new ListStickerFragment();
        Bundle args = new Bundle();
        args.putSerializable("content", content);
        args.putInt("bkgColor", bkgColor);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStatus = (ListSticker) getArguments().getSerializable("content");
            // Keeps the current value when the key is absent, for example when arguments were set
            // without it.
            mBkgColor = getArguments().getInt("bkgColor", mBkgColor);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host without the interface makes attaching fail with a RuntimeException, so the
            // failure shows at attach and not at a later tap.
            mListener = (OnStickerClickListener) context;

        } catch (ClassCastException e) {
            throw new RuntimeException("Host activity must be implement OnStickerClickListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_list_sticker, container, false);
        // mBkgColor is used as a resource id, so it must name a colour or drawable resource.
        mRootView.setBackgroundResource(mBkgColor);

        ButterKnife.bind(this, mRootView);
        mGridStickers.setOnItemClickListener(this);
        mGridStickers.setNumColumns(AppConst.COLUMNS_GRID_STICKER);
        // The grid is filled during view creation, so each recreated view gets a fresh adapter.
        fillGridViewStatus();

        return mRootView;
    }

    private void fillGridViewStatus() {
        if (mStatus != null) {
            StickerPhotoAdapter adapter = new StickerPhotoAdapter(getActivity(), mStatus);
            mGridStickers.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        StickerPhotoAdapter adapter = (StickerPhotoAdapter) adapterView.getAdapter();

        if (mListener != null) {
            // The position passed is the zero-based grid index.
            mListener.onStickerClick(adapter.getItem(position), position);
        }
    }
}
