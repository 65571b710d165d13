package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Sprite events that drive the editing tools; indexbg identifies the background slot that holds
 * the sprite.
 */
public interface OnSetSpriteForTools {
	/**
	 * ví dụ: sau khi scale xong lúc đó chúng ta hiển thị bottom và lúc đó onScaleUp mới dc hiện lên
	 * @param sp: đối tượng vừa scale xong
	 * @param indexbg: index of bg
	 */
	public void onScaleUp(Sprite sp, int indexbg);

	/**
	 * láy đối tượng đang được hiển thị lên và xử lý.
	 * Ví dụ: setMute image and text hiện tại
	 * @param sp: Sprite
	 * @param indexbg: index of bg
	 */
	public void onSetSpriteForTools(Sprite sp, int indexbg);


	/**
	 * Khi dữ liệu thay đổi gọi đến
	 * @param sp: đối tượng 
	 * @param indexbg: index of bg
	 */
	public void onReload(Sprite sp, int indexbg);
	
	public void onDoubleClick(Sprite sp, int indexbg);

	public void onDeleteSprite();
	
	public void OnPhotoUpPhotoFrame();
	
	public void OnPhotoDownPhotoFrame();
}
