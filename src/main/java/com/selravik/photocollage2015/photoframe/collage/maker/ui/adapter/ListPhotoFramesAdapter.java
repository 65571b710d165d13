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
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.PhotoFrames;

import java.util.Locale;

/**
 * One cell per frame of a category, showing its thumbnail from the server; cell i is frame i + 1.
 * Every cell's item is the category itself, which the caller tags with the clicked number.
 */
public class ListPhotoFramesAdapter extends BaseAdapter {

    private Context mContext;
    private PhotoFrames mData;

    public ListPhotoFramesAdapter(Context context) {
        mContext = context;
    }

    public void setData(PhotoFrames data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.getTotalFrame();
    }

    @Override
    public PhotoFrames getItem(int position) {
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false);
        }
        String url = String.format(Locale.getDefault(), AppConst.ULR_PHOTO_FRAME_THUMB, mData.getNameFolder(), position + 1);
        Glide.with(mContext).load(url).into((ImageView) convertView);
        return convertView;
    }
}
