package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

/**
 * Những view: PaintStickers, PaintText, ResizeView cần tắt đi thì chúng ta gọi đến onHideViewCenter()
 */
public interface OnManagerViewCenter {
	/**
	 * Khi bạn chọn một sự kiện nào đó trong khi 3 view đang bật có nghĩa là 
	 * bạn cần tắt chúng đi => onHideViewCenter()
	 */
	public void onHideViewCenter();
}
