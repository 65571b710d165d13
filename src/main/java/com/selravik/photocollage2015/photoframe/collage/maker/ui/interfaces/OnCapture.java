/*
 * Reports a capture result: the saved file path, or failure.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

public interface OnCapture {
	public void onSuccess(String path);
	public void onFail();
}
