/*
 * Wires the strip of tools for the selected item to PhotoEditorActivity. Six buttons act once per
 * tap through UtilLib's scaled touch and OnCustomClick. The rotate-left, rotate-right, zoom-in and
 * zoom-out buttons pass their raw press and release actions instead, so the activity can start and
 * stop a change that continues while the finger is down. setVisibleLayoutTools shows or hides the
 * strip and, by mode, the three photo-only tools, and tells the activity only when the strip's
 * visibility actually changes. The close button and onBackPressed both hide the strip through that
 * same method.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * The tools for the selected item (OnLayoutTools) plus the camera. Mode 1 is a photo (every
 * tool), mode 2 a sticker or text (no rotate 90, change photo or camera). Rotate and zoom act
 * while held: the press sends ACTION_DOWN, the release ACTION_UP (or ACTION_CANCEL).
 */
public class ToolsBottom implements OnCustomClickListener {
    private PhotoEditorActivity photoEditorActivity;
    private View layoutToolsBottom;
    /**
     * The tools that only mode 1 shows. Every call to setVisibleLayoutTools resets them, whatever
     * the strip's own visibility.
     */
    private View[] photoOnlyTools;

    public ToolsBottom(PhotoEditorActivity photoEditorActivity, View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        layoutToolsBottom = mainView.findViewById(R.id.layoutToolsBottom);
        int[] clicks = {R.id.btnRotate90, R.id.btnFlipH, R.id.btnFlipV, R.id.btnChangePhoto,
                R.id.btnCamera, R.id.btnToolsClose};
        for (int id : clicks) {
            UtilLib.getInstance().setOnCustomTouchViewScale(mainView.findViewById(id), this);
        }
        // These buttons get a raw touch listener instead of UtilLib's click handling, because the
        // activity needs the press and the release as separate events.
        int[] held = {R.id.btnRotateL, R.id.btnRotateR, R.id.btnZoomIn, R.id.btnZoomOut};
        for (int id : held) {
            setOnHeld(mainView.findViewById(id));
        }
        photoOnlyTools = new View[]{mainView.findViewById(R.id.btnRotate90),
                mainView.findViewById(R.id.btnChangePhoto), mainView.findViewById(R.id.btnCamera)};
    }

    private void setOnHeld(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getActionMasked strips the pointer-index bits, so those bits never hide a DOWN,
                // UP or CANCEL. Moves and other actions are ignored but still consumed.
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_CANCEL) {
                    // A pressed button shrinks to 90% and returns to full size on release or
                    // cancel. A cancel reaches the activity unchanged, as its own action value.
                    v.setScaleX(action == MotionEvent.ACTION_DOWN ? 0.9f : 1f);
                    v.setScaleY(v.getScaleX());
                    onHeld(v.getId(), action);
                }
                // Returning true on every event, DOWN included, keeps the UP coming to this view.
                // It also means the view's own click handling never sees touches, so the click
                // listener below runs only when a click is performed some other way, such as
                // performClick.
                return true;
            }
        });
        // A click (no hold) is one press and release.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A DOWN and an UP sent back to back make a non-touch click act as the shortest
                // possible hold.
                onHeld(v.getId(), MotionEvent.ACTION_DOWN);
                onHeld(v.getId(), MotionEvent.ACTION_UP);
            }
        });
    }

    /**
     * Maps a held button to its activity handler; any other id does nothing.
     */
    private void onHeld(int id, int action) {
        switch (id) {
            case R.id.btnRotateL:
                photoEditorActivity.OnRotateL(action);
                break;
            case R.id.btnRotateR:
                photoEditorActivity.OnRotateR(action);
                break;
            case R.id.btnZoomIn:
                photoEditorActivity.OnZoomIn(action);
                break;
            case R.id.btnZoomOut:
                photoEditorActivity.OnZoomOut(action);
                break;
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btnRotate90:
                // The one-step rotate is sent as a single ACTION_UP to OnRotate360, not as a press
                // followed by a release.
                photoEditorActivity.OnRotate360(MotionEvent.ACTION_UP);
                break;
            case R.id.btnFlipH:
                photoEditorActivity.OnFlipH();
                break;
            case R.id.btnFlipV:
                photoEditorActivity.OnFlipV();
                break;
            case R.id.btnChangePhoto:
                photoEditorActivity.OnChangePhoto();
                break;
            case R.id.btnCamera:
                photoEditorActivity.requestCameraPermission();
                break;
            case R.id.btnToolsClose:
                // Closing passes mode 1, so the photo-only tools are made visible again even as
                // the strip itself goes away.
                setVisibleLayoutTools(View.GONE, true, 1);
                break;
        }
    }

    /**
     * visible is a View visibility constant. Mode 1 shows the photo-only tools and any other value
     * hides them, on every call, even when the strip's visibility does not change.
     */
    public void setVisibleLayoutTools(int visible, boolean animate, int mode) {
        for (View tool : photoOnlyTools) {
            tool.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        }
        // Skipping an unchanged visibility keeps the fade from restarting and the activity from
        // being told the same state twice.
        if (layoutToolsBottom.getVisibility() != visible) {
            layoutToolsBottom.setVisibility(visible);
            // Only showing animates; hiding takes effect at once, with or without animate.
            if (animate && visible == View.VISIBLE) {
                layoutToolsBottom.startAnimation(AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in));
            }
            photoEditorActivity.OnShowHideLayoutToolsBottom(visible);
        }
    }

    /**
     * Returns true when back was consumed by closing the tools.
     */
    public boolean onBackPressed() {
        // If the strip is shown, back hides it and returns true. If it is GONE or INVISIBLE, this
        // returns false and the activity handles back itself.
        if (layoutToolsBottom.getVisibility() == View.VISIBLE) {
            setVisibleLayoutTools(View.GONE, true, 1);
            return true;
        }
        return false;
    }
}
