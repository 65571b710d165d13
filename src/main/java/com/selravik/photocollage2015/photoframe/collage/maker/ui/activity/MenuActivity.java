/*
 * Each entry opens a photo picker or the frame screen with startActivityForResult.
 * onActivityResult turns the returned paths or frame into extras for PhotoEditorActivity, choosing
 * the editor type by request code. The photo editor and Tattoo share one picker request;
 * isSortTab, set on the click, tells them apart when the result arrives. onResume reports a screen
 * view each time the menu is shown.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.piclistphotofromgallery.activity.PickImageExtendsActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.AppUtils;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.RequestCode;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.TYPE_PHOTO_EDITOR;

import java.util.ArrayList;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * The home screen: one entry for each mode of the app.
 */
public class MenuActivity extends AppCompatActivity implements OnCustomClickListener {
    /**
     * Tattoo is the photo editor with the Tattoo sticker tab first.
     */
    private boolean isSortTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Every entry gets the same scale-on-touch listener, and OnCustomClick routes by view id.
        int[] entries = {R.id.btnPhotoEditor, R.id.btnCollage, R.id.btnPhotoFrames, R.id.btnTattoo};
        for (int id : entries) {
            UtilLib.getInstance().setOnCustomTouchViewScale(findViewById(id), this);
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btnPhotoEditor:
            case R.id.btnTattoo:
                // Kept until onActivityResult, because the picker's result carries no sign of
                // which entry started it.
                isSortTab = v.getId() == R.id.btnTattoo;
                Intent pickOne = new Intent(this, PickImageExtendsActivity.class);
                // A minimum and maximum of 1 limit the picker to one photo, whose path is read
                // below as KEY_PATH_IMAGE_RESULT.
                pickOne.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                pickOne.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
                pickOne.putExtra("KEY_ACTION", 1);
                startActivityForResult(pickOne, RequestCode.PICK_IMAGE);
                break;
            case R.id.btnCollage:
                // The collage picker's paths come back as the list KEY_DATA_RESULT, read below.
                Intent pickMany = new Intent(this, PickImageExtendsActivity.class);
                pickMany.putExtra("KEY_LIMIT_MIN_IMAGE", AppConst.MIN_SIZE_SELECT_PHOTO);
                pickMany.putExtra("KEY_LIMIT_MAX_IMAGE", AppConst.MAX_SIZE_SELECT_PHOTO);
                startActivityForResult(pickMany, RequestCode.PICK_IMAGE_SCREEN);
                break;
            case R.id.btnPhotoFrames:
                startActivityForResult(new Intent(this, PhotoFrameActivity.class), RequestCode.PHOTO_FRAMES_SCREEN);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data starts nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Intent editor = new Intent(this, PhotoEditorActivity.class);
        if (requestCode == RequestCode.PICK_IMAGE) {
            editor.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
            editor.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR, data.getStringExtra("KEY_PATH_IMAGE_RESULT"));
            editor.putExtra(AppConst.BUNDLE_KEY_IS_SORT_TAB, isSortTab);
        } else if (requestCode == RequestCode.PICK_IMAGE_SCREEN) {
            ArrayList<String> paths = data.getStringArrayListExtra("KEY_DATA_RESULT");
            editor.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.PHOTO_COLLAGE);
            // The grid style is the number of photos picked, starting at style index 0. For
            // example, three photos select the three-slot layouts.
            editor.putExtra(AppConst.BUNDLE_KEY_GRID_STYLE, paths.size());
            editor.putExtra(AppConst.BUNDLE_KEY_IMAGE_INDEX, 0);
            editor.putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK, paths);
        } else if (requestCode == RequestCode.PHOTO_FRAMES_SCREEN) {
            editor.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.PHOTO_FRAME);
            // The frame file path and the chosen frame object from PhotoFrameActivity's result are
            // passed on unchanged.
            editor.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_FRAME, data.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH));
            editor.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED,
                    data.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED));
        } else {
            // Any other request code returns before the editor is started.
            return;
        }
        startActivity(editor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including the return from a picker or the editor.
        AppUtils.sendTracker(getApplication());
    }
}
