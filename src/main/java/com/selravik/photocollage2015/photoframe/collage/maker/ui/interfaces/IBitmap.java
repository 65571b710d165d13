/*
 * Callback that receives a finished Bitmap once it is ready.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

import android.graphics.Bitmap;

public interface IBitmap {
	public void onCompleted(Bitmap bitmap);
}
