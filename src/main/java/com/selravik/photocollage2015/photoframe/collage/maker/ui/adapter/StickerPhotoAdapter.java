/*
 * Grid for one sticker category. The cell count is the category's sticker total, and each cell
 * builds its image URL from the folder and its 1-based number, then loads it with Glide.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.ListSticker;

import java.util.Locale;

/**
 * The stickers of one category: cell i shows the server's image_(i + 1) of its folder. Every
 * cell's item is the category, as StickerActivity.onStickerClick expects.
 */
public class StickerPhotoAdapter extends BaseAdapter {

    private Context mContext;
    private ListSticker mData;

    public StickerPhotoAdapter(Context context, ListSticker data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // One cell per sticker in the category; a total of 0 shows an empty grid.
        return mData.getTotalSticker();
    }

    @Override
    public ListSticker getItem(int position) {
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflated root is cast to ImageView below, so item_grid_image must have an
            // ImageView at its root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false);
        }
        // Server images are numbered from 1, so cell 0 loads image 1.
        String url = String.format(Locale.getDefault(), AppConst.URL_IMAGE_STICKER, mData.getFolder(), position + 1);
        Glide.with(mContext).load(url).into((ImageView) convertView);
        return convertView;
    }
}
