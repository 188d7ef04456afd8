/* Stand-in for AndEngine (GLES1 API), which no registry serves: no GL and nothing drawn. */
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/** Counts frames and, each time the averaging period has passed, hands on the mean frames a second. */
public abstract class AverageFPSCounter implements IUpdateHandler {
    private static final float AVERAGE_DURATION_DEFAULT = 5;

    private final float mAverageDuration;
    private float mSecondsElapsed;
    private int mFrames;

    public AverageFPSCounter() {
        this(AVERAGE_DURATION_DEFAULT);
    }

    public AverageFPSCounter(final float pAverageDuration) {
        mAverageDuration = pAverageDuration;
    }

    protected abstract void onHandleAverageDurationElapsed(float pFPS);

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mFrames++;
        mSecondsElapsed += pSecondsElapsed;
        if (mSecondsElapsed > mAverageDuration) {
            onHandleAverageDurationElapsed(mFrames / mSecondsElapsed);
            mSecondsElapsed -= mAverageDuration;
            mFrames = 0;
        }
    }

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mFrames = 0;
    }
}
