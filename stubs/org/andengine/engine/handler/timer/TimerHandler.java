/*
 * Stand-in for AndEngine's TimerHandler (not served): calls back each time the given seconds have
 * passed (once, or repeatedly when auto-reset).
 */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private final float mTimerSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mTimerCallback;
    private float mSecondsElapsed;
    private boolean mTimerCallbackTriggered;

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
        mTimerSeconds = pTimerSeconds;
        mAutoReset = pAutoReset;
        mTimerCallback = pTimerCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (mTimerCallbackTriggered) return;
        mSecondsElapsed += pSecondsElapsed;
        while (mSecondsElapsed >= mTimerSeconds && !mTimerCallbackTriggered) {
            mSecondsElapsed -= mTimerSeconds;
            mTimerCallbackTriggered = !mAutoReset;
            mTimerCallback.onTimePassed(this);
        }
    }
}
