/* Stand-in for AndEngine's ITimerCallback (not served). */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}
