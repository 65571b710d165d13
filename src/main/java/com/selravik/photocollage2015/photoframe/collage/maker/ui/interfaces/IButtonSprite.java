/*
 * The same touch-phase callbacks as the animated variant, but for a plain AndEngine Sprite, each
 * returning a sprite.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {
	public Sprite onDown(Sprite sprite);

	public Sprite onUp(Sprite sprite);

	public Sprite onMove(Sprite sprite);

	public Sprite onMoveOut(Sprite sprite);

	public Sprite onClick(Sprite sprite);
}
