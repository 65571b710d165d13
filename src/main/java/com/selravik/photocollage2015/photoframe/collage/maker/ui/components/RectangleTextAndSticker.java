/*
 * Keeps a list of item sprites, each a bitmap with a border and delete button attached as
 * children, inside a clipping layer that resizeRectangleContent lays over the photo sprite.
 * onLoadResource has to run before addItem, since each Item builds its border and delete button
 * from the regions it loads. addItem appends and selects; a first finger picks the topmost item
 * under it by walking the list backwards, and further fingers pinch and turn the selected one.
 * Selection, finger positions and gesture start values are shared by select, the touch handler and
 * deleteItem, and changes are reported to the OnSetSpriteForTools listener when one is set.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.SparseArray;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnBaseObjectMainActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnSetSpriteForTools;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;

/**
 * The layer of stickers (type 2) and texts (type 3) over the photo, shown only inside it. The
 * selected item has a border and a delete button centred on its top right corner. One finger
 * drags the touched item, two fingers scale and turn it; a tap on the delete button removes it.
 * Touched items are handed to the tools as type 2.
 */
public class RectangleTextAndSticker extends RectangleBaseClipping implements OnBaseObjectMainActivity {
    private PhotoEditorActivity photoEditorActivity;
    private VertexBufferObjectManager vertexBufferObjectManager;
    private OnSetSpriteForTools onSetSpriteForTools;
    private TextureRegion regionBorder, regionDelete;
    /**
     * In drawing order: later items draw over earlier ones and are hit first.
     */
    private ArrayList<Item> listItem = new ArrayList<>();
    /**
     * Null when nothing is selected; the delete button is checked only on this item.
     */
    private Item itemSelected;

    /**
     * Last local position of each finger taking part in a gesture, keyed by pointer ID.
     */
    private SparseArray<PointF> pointers = new SparseArray<>();
    /**
     * Taken when the second finger goes down; the pinch scales and turns relative to them.
     */
    private float distanceStart, angleStart, scaleStart, rotationStart;

