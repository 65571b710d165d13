package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;

import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

/**
 * The photo slots of the editor (one in single-photo mode, one per photo of the collage or frame
 * style) and the one selected, which photo loads and the tools act on.
 */
public class ManagerRectanglePhoto {
    private PhotoEditorActivity photoEditorActivity;
    private ArrayList<RectanglePhoto> listRectanglePhoto = new ArrayList<>();
    private RectanglePhoto rectanglePhotoSelected;

    public ManagerRectanglePhoto(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity = photoEditorActivity;
    }

    /**
     * Starts again with no slots and nothing selected.
     */
    public void onLoadResource() {
        listRectanglePhoto.clear();
        rectanglePhotoSelected = null;
    }

    /**
     * One slot per rectangle of the define (in rectangleMain's coordinates); the first is selected.
     */
    public void addRectanglePhoto(PhotoEditorActivity photoEditorActivity, RectangleBaseClipping rectangleMain,
                                  ArrayList<RectF> define) {
        for (RectF rect : define) {
            addSlot(rectangleMain, rect);
        }
        rectanglePhotoSelected = listRectanglePhoto.get(0);
    }

    private void addSlot(RectangleBaseClipping rectangleMain, RectF rect) {
        RectanglePhoto rectanglePhoto = new RectanglePhoto(photoEditorActivity, this, rect.left, rect.top,
                rect.width(), rect.height());
        rectangleMain.attachChild(rectanglePhoto);
        // Slots stay under the frame and the other layers of rectangleMain.
        rectangleMain.sortChildren();
        photoEditorActivity.mainScene.registerTouchArea(rectanglePhoto);
        listRectanglePhoto.add(rectanglePhoto);
    }

    /**
     * Loads the files into the slots in order; null loads nothing.
     */
    public void autoLoadPhoto(ArrayList<String> pathList) {
        if (pathList == null) return;
        for (int i = 0; i < pathList.size() && i < listRectanglePhoto.size(); i++) {
            Bitmap bitmap = decode(Uri.fromFile(new File(pathList.get(i))));
            if (bitmap != null) listRectanglePhoto.get(i).loadPhoto(bitmap);
        }
    }

    /**
     * Loads the picture into the selected slot, then calls iClose; an unreadable picture changes
     * nothing.
     */
    public void loadPhotoFromURI(Uri uri, IClose iClose) {
        Bitmap bitmap = decode(uri);
        if (bitmap != null && rectanglePhotoSelected != null) {
            rectanglePhotoSelected.loadPhoto(bitmap);
            iClose.onClose();
        }
    }

    /**
     * Decoded at most twice the screen's longer side, halving the size as needed.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = photoEditorActivity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sizeMax = 2 * Math.max(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > sizeMax) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = photoEditorActivity.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Re-lays the slots for style 0 of the grid style.
     */
    public void autoResize(RectangleBaseClipping rectangleMain, int gridStyle) {
        autoResize(rectangleMain, gridStyle, 0);
    }

    /**
     * Moves and sizes the slots to the style, adding or removing slots when the number of photos
     * differs; photos are fitted again to their slots.
     */
    public void autoResize(RectangleBaseClipping rectangleMain, int gridStyle, int indexOfStyle) {
        ArrayList<RectF> define = DefinePhotoCollage.getDefine(rectangleMain, gridStyle, indexOfStyle);
        while (listRectanglePhoto.size() < define.size()) {
            addSlot(rectangleMain, define.get(listRectanglePhoto.size()));
        }
        while (listRectanglePhoto.size() > define.size()) {
            RectanglePhoto removed = listRectanglePhoto.remove(listRectanglePhoto.size() - 1);
            removed.detachSelf();
            photoEditorActivity.mainScene.unregisterTouchArea(removed);
            if (removed == rectanglePhotoSelected) rectanglePhotoSelected = listRectanglePhoto.get(0);
        }
        for (int i = 0; i < define.size(); i++) {
            RectF rect = define.get(i);
            RectanglePhoto rectanglePhoto = listRectanglePhoto.get(i);
            rectanglePhoto.setPosition(rect.left, rect.top);
            rectanglePhoto.setSize(rect.width(), rect.height());
            rectanglePhoto.fitPhoto();
        }
    }

    public RectanglePhoto getRectanglePhotoSelected() {
        return rectanglePhotoSelected;
    }

    public void setRectanglePhotoSelected(RectanglePhoto rectanglePhotoSelected) {
        this.rectanglePhotoSelected = rectanglePhotoSelected;
    }

    public void showAllMask() {
        for (RectanglePhoto rectanglePhoto : listRectanglePhoto) rectanglePhoto.setVisibleMask(true);
    }

    public void hideAllMask() {
        for (RectanglePhoto rectanglePhoto : listRectanglePhoto) rectanglePhoto.setVisibleMask(false);
    }

    public void hideRectanglePhotoSelectMask() {
        if (rectanglePhotoSelected != null) rectanglePhotoSelected.setVisibleMask(false);
    }

    /**
     * The slots' background colour, seen where no photo covers a slot.
     */
    public void setBackgroundColorForAll(float red, float green, float blue, float alpha) {
        for (RectanglePhoto rectanglePhoto : listRectanglePhoto) {
            rectanglePhoto.setColor(red, green, blue, alpha);
        }
    }
}
