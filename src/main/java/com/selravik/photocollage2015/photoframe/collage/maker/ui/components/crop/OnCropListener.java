package com.selravik.photocollage2015.photoframe.collage.maker.ui.components.crop;

import android.graphics.Bitmap;

/**
 * Receives the cropped bitmap, or null when cropping failed.
 */
public interface OnCropListener {
    void OnCropComplete(Bitmap bitmap);
}