    public RectangleTextAndSticker(PhotoEditorActivity photoEditorActivity, float pX, float pY, float pWidth,
                                   float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.photoEditorActivity = photoEditorActivity;
        this.vertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public void setOnSetSpriteForTools(OnSetSpriteForTools onSetSpriteForTools) {
        this.onSetSpriteForTools = onSetSpriteForTools;
    }

    /**
     * Loads the border and delete button pictures.
     */
    @Override
    public void onLoadResource() {
        regionBorder = new TextureRegion(new BitmapTextureAtlas(
                BitmapFactory.decodeResource(photoEditorActivity.getResources(), R.drawable.item_border)));
        regionDelete = new TextureRegion(new BitmapTextureAtlas(
                BitmapFactory.decodeResource(photoEditorActivity.getResources(), R.drawable.item_delete)));
    }

    /**
     * Takes the scene's touches, in front of the photo slots.
     */
    @Override
    public void onAttach() {
        photoEditorActivity.mainScene.registerTouchArea(this);
    }

    /**
     * Adds the bitmap in the middle (at most 60% of the layer), selected. Alpha is in percent;
     * -1 keeps the bitmap's own.
     */
    public void addItem(Bitmap bitmap, int type, int alpha) {
        // Example: a 1000x500 layer and a 2000x500 bitmap give min(0.5, 1) = 0.5, times 0.6 = 0.3,
        // so 600x150; a 100x100 bitmap gives 3, capped at 1, and keeps its size.
        float scale = Math.min(1, 0.6f * Math.min(getWidth() / bitmap.getWidth(), getHeight() / bitmap.getHeight()));
        float width = bitmap.getWidth() * scale, height = bitmap.getHeight() * scale;
        Item item = new Item((getWidth() - width) / 2, (getHeight() - height) / 2, width, height, bitmap);
        // In percent, so 80 becomes 0.8.
        if (alpha != -1) item.setAlpha(alpha / 100f);
        attachChild(item);
        listItem.add(item);
        select(item);
    }

    private void select(Item item) {
        // Clears every item's border and button first, so only the new selection shows them.
        hideRectangBorderAndButtonDeleted();
        itemSelected = item;
        item.border.setVisible(true);
        item.buttonDelete.setVisible(true);
        // The tools hear of every selection, including the one addItem makes.
        if (onSetSpriteForTools != null) onSetSpriteForTools.onSetSpriteForTools(item, AppConst.TYPE_STICKER);
    }

    public void hideRectangBorderAndButtonDeleted() {
        for (Item item : listItem) {
            item.border.setVisible(false);
            item.buttonDelete.setVisible(false);
        }
        // Deselects too, so a move finds no item to drag until one is touched again.
        itemSelected = null;
    }

    public void removeAllItem() {
        // Detaching an item also takes away its border and delete button, which are its children.
        for (Item item : listItem) item.detachSelf();
        listItem.clear();
        itemSelected = null;
    }

    /**
     * Lays the layer over the sprite's shown area. The items keep their place on the screen; on a
     * reload (a new photo) those whose middle falls outside the new area go to its middle.
     */
    public void resizeRectangleContent(Sprite sprite, boolean isReload) {
        // The layer's position in its parent before coverShape moves it, used to shift the items
        // back.
        float xOld = getX(), yOld = getY();
        coverShape(sprite);
        for (Item item : listItem) {
            // Items are children of the layer, so moving the layer moves them; subtracting the
            // shift keeps them still on screen, e.g. the layer going from (0,100) to (20,80) moves
            // each item by (-20,+20).
            item.setPosition(item.getX() + xOld - getX(), item.getY() + yOld - getY());
            float xCenter = item.getX() + item.getWidth() / 2, yCenter = item.getY() + item.getHeight() / 2;
            // Without a reload, items may stay partly or wholly outside the new area and are only
            // clipped.
            if (isReload && (xCenter < 0 || xCenter > getWidth() || yCenter < 0 || yCenter > getHeight())) {
                item.setPosition((getWidth() - item.getWidth()) / 2, (getHeight() - item.getHeight()) / 2);
            }
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        int pointerID = pSceneTouchEvent.getPointerID();
        // Scene coordinates, which the hit tests on items and the delete button use; the pointers
        // keep local coordinates for the gesture maths.
        float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
        if (pSceneTouchEvent.isActionDown()) {
            // Only the first finger presses delete or picks an item; later fingers join the
            // gesture on the current selection.
            if (pointers.size() == 0) {
                // The button is checked before the items, as it sits half outside its item, and a
                // press deletes without starting a gesture.
                if (itemSelected != null && itemSelected.buttonDelete.contains(x, y)) {
                    deleteItem(itemSelected);
                    return true;
                }
                Item touched = null;
                for (int i = listItem.size() - 1; i >= 0 && touched == null; i--) {
                    if (listItem.get(i).contains(x, y)) touched = listItem.get(i);
                }
                // Returning false leaves the touch to other touch areas of the scene, such as the
                // photo slots.
                if (touched == null) return false;
                select(touched);
            }
            pointers.put(pointerID, new PointF(pTouchAreaLocalX, pTouchAreaLocalY));
            // Start values are taken only at exactly two fingers; a third finger joins without
            // resetting them.
            if (pointers.size() == 2) {
                distanceStart = getDistance();
                angleStart = getAngle();
                scaleStart = itemSelected.getScaleX();
                rotationStart = itemSelected.getRotation();
            }
        } else if (pSceneTouchEvent.isActionMove()) {
            PointF last = pointers.get(pointerID);
            // Fingers not seen going down, and moves after a deletion, do nothing.
            if (last == null || itemSelected == null) return true;
            if (pointers.size() == 1) {
                // One finger drags the item by the change since its last position.
                itemSelected.setPosition(itemSelected.getX() + pTouchAreaLocalX - last.x,
                        itemSelected.getY() + pTouchAreaLocalY - last.y);
            }
            last.set(pTouchAreaLocalX, pTouchAreaLocalY);
            if (pointers.size() > 1 && distanceStart > 0) {
                // Example: fingers going from 100 apart at 0 degrees to 200 apart at 30 degrees
                // double the start scale and turn the item 30 degrees further; the scale has no
                // bounds here.
                itemSelected.setScale(scaleStart * getDistance() / distanceStart);
                itemSelected.setRotation(rotationStart + getAngle() - angleStart);
            }
            PhotoEditorActivity.isSave = false;
        } else {
            pointers.remove(pointerID);
            // The listener hears the final state only when the last finger lifts while an item is
            // still selected.
            if (pointers.size() == 0 && itemSelected != null && onSetSpriteForTools != null) {
                onSetSpriteForTools.onScaleUp(itemSelected, AppConst.TYPE_STICKER);
            }
        }
        return true;
    }

    private void deleteItem(Item item) {
        item.detachSelf();
        listItem.remove(item);
        itemSelected = null;
        // Tells the tools the selected sprite is gone.
        if (onSetSpriteForTools != null) onSetSpriteForTools.onDeleteSprite();
    }

    private float getDistance() {
        PointF first = pointers.valueAt(0), second = pointers.valueAt(1);
        return (float) Math.hypot(first.x - second.x, first.y - second.y);
    }

    private float getAngle() {
        PointF first = pointers.valueAt(0), second = pointers.valueAt(1);
        // Angle of the line from the first finger to the second, in degrees from -180 to 180.
        return (float) Math.toDegrees(Math.atan2(second.y - first.y, second.x - first.x));
    }

    /**
     * A sticker or text with its border and delete button.
     */
    private class Item extends Sprite {
        final Sprite border, buttonDelete;

        Item(float pX, float pY, float pWidth, float pHeight, Bitmap bitmap) {
            super(pX, pY, pWidth, pHeight, new TextureRegion(new BitmapTextureAtlas(bitmap)), vertexBufferObjectManager);
            // Stretched to the item's unscaled size; as a child it scales and turns with the item.
            border = new Sprite(0, 0, pWidth, pHeight, regionBorder, vertexBufferObjectManager);
            // Centred on the item's top right corner: half the button's width past the right edge
            // and half its height above the top.
            buttonDelete = new Sprite(pWidth - regionDelete.getWidth() / 2, -regionDelete.getHeight() / 2,
                    regionDelete, vertexBufferObjectManager);
            attachChild(border);
            attachChild(buttonDelete);
        }
    }
}
