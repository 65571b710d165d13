package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

import android.graphics.Bitmap;

/**
 * Result of loading a bitmap from a URL: the bitmap on success, or onFail.
 */
public interface OnLoadImageFromURL {
	/***
	 * Khi mà bitmap được load thành công
	 * @param bitmap
	 */
	public void onCompleted(Bitmap bitmap);
	
	/***
	 * Nếu không load được bitmap
	 */
	public void onFail();
}
