package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

/**
 * Hooks for loading and releasing a component's engine resources.
 */
public interface ILoadUnLoadResource {
	/**
	 * Loads engine resurces.
	 */
	public void loadResource();
	
	/**
	 * Unloads engine resurces.
	 */
	public void unLoadResource();
}
