/*
 * Keeps a filter picture as a child sprite stretched over this clipping rectangle, which
 * resizeRectangleFilter lays over a photo sprite's shown area. load fetches the picture through
 * Glide and passes it to showFilter, which swaps out the previous sprite and reapplies
 * alphaCurrent. Two pairs of state are kept: the current sprite and alpha the user is trying, and
 * the applied pair that filterApply copies from the current one and filterCancel restores.
 * setListFilter has to be called before a load completes, since the success callback updates the
 * list's progress.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnLoadImageFromURL;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The filter layer over the photo: the chosen filter picture stretched over it at an alpha in
 * percent (AppConst.ALPHA_FILTER at first). The filter shown is the current one; apply keeps it,
 * cancel goes back to the last applied one (or none), original shows none.
 */
public class RectangleFilter extends RectangleBaseClipping {
    private Activity activity;
    private VertexBufferObjectManager vertexBufferObjectManager;
    private ListFilter listFilter;
    /**
     * photoApplied may be the same sprite as photoCurrent; filterCancel then detaches it and
     * attaches it again through showFilter.
     */
    private Sprite photoCurrent, photoApplied;
    /**
     * Alpha in percent; updateAlpha maps it to 0..1, so 70 becomes 0.7.
     */
    private int alphaCurrent = AppConst.ALPHA_FILTER;
    private int alphaApplied = AppConst.ALPHA_FILTER;

    public RectangleFilter(Activity activity, float pX, float pY, float pWidth, float pHeight,
                           VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.activity = activity;
        this.vertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public void setListFilter(ListFilter listFilter) {
        this.listFilter = listFilter;
    }

    /**
     * Downloads the filter picture and shows it at the current alpha, moving the panel's seek bar
     * to that alpha.
     */
    public void load(String url, final OnLoadImageFromURL onLoadImageFromURL) {
        Glide.with(activity).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                        // The texture gets its own ARGB_8888 copy, while the bitmap Glide
                        // delivered goes on to the listener.
                        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                        showFilter(new Sprite(0, 0, getWidth(), getHeight(),
                                new TextureRegion(new BitmapTextureAtlas(copy)), vertexBufferObjectManager));
                        listFilter.updateProgress();
                        onLoadImageFromURL.onCompleted(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        onLoadImageFromURL.onFail();
                    }
                });
    }

    private void showFilter(Sprite filter) {
        // Only one filter sprite is attached at a time: the old one is detached before the new one
        // takes its place, and null leaves no filter shown, which is how filterOriginal works.
        if (photoCurrent != null) photoCurrent.detachSelf();
        photoCurrent = filter;
        if (filter != null) {
            filter.setSize(getWidth(), getHeight());
            attachChild(filter);
            // A new filter shows at the alpha the user last chose, not at the sprite's default.
            updateAlpha(alphaCurrent);
        }
    }

    public void updateAlpha(int alpha) {
        // Recorded even with no filter shown, so the next filter loaded picks it up.
        alphaCurrent = alpha;
        if (photoCurrent != null) photoCurrent.setAlpha(alpha / 100f);
    }

    public int getAlphaCurrent() {
        return alphaCurrent;
    }

    public void setAlphaCurrent(int alphaCurrent) {
        updateAlpha(alphaCurrent);
    }

    /**
     * The filter shown, or null.
     */
    public Sprite getPhotoCurrent() {
        return photoCurrent;
    }

    public void filterOriginal() {
        showFilter(null);
    }

    public void filterApply() {
        // Marks the editor unsaved only when the sprite or alpha differs from the applied pair; an
        // apply with nothing changed keeps the saved state.
        if (photoApplied != photoCurrent || alphaApplied != alphaCurrent) PhotoEditorActivity.isSave = false;
        photoApplied = photoCurrent;
        alphaApplied = alphaCurrent;
    }

    public void filterCancel() {
        // Alpha goes back first because showFilter applies alphaCurrent to the reattached sprite;
        // in the other order it would show at the cancelled alpha.
        alphaCurrent = alphaApplied;
        showFilter(photoApplied);
    }

    /**
     * Lays the filter over the sprite's shown area.
     */
    public void resizeRectangleFilter(Sprite sprite) {
        // coverShape moves and resizes this rectangle; the filter sprite, at its origin, then
        // takes the new size so it keeps covering the whole area.
        coverShape(sprite);
        if (photoCurrent != null) photoCurrent.setSize(getWidth(), getHeight());
    }
}
