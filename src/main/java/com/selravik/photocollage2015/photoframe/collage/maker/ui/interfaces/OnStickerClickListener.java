/*
 * Callback for a sticker tap, passing its texture region and index.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

public interface OnStickerClickListener {
	public void onStickerClick(Object mTextureRegion, int index);
}
