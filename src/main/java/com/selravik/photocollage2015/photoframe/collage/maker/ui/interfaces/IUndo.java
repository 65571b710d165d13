package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

/**
 * Reports when undo becomes possible (addItem) and when nothing is left to undo (noItem).
 */
public interface IUndo {
	/***
	 * Khi thêm một sprite vào RelativeLayoutMain
	 */
	public void addItem();

	/***
	 * Khi không thể undo nữa
	 */
	public void noItem();
}
