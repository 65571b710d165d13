/*
 * Callbacks for the bottom toolbar, one per tool button: layout, blur, crop, frame, color, filter,
 * text, photo, sticker, share.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

public interface OnToolsMasterBottom {
	public void OnLayoutClick();

	public void OnBlurClick();

	public void OnCropClick();

	public void OnFrameClick();

	public void OnColorClick();

	public void OnFilterClick();

	public void OnTextClick();

	public void OnAddPhotoClick();

	public void OnStickerClick();
	
	public void OnShareClick();
}
