package com.selravik.photocollage2015.photoframe.collage.maker.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Stars that burst from where the screen is touched: each moves out and fades, and is removed
 * when its move ends.
 */
public class StarEffects extends BaseObjectLibsWallpaper {
	static final int TOTAL_STAR = 5;
	static final float DURATION = 1.0f;
	ITextureRegion mStarTTR;
	float distance = 0.0f;

	public StarEffects(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService,
			RectangularShape mRectangularShape) {
		super(mMainBaseLiveWallpaperService);
		// Stars travel a sixth of the shape's width.
		this.distance = mRectangularShape.getWidth() / 6;
		mStarTTR = loadTextureRegion("live_wallpaper/", "star.png", 32, 32, mListBitmapTextureAtlas);
	}

	public void addTouch(float x, float y, RectangularShape mRectangularShape) {
		// Each star starts centred on the touch.
		float pX = x - mStarTTR.getWidth() / 2;
		float pY = y - mStarTTR.getHeight() / 2;
		// Spread evenly around the touch, from a random starting angle.
		float start = UtilLib.getInstance().getRandomIndex(0, 360);
		for (int i = 0; i < TOTAL_STAR; i++) {
			double angle = Math.toRadians(start + 360f * i / TOTAL_STAR);
			float pToX = pX + (float) (distance * Math.cos(angle));
			float pToY = pY + (float) (distance * Math.sin(angle));
			final Sprite mSprite = new Sprite(pX, pY, mStarTTR, mVertexBufferObjectManager);
			mSprite.registerEntityModifier(new AlphaModifier(DURATION, 1.0f, 0.0f));
			mSprite.registerEntityModifier(new MoveModifier(DURATION, pX, pToX, pY, pToY) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					mMainBaseLiveWallpaperService.removeEntity(mSprite);
				}
			});
			mRectangularShape.attachChild(mSprite);
		}
	}
}
