package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

/**
 * Hooks for base objects attached to the engine.
 */
public interface OnBaseObjectMainActivity {
	/**
	 * New base object added to the Engine.
	 */
	public void onAttach();
	
	/**
	 * Need to reload base object.
	 */
	public void onLoadResource();
}
