package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

/**
 * Listener for the frame list; passes the frame's URL and the grid style it defines.
 */
public interface OnListFrame {

	/**
	 * Chose Frame Seleted
	 * @param urlFrame
	 * @param indexGridStyle
	 */
	public void OnItemFrameClick(String urlFrame, int indexGridStyle);
}
