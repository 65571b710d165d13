/*
 * Shows one bitmap as a sprite inside a clipping slot that ManagerRectanglePhoto creates and lays
 * out, with a half-transparent black mask rectangle drawn above it. loadPhoto replaces the sprite
 * and calls fitPhoto, which sizes it from the bitmap and the editor type and resets its scale;
 * touches then move or scale that sprite within the slot. Each finger is tracked by pointer ID
 * with its last local position: the first finger down selects the slot through the manager and
 * hands the sprite to the editor's tools, and a second starts a pinch. Moves mark the editor
 * unsaved through PhotoEditorActivity.isSave.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.SparseArray;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * One photo slot: the photo is shown only inside it, fitted whole in single-photo mode and filling
 * the slot in the other modes. A touch selects the slot (type 1 for the tools); one finger drags
 * the photo, two fingers scale it (within AppConst.ZOOM_MIN..ZOOM_MAX). A dark mask covers the slot
 * while another one is being edited.
 */
public class RectanglePhoto extends RectangleBaseClipping {
    private PhotoEditorActivity photoEditorActivity;
    private ManagerRectanglePhoto managerRectanglePhoto;
    private Rectangle mask;
    private Sprite photo;
    /**
     * The source bitmap, kept so fitPhoto can size from it and rotate90 can turn it.
     */
    private Bitmap bitmap;

    /**
     * Last local position of each finger that went down on this slot, keyed by pointer ID.
     */
    private SparseArray<PointF> pointers = new SparseArray<>();
    /**
     * Finger distance and photo scale taken when a further finger goes down; a pinch scales
     * relative to them.
     */
    private float distanceStart, scaleStart;

    public RectanglePhoto(PhotoEditorActivity photoEditorActivity, ManagerRectanglePhoto managerRectanglePhoto,
                          float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight, photoEditorActivity.mVertexBufferObjectManager);
        this.photoEditorActivity = photoEditorActivity;
        this.managerRectanglePhoto = managerRectanglePhoto;
        setZIndex(-1);
        mask = new Rectangle(0, 0, pWidth, pHeight, photoEditorActivity.mVertexBufferObjectManager);
        mask.setColor(0, 0, 0, 0.5f);
        // Above the photo sprite, whose zIndex stays at the default 0, once loadPhoto sorts the
        // children.
        mask.setZIndex(1);
        mask.setVisible(false);
        attachChild(mask);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Sprite getPhoto() {
        return photo;
    }

    public int getWidthScaledPhoto() {
        // Needs a loaded photo, as photo is null before the first loadPhoto; the shown size is
        // truncated to int.
        return (int) (photo.getWidth() * photo.getScaleX());
    }

    public int getHeightScalePhoto() {
        return (int) (photo.getHeight() * photo.getScaleY());
    }

    public void loadPhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (photo != null) photo.detachSelf();
        photo = new Sprite(0, 0, bitmap.getWidth(), bitmap.getHeight(),
                new TextureRegion(new BitmapTextureAtlas(bitmap)), photoEditorActivity.mVertexBufferObjectManager);
        attachChild(photo);
        // Without the sort the new sprite, attached last, would draw over the mask.
        sortChildren();
        fitPhoto();
        photoEditorActivity.onReload(photo, AppConst.TYPE_PHOTO);
    }

    /**
     * Turns the picture itself a quarter clockwise and shows it fitted again; the tools go on
     * acting on the turned photo.
     */
    public void rotate90() {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // The last argument turns on filtering while rotating; width and height swap, so an
        // 800x600 bitmap becomes 600x800, and loadPhoto then replaces both the stored bitmap and
        // the sprite.
        loadPhoto(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        photoEditorActivity.onSetSpriteForTools(photo, AppConst.TYPE_PHOTO);
    }

    /**
     * Centres the photo unscaled in the slot, whole in single-photo mode, else covering the slot.
     */
    void fitPhoto() {
        mask.setSize(getWidth(), getHeight());
        if (photo == null) return;
        // Example: a 400x300 slot and an 800x400 bitmap give scaleWidth 0.5 and scaleHeight 0.75;
        // single-photo mode takes 0.5 (400x200, whole, 50 free above and below), the other modes
        // take 0.75 (600x300, at x -100, cropped 100 each side).
        float scaleWidth = getWidth() / bitmap.getWidth();
        float scaleHeight = getHeight() / bitmap.getHeight();
        float scale = photoEditorActivity.getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_EDITOR
                ? Math.min(scaleWidth, scaleHeight) : Math.max(scaleWidth, scaleHeight);
        // Drops any pinch scale so the size set next is what shows.
        photo.setScale(1);
        photo.setSize(bitmap.getWidth() * scale, bitmap.getHeight() * scale);
        photo.setPosition((getWidth() - photo.getWidth()) / 2, (getHeight() - photo.getHeight()) / 2);
    }

    void setVisibleMask(boolean visible) {
        mask.setVisible(visible);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        int pointerID = pSceneTouchEvent.getPointerID();
        if (pSceneTouchEvent.isActionDown()) {
            pointers.put(pointerID, new PointF(pTouchAreaLocalX, pTouchAreaLocalY));
            // Only the first finger selects; a further finger on the same slot starts a pinch
            // instead.
            if (pointers.size() == 1) {
                managerRectanglePhoto.setRectanglePhotoSelected(this);
                photoEditorActivity.onSetSpriteForTools(photo, AppConst.TYPE_PHOTO);
                photoEditorActivity.OnPhotoDownPhotoFrame();
            } else if (photo != null) {
                distanceStart = getDistance();
                scaleStart = photo.getScaleX();
            }
        } else if (pSceneTouchEvent.isActionMove()) {
            PointF last = pointers.get(pointerID);
            // Moves of fingers not seen going down here, and moves on an empty slot, change
            // nothing.
            if (last == null || photo == null) return true;
            if (pointers.size() == 1) {
                // A drag needs exactly one finger; the offset since its last position is added, so
                // a move from (10,10) to (15,8) shifts the photo by (5,-2).
                photo.setPosition(photo.getX() + pTouchAreaLocalX - last.x, photo.getY() + pTouchAreaLocalY - last.y);
            }
            // Updated in both cases, so the next offset and the pinch distance use the latest
            // positions.
            last.set(pTouchAreaLocalX, pTouchAreaLocalY);
            if (pointers.size() > 1 && distanceStart > 0) {
                // Scale follows the ratio of finger distances since the pinch started: scaleStart
                // 1 and a distance going from 100 to 150 give 1.5, then clamped to
                // ZOOM_MIN..ZOOM_MAX.
                float scale = scaleStart * getDistance() / distanceStart;
                photo.setScale(Math.max(AppConst.ZOOM_MIN, Math.min(AppConst.ZOOM_MAX, scale)));
            }
            PhotoEditorActivity.isSave = false;
        } else {
            // Any action that is neither down nor move drops the finger.
            pointers.remove(pointerID);
            // Only when the last finger lifts does the editor hear the touch end and get the photo
            // at its final scale.
            if (pointers.size() == 0) {
                photoEditorActivity.OnPhotoUpPhotoFrame();
                if (photo != null) photoEditorActivity.onScaleUp(photo, AppConst.TYPE_PHOTO);
            }
        }
        // Every touch on the slot counts as handled.
        return true;
    }

    private float getDistance() {
        // Takes the first two fingers in the array, which orders them by pointer ID.
        PointF first = pointers.valueAt(0), second = pointers.valueAt(1);
        return (float) Math.hypot(first.x - second.x, first.y - second.y);
    }
}
