/*
 * Spawns a shooting star on a shape every five seconds. Each star starts just above the top edge
 * at a random x and falls to the camera's bottom while drifting 600 pixels left or right. It is
 * rotated to face its path and removed when its move ends. The constructor loads the star texture
 * before starting the repeating timer, because addSaoBang reads its height.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SaoBang extends BaseObjectLibsWallpaper {
	ITextureRegion mStarTTR;
	float pw = 0.0f;
	TimerHandler mTimerHandler;

	public SaoBang(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService,
			final RectangularShape mRectangularShape) {
		super(mMainBaseLiveWallpaperService);

		this.pw = mRectangularShape.getWidth();
		mStarTTR = loadTextureRegion("live_wallpaper/", "sao_bang.png", 64, 100, mListBitmapTextureAtlas);
		handlerAddSaoBang(mRectangularShape);
	}

	public void handlerAddSaoBang(final RectangularShape mRectangularShape) {
		// Repeating 5-second timer; it runs as long as it stays registered on the scene.
		mTimerHandler = new TimerHandler(5, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				addSaoBang(mRectangularShape);
			}
		});
		mMainBaseLiveWallpaperService.getmScene().registerUpdateHandler(mTimerHandler);
	}

	public void addSaoBang(final RectangularShape mRectangularShape) {
		float pX = UtilLib.getInstance().getRandomIndex(100,(int)  mRectangularShape.getWidth());
		// Starting one texture height above y 0 keeps the star hidden until it moves in.
		float pY = -mStarTTR.getHeight();
		float pToX = pX + 600;
		// The random pick decides whether the star drifts right or left.
		if (UtilLib.getInstance().getRandomIndex(0, 1) == 0) {
			pToX = pX - 600;
		}

		float pToY = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL ;
		// The random value is used as the move's duration in seconds.
		float pDuration = UtilLib.getInstance().getRandomIndex(1, 3);
		final Sprite mSprite = new Sprite(pX, pY, mStarTTR, mVertexBufferObjectManager);

		// Rotate the sprite to point along its travel direction
		float deltaX = pToX - pX;
		float deltaY = pToY - pY;
		float degree = (float) Math.atan2(deltaY, deltaX);
		// The atan2 result in radians is converted with 3.14 as pi, then offset by -90. For pX
		// 500, pToX 1100, pY -100 and pToY 1920, atan2(2020, 600) is about 1.282, giving about
		// 73.5 and an angle of about -16.5.
		float angle = (float) (180f * degree / 3.14 - 90);
		mSprite.setRotation(angle);

		MoveModifier moveModifier = new MoveModifier(pDuration, pX, pToX, pY, pToY) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// Removes each finished star so spent sprites do not pile up on the shape.
				mMainBaseLiveWallpaperService.removeEntity(mSprite);
			}
		};
		mSprite.registerEntityModifier(moveModifier);
		mRectangularShape.attachChild(mSprite);
	}

}
