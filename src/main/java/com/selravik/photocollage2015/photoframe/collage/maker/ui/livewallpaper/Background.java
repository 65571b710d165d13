/*
 * Shows a photo file as the live wallpaper background and slides it sideways as the home screen
 * scrolls. reloadBackground frees the previous textures and sprite, loads the file and sizes a
 * sprite to the camera. It also records how much of that sprite overflows the screen width in
 * w_scroll. onOffsetsChanged then maps the launcher's 0..1 offset onto that overflow.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.livewallpaper;

import base.libs.andengine.ConfigScreen;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Background extends BaseObjectLibsWallpaper {
	float w_scroll = 0.0f;
	Sprite mSpriteBG = null;
	ITextureRegion bgTTR;
	float scaleX = 0.0f, scaleY = 0.0f;
	
	public Background(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService) {
		super(mMainBaseLiveWallpaperService);
	}

	/**
	 * Must be called before onOffsetsChanged can move anything; if the texture fails to load, no
	 * new sprite is attached.
	 */
	public void reloadBackground(Rectangle mRectangleBg, String filePath) {
		if (mListBitmapTextureAtlas != null) {
			for (BitmapTextureAtlas mBitmapTextureAtlas : mListBitmapTextureAtlas) {
				mBitmapTextureAtlas.unload();
			}
			mListBitmapTextureAtlas.clear();
		}
		if(mSpriteBG!=null){mMainBaseLiveWallpaperService.removeEntity(mSpriteBG);}
		bgTTR = mMainBaseLiveWallpaperService.loadTextureRegion(filePath, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mListBitmapTextureAtlas);
		if (bgTTR != null) {
			// Fit to camera height; widen to leave room for horizontal scrolling
			float newH = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
			float newW = newH * bgTTR.getWidth() / bgTTR.getHeight();
			// Example with a 1080x1920 camera: a 500x1000 image first gives newW 960, which is too
			// narrow. It is widened to 1180 and newH becomes 2360, keeping the aspect ratio.
			if (newW < ConfigLibsWallpaper.CAMERA_WIDTH_REAL) {
				newW = ConfigLibsWallpaper.CAMERA_WIDTH_REAL + 100;
				newH = newW * bgTTR.getHeight() / bgTTR.getWidth();
			}
			scaleX = newW / bgTTR.getWidth();
			scaleY = newH / bgTTR.getHeight();
			
			// With an 800x1000 image the sprite is 1536 wide, so w_scroll is 456.
			w_scroll = newW - ConfigLibsWallpaper.CAMERA_WIDTH_REAL;
			mSpriteBG = new Sprite(0.0f, 0.0f, newW, newH, bgTTR,
					mVertexBufferObjectManager);
			mRectangleBg.attachChild(mSpriteBG);
		}
	}
	
	/**
	 * pXOffset 0.5 with w_scroll 456 shifts the sprite left by 228.
	 */
	public void onOffsetsChanged(float pXOffset) {
		float x = w_scroll * pXOffset;
		if (mSpriteBG != null) {
			mSpriteBG.setPosition(-x, mSpriteBG.getY());
		}
	}
}
