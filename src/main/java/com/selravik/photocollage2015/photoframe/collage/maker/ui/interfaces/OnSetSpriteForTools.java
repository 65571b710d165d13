package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Sprite events that drive the editing tools; type is AppConst.TYPE_PHOTO for a photo slot and
 * AppConst.TYPE_STICKER for a text or sticker item.
 */
public interface OnSetSpriteForTools {
	/**
	 * ví dụ: sau khi scale xong lúc đó chúng ta hiển thị bottom và lúc đó onScaleUp mới dc hiện lên
	 * @param sp: đối tượng vừa scale xong
	 * @param type: kind of sprite
	 */
	public void onScaleUp(Sprite sp, int type);

	/**
	 * láy đối tượng đang được hiển thị lên và xử lý.
	 * Ví dụ: setMute image and text hiện tại
	 * @param sp: Sprite
	 * @param type: kind of sprite
	 */
	public void onSetSpriteForTools(Sprite sp, int type);


	/**
	 * Khi dữ liệu thay đổi gọi đến
	 * @param sp: đối tượng 
	 * @param type: kind of sprite
	 */
	public void onReload(Sprite sp, int type);
	
	public void onDoubleClick(Sprite sp, int type);

	public void onDeleteSprite();
	
	public void OnPhotoUpPhotoFrame();
	
	public void OnPhotoDownPhotoFrame();
}
