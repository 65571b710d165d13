/* Stand-in for AndEngine's IUpdateHandler (not served): called every engine tick on the main looper. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);
}
