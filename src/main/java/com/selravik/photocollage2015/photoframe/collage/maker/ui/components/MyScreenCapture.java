package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnCapture;

import org.andengine.entity.util.ScreenCapture;

import base.libs.andengine.BaseGame;

/**
 * Captures a region of the editor's scene to a file. The region is set first, with its Y counted
 * from the bottom of the screen.
 */
public class MyScreenCapture {
    private int xCapture, yCapture, widthCapture, heightCapture;

    public void set(int x, int y, int width, int height) {
        xCapture = x;
        yCapture = y;
        widthCapture = width;
        heightCapture = height;
    }

    /**
     * Type AppConst.ACTION_SAVE (0) writes to the save folder, ACTION_SHARE (1) to the share folder
     * and ACTION_BLUR (3) to the temp folder.
     */
    public void capture(BaseGame baseGame, String nameFile, int type, final OnCapture onCapture) {
        String folder = AppConst.PATH_FILE_SAVE_PHOTO;
        if (type == AppConst.ACTION_SHARE) {
            folder = AppConst.PATH_FILE_SAVE_SHARE_PHOTO;
        } else if (type == AppConst.ACTION_BLUR) {
            folder = AppConst.TEMP_PHOTO;
        }
        new ScreenCapture().capture(baseGame.mEngine, xCapture, yCapture, widthCapture, heightCapture,
                folder + nameFile, new ScreenCapture.IScreenCaptureCallback() {
                    @Override
                    public void onScreenCaptured(String pFilePath) {
                        onCapture.onSuccess(pFilePath);
                    }

                    @Override
                    public void onScreenCaptureFailed(String pFilePath, Exception pException) {
                        pException.printStackTrace();
                        onCapture.onFail();
                    }
                });
    }
}
