package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

/**
 * Listener for the layout list.
 */
public interface OnListLayout {
	/**
	 * Chose layout
	 * @param pIndexLayout
	 */
	public void OnItemLayoutClick(int pIndexLayout);
}
