package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

/**
 * Actions for the top bar's back and save buttons.
 */
public interface OnToolsTop {
	
	/**Click Back, thiết kế sử dụng Frame :D*/
	public void OnBackClick();
	
	public void OnSaveClick();
}
