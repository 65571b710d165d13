/*
 * Builds the colour panel once in the constructor and afterwards only toggles its visibility. The
 * activity plays two roles: it receives preset taps as the OnListColor, and it opens the picker
 * dialog. Cancel and Apply both just hide the panel and show the top toolbar again; neither does
 * anything else.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnListColor;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * Colour panel: the picker item (the colour-picker dialog) and a row of preset colours from
 * R.array.list_color_frame; a tap on a preset hands its colour to OnListColor.
 */
public class ListColor implements OnCustomClickListener {
    private PhotoEditorActivity photoEditorActivity;
    private View layoutListColor;
    private OnListColor onListColor;

    public ListColor(PhotoEditorActivity photoEditorActivity, View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        // The activity is used as the listener, so it must implement OnListColor.
        onListColor = photoEditorActivity;
        layoutListColor = mainView.findViewById(R.id.layoutListColor);
        // Consumes taps on the panel's empty areas.
        layoutListColor.setClickable(true);
        // Only these three views get the scale-on-touch listener; preset swatches use plain click
        // listeners.
        int[] buttons = {R.id.colorCancel, R.id.colorApply, R.id.itemColorPicker};
        for (int id : buttons) {
            UtilLib.getInstance().setOnCustomTouchViewScale(mainView.findViewById(id), this);
        }

        LinearLayout listColor = (LinearLayout) mainView.findViewById(R.id.listColor);
        View picker = mainView.findViewById(R.id.itemColorPicker);
        TypedArray colors = photoEditorActivity.getResources().obtainTypedArray(R.array.list_color_frame);
        for (int i = 0; i < colors.length(); i++) {
            // A missing entry falls back to 0. color is final, so each swatch's listener keeps its
            // own value.
            final int color = colors.getColor(i, 0);
            View item = new View(photoEditorActivity);
            item.setBackgroundColor(color);
            // Each swatch gets its own copy of the picker item's layout params, so it matches that
            // item's size, margins and weight.
            item.setLayoutParams(new LinearLayout.LayoutParams((LinearLayout.LayoutParams) picker.getLayoutParams()));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onListColor.OnItemColorClick(color);
                }
            });
            listColor.addView(item);
        }
        // The typed array is released once every colour is read; it must not be used after this.
        colors.recycle();
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.itemColorPicker:
                photoEditorActivity.showDialogSelectColor(photoEditorActivity);
                break;
            case R.id.colorCancel:
            case R.id.colorApply:
                setVisibleLayout(View.GONE);
                photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
                break;
        }
    }

    public void setVisibleLayout(int visible) {
        // Acts only on a real change, so repeated VISIBLE calls do not restart the fade-in; hiding
        // has no animation.
        if (layoutListColor.getVisibility() != visible) {
            layoutListColor.setVisibility(visible);
            if (visible == View.VISIBLE) {
                layoutListColor.startAnimation(AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in));
            }
        }
    }
}
