package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.view.MotionEvent;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;

/**
 * Zoom and rotate for the tool buttons: a press (ACTION_DOWN) applies one step at once and then a
 * step every 20 ms while the button is held; the release (ACTION_UP or ACTION_CANCEL) stops and
 * reports the change through onScaleUp.
 */
public class HandlerTools {
    private static final float SECONDS_PER_STEP = 0.02f;
    private TimerHandler timerHandler;

    /**
     * The scale stays within AppConst.ZOOM_MIN..ZOOM_MAX.
     */
    public void zoom(PhotoEditorActivity activity, final Sprite sprite, int type, int action, final float step) {
        onAction(activity, sprite, type, action, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                float scale = sprite.getScaleX() + step;
                sprite.setScale(Math.max(AppConst.ZOOM_MIN, Math.min(AppConst.ZOOM_MAX, scale)));
            }
        });
    }

    /**
     * Step is in degrees, clockwise.
     */
    public void rotate(PhotoEditorActivity activity, final Sprite sprite, int type, int action, final float step) {
        onAction(activity, sprite, type, action, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                sprite.setRotation(sprite.getRotation() + step);
            }
        });
    }

    private void onAction(PhotoEditorActivity activity, Sprite sprite, int type, int action,
                          ITimerCallback stepCallback) {
        if (action == MotionEvent.ACTION_DOWN) {
            stop(activity);
            stepCallback.onTimePassed(null);
            timerHandler = new TimerHandler(SECONDS_PER_STEP, true, stepCallback);
            activity.mEngine.registerUpdateHandler(timerHandler);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stop(activity);
            activity.onScaleUp(sprite, type);
        }
    }

    private void stop(PhotoEditorActivity activity) {
        if (timerHandler != null) {
            activity.mEngine.unregisterUpdateHandler(timerHandler);
            timerHandler = null;
        }
    }
}
