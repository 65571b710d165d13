/*
 * Builds the editor's main bottom bar and routes each of its ten buttons to a PhotoEditorActivity
 * handler. The constructor fixes the bar height from the screen height. findID must then be called
 * with the inflated view: it applies that height, hooks up every button and hides the ones that do
 * not belong to the current editor type. changeIconAndTextStickerToTattoo relies on the sticker
 * button that findID looks up, so it may only be called after findID.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * The editor's bottom bar: one button per OnToolsMasterBottom action. Only the buttons whose
 * panels exist in the current mode are shown: layout and colour in collage, frame in frame mode,
 * crop and blur in single-photo mode; filter, text, sticker, add photo and share in all.
 */
public class ToolsMasterBottom implements OnCustomClickListener {
    /**
     * Percent of the screen height. For example, a 1920-pixel screen gives 1920 / 100 * 10 = 192
     * pixels.
     */
    private static final float PERCENT_HEIGHT_LAYOUT_BOTTOM = 10f;
    private PhotoEditorActivity photoEditorActivity;
    private int heightLayoutBottom;
    private TextView btnSticker;

    public ToolsMasterBottom(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity = photoEditorActivity;
        // Float division keeps the fraction until the cast, which truncates. For example, 1280
        // gives 128, while 1366 gives 136.6 and so 136.
        heightLayoutBottom = (int) (ConfigScreen.SCREENHEIGHT / 100f * PERCENT_HEIGHT_LAYOUT_BOTTOM);
    }

    public void findID(View mainView) {
        // The existing layout params are changed in place, so the bar must already have params
        // from its parent layout.
        mainView.findViewById(R.id.layoutMasterBottom).getLayoutParams().height = heightLayoutBottom;
        int[] buttons = {R.id.btnLayout, R.id.btnColor, R.id.btnFrame, R.id.btnCrop, R.id.btnBlur,
                R.id.btnFilter, R.id.btnText, R.id.btnSticker, R.id.btnAddPhoto, R.id.btnShareBottom};
        for (int id : buttons) {
            UtilLib.getInstance().setOnCustomTouchViewScale(mainView.findViewById(id), this);
        }
        btnSticker = (TextView) mainView.findViewById(R.id.btnSticker);

        // Visibility follows the type at the moment findID runs; a later change of type does not
        // re-run this.
        TYPE_PHOTO_EDITOR type = photoEditorActivity.getType_photo_editor();
        // Every button got a listener above, but a GONE button cannot be tapped. So the switch
        // below only ever receives clicks from the buttons of the current type.
        show(mainView, R.id.btnLayout, type == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE);
        show(mainView, R.id.btnColor, type == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE);
        show(mainView, R.id.btnFrame, type == TYPE_PHOTO_EDITOR.PHOTO_FRAME);
        show(mainView, R.id.btnCrop, type == TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
        show(mainView, R.id.btnBlur, type == TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
    }

    private void show(View mainView, int id, boolean visible) {
        mainView.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // An id outside the ten buttons does nothing.
        switch (v.getId()) {
            case R.id.btnLayout:
                photoEditorActivity.OnLayoutClick();
                break;
            case R.id.btnColor:
                photoEditorActivity.OnColorClick();
                break;
            case R.id.btnFrame:
                photoEditorActivity.OnFrameClick();
                break;
            case R.id.btnCrop:
                photoEditorActivity.OnCropClick();
                break;
            case R.id.btnBlur:
                photoEditorActivity.OnBlurClick();
                break;
            case R.id.btnFilter:
                photoEditorActivity.OnFilterClick();
                break;
            case R.id.btnText:
                photoEditorActivity.OnTextClick();
                break;
            case R.id.btnSticker:
                photoEditorActivity.OnStickerClick();
                break;
            case R.id.btnAddPhoto:
                photoEditorActivity.OnAddPhotoClick();
                break;
            case R.id.btnShareBottom:
                photoEditorActivity.OnShareClick();
                break;
        }
    }

    /**
     * The value computed in the constructor, available before findID or any layout pass.
     */
    public int getHeightLayoutBottom() {
        return heightLayoutBottom;
    }

    /**
     * The Tattoo entry opens the editor for tattoo stickers: the sticker button says so.
     */
    public void changeIconAndTextStickerToTattoo() {
        // Uses btnSticker from findID, so calling this before findID throws a
        // NullPointerException. The tattoo icon is placed above the text.
        btnSticker.setText(R.string.tools_tattoo);
        btnSticker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_editor_tattoo, 0, 0);
    }
}
