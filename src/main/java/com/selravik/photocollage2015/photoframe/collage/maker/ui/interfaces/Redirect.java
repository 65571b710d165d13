package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

/**
 * Tags data sent through onPassDataToActivity; NONE means there is no redirect.
 */
public enum Redirect {
	/**
	 * Null.
	 */
	NONE,
	/**
	 * Người dùng nhấn chọn frame category
	 */
	FRAME_CATEGORY_CLICK,
	/**
	 * Người dùng nhấn chọn frame item
	 */
	PHOTO_FRAME_ITEM_CLICK,
	
}
