/*
 * Sets up the editor's top bar and routes its back, save and share buttons to PhotoEditorActivity.
 * The constructor sizes the bar from the screen height and registers the buttons. The activity
 * later reads that height and shows or hides the bar through setVisibleLayoutTopPhotoEditor. Share
 * first checks the storage write permission; without it, share asks for the permission with
 * RequestCode.SAVE_PHOTO_FOR_SHARE, and the activity must continue once the answer arrives.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import base.libs.andengine.ConfigScreen;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.RequestCode;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * The editor's top bar: back, share and save. Its height is AppConst.PERCENT_TOP percent of the
 * screen height, fixed up front so the scene can be laid out before the views are measured.
 */
public class ToolsTop implements OnCustomClickListener {
    private PhotoEditorActivity photoEditorActivity;
    private View layoutTopPhotoEditor;
    private int heightViewLayoutTop;

    public ToolsTop(PhotoEditorActivity photoEditorActivity, View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        layoutTopPhotoEditor = mainView.findViewById(R.id.layoutTopPhotoEditor);
        // The height is SCREENHEIGHT * PERCENT_TOP / 100, rounded down. For example, a PERCENT_TOP
        // of p = 8 on 1920 pixels gives 153.6 and so 153.
        heightViewLayoutTop = (int) (ConfigScreen.SCREENHEIGHT / 100f * AppConst.PERCENT_TOP);
        layoutTopPhotoEditor.getLayoutParams().height = heightViewLayoutTop;
        int[] buttons = {R.id.btnBack, R.id.btnSave, R.id.btnShare};
        for (int id : buttons) {
            UtilLib.getInstance().setOnCustomTouchViewScale(mainView.findViewById(id), this);
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btnBack:
                photoEditorActivity.OnBackClick();
                break;
            case R.id.btnSave:
                photoEditorActivity.OnSaveClick();
                break;
            case R.id.btnShare:
                // Saving for share writes a file, hence the storage permission check. With the
                // permission granted, the save starts at once.
                if (UtilLib.getInstance().isPermissionAllow(photoEditorActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    photoEditorActivity.startSavePhotoForShare();
                } else {
                    // Without the permission nothing is saved here; the activity's permission
                    // result for this request code has to start the save.
                    UtilLib.getInstance().requestPermission(photoEditorActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO_FOR_SHARE);
                }
                break;
        }
    }

    public int getHeightViewLayoutTop() {
        return heightViewLayoutTop;
    }

    public void setVisibleLayoutTopPhotoEditor(int visible) {
        // An unchanged visibility is ignored so the fade does not restart. Only showing fades in;
        // hiding takes effect at once.
        if (layoutTopPhotoEditor.getVisibility() != visible) {
            layoutTopPhotoEditor.setVisibility(visible);
            if (visible == View.VISIBLE) {
                layoutTopPhotoEditor.startAnimation(AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in));
            }
        }
    }
}
