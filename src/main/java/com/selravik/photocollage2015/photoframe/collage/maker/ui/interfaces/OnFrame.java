package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

/**
 * Reports a click on a frame item by its position.
 */
public interface OnFrame {
	/**
	 * frame click
	 * @param position
	 */
	public void onItemFrameClick(int position);
}
