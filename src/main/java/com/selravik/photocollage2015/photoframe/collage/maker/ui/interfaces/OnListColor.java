package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

/**
 * Listener for the background color list.
 */
public interface OnListColor {
	/**
	 * Chose color background
	 * @param pIndexColor
	 */
	public void OnItemColorClick(int pIndexColor);
}
