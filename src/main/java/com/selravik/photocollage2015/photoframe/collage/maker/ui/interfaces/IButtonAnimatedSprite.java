/*
 * Callbacks for touch phases on an AndEngine AnimatedSprite button (down, up, move, moving out,
 * click), each returning a sprite.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {
	public AnimatedSprite onDown(AnimatedSprite sprite);

	public AnimatedSprite onUp(AnimatedSprite sprite);

	public AnimatedSprite onMove(AnimatedSprite sprite);

	public AnimatedSprite onMoveOut(AnimatedSprite sprite);

	public AnimatedSprite onClick(AnimatedSprite sprite);
}
