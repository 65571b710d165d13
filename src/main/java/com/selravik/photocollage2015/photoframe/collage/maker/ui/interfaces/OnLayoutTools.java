package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

/**
 * Edit actions on the selected view; pIndexObj picks the target, while the flips take no index.
 */
public interface OnLayoutTools {
	public void OnRotateL(int pIndexObj);

	public void OnRotateR(int pIndexObj);

	public void OnFlipH();

	public void OnFlipV();

	public void OnZoomIn(int pIndexObj);

	public void OnZoomOut(int pIndexObj);
	
	/**
	 * xoay ảnh
	 * pIndexObj: index of View
	 */
	public void OnRotate360(int pIndexObj);
	
	/**
	 * Change photo from example
	 */
	public void OnChangePhoto();
	
	/**
	 * Show or hide bottom tools
	 */
	public void OnShowHideLayoutToolsBottom(int visibility);
}
