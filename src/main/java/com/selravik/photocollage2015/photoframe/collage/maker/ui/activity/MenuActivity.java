package com.selravik.photocollage2015.photoframe.collage.maker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.selravik.photocollage2015.photoframe.collage.maker.AppUtils;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.RequestCode;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * The home screen: one entry for each mode of the app.
 */
public class MenuActivity extends AppCompatActivity implements OnCustomClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        int[] entries = {R.id.btnPhotoEditor, R.id.btnCollage, R.id.btnPhotoFrames, R.id.btnTattoo};
        for (int id : entries) {
            UtilLib.getInstance().setOnCustomTouchViewScale(findViewById(id), this);
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btnPhotoFrames:
                startActivityForResult(new Intent(this, PhotoFrameActivity.class), RequestCode.PHOTO_FRAMES_SCREEN);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.sendTracker(getApplication());
    }
}
