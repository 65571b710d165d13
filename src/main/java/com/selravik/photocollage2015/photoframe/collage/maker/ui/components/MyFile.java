package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.app.Activity;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;

import java.io.File;
import java.io.IOException;

import mylibsutil.util.ExtraUtils;

/**
 * The folders the editor writes to.
 */
public class MyFile {

    /**
     * Makes the save, share and temp folders; the share and temp ones get a .nomedia file so
     * galleries do not list them.
     */
    public static void init(Activity activity) {
        ExtraUtils.createFolder(AppConst.PATH_FILE_SAVE_PHOTO);
        ExtraUtils.createFolder(AppConst.PATH_FILE_SAVE_SHARE_PHOTO);
        ExtraUtils.createFolder(AppConst.TEMP_PHOTO);
        try {
            new File(AppConst.HIDE_FOLDER_SHARE).createNewFile();
            new File(AppConst.HIDE_FOLDER_TEMP_PHOTO).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
