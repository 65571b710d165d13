/*
 * Backs a list of frame categories with the caller's own List, which the adapter holds rather than
 * copies. Count, item and row all read that list by position.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.AppUtils;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.PhotoFrames;

import java.util.List;

/**
 * One row per frame category: its icon from the server and its name, English when the locale is
 * "en", otherwise the Vi name (as PhotoFrameActivity titles the frame page).
 */
public class FrameCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<PhotoFrames> arrData;

    public FrameCategoryAdapter(Context context, List<PhotoFrames> arr) {
        mContext = context;
        arrData = arr;
    }

    @Override
    public int getCount() {
        return arrData.size();
    }

    @Override
    public PhotoFrames getItem(int position) {
        return arrData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated; rows the list hands back are reused. Every field is set
        // again below, so a reused row shows none of its old data.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_frame_category, parent, false);
        }
        PhotoFrames item = getItem(position);
        TextView textName = (TextView) convertView.findViewById(R.id.text_name_category);
        ImageView imageIcon = (ImageView) convertView.findViewById(R.id.image_icon_category);
        // The language is upper-cased before comparing, so "en" matches. Every other language,
        // Vietnamese or not, shows the Vi name.
        textName.setText(AppUtils.getCurrentLocale().toUpperCase().equals("EN") ? item.getNameEn() : item.getNameVi());
        // The icon URL is the category icon base followed by the item's icon name.
        Glide.with(mContext).load(AppConst.URL_TO_CATEGORY_ICON + item.getIcon()).into(imageIcon);
        return convertView;
    }
}
