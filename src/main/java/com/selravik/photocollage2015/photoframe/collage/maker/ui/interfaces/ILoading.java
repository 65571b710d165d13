package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

/**
 * Called after the loading indicator is shown or hidden, so UI changes follow it.
 */
public interface ILoading {
	/**
	 * When show loading, need update UI.
	 */
	public void showLoadingCompleted();
	
	/**
	 * When hide loading, need update UI.
	 */
	public void closeLoadingCompleted();
}
