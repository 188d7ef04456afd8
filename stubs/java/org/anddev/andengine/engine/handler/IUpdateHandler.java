/* Stand-in for AndEngine (GLES1 API), which no registry serves: no GL and nothing drawn. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
