package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

/**
 * Notified when the time progress bar reaches its end.
 */
public interface ITimeProgessbar {
	/**
	 * Khi Proessbar chạy đến "END"
	 */
	public void endTimeAttach();
}
