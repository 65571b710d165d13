package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnLoadImageFromURL;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.UtilLib;

/**
 * A clipping rectangle that can hold one frame picture (a layout frame from the server or a frame
 * file). The frame is fitted into the screen width and the height above the bottom tools, keeping
 * its ratio, at the rectangle's top left; the rectangle takes the frame's size.
 */
public class RectangleFrame extends RectangleBaseClipping {
    private Activity activity;
    private VertexBufferObjectManager vertexBufferObjectManager;
    private Sprite frame;
    private int heightLayoutBottom;

    public RectangleFrame(Activity activity, float pX, float pY, float pWidth, float pHeight,
                          VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.activity = activity;
        this.vertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public Sprite getFrame() {
        return frame;
    }

    public void setHeightLayoutBottom(int heightLayoutBottom) {
        this.heightLayoutBottom = heightLayoutBottom;
    }

    /**
     * Shows the loading indicator while the frame downloads; the listener may be null.
     */
    public void downloadFrameFromURL(String url, final OnLoadImageFromURL onLoadImageFromURL) {
        UtilLib.getInstance().showLoading(activity);
        Glide.with(activity).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                        UtilLib.getInstance().hideLoading();
                        // A copy, so Glide may reuse its own bitmap.
                        setFrame(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                        if (onLoadImageFromURL != null) onLoadImageFromURL.onCompleted(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        UtilLib.getInstance().hideLoading();
                        if (onLoadImageFromURL != null) onLoadImageFromURL.onFail();
                    }
                });
    }

    /**
     * Decodes the file in the background behind the loading indicator when showLoading is true,
     * else at once on the calling thread; iClose hears when the frame is shown.
     */
    public void loadFrameFromPathFile(final Uri uri, final IClose iClose, boolean showLoading) {
        if (!showLoading) {
            setFrame(BitmapFactory.decodeFile(uri.getPath()));
            if (frame != null) iClose.onClose();
            return;
        }
        UtilLib.getInstance().showLoading(activity);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            Bitmap bitmap;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                bitmap = BitmapFactory.decodeFile(uri.getPath());
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
                setFrame(bitmap);
                if (frame != null) iClose.onClose();
            }
        });
    }

    private void setFrame(Bitmap bitmap) {
        if (bitmap == null) return;
        int heightMax = ConfigScreen.SCREENHEIGHT - heightLayoutBottom;
        float scale = Math.min((float) ConfigScreen.SCREENWIDTH / bitmap.getWidth(),
                (float) heightMax / bitmap.getHeight());
        Sprite newFrame = new Sprite(0, 0, bitmap.getWidth() * scale, bitmap.getHeight() * scale,
                new TextureRegion(new BitmapTextureAtlas(bitmap)), vertexBufferObjectManager);
        if (frame != null) frame.detachSelf();
        frame = newFrame;
        setSize(frame.getWidth(), frame.getHeight());
        attachChild(frame);
    }
}
