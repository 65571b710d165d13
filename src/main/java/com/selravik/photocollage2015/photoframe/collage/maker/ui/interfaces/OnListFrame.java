package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

/**
 * Listener for the frame list; passes both the frame file name and its index.
 */
public interface OnListFrame {

	/**
	 * Chose Frame Seleted
	 * @param nameFileFrame
	 * @param pIndexFrame
	 */
	public void OnItemFrameClick(String nameFileFrame, int pIndexFrame);
}
