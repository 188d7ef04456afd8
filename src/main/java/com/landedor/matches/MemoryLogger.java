/*
 * Engine update handler that reuses AverageFPSCounter's timing to write heap use to the log at the
 * end of each averaging period. Between logs it tracks the shortest and longest frame time and
 * clears them after each log and on reset.
 */
package com.landedor.matches;

import android.os.Debug;
import android.util.Log;

import java.text.DecimalFormat;

import org.anddev.andengine.entity.util.AverageFPSCounter;

public class MemoryLogger extends AverageFPSCounter {
	// ===========================================================
	// Fields
	// ===========================================================

	protected float mShortestFrame = Float.MAX_VALUE;
	/**
	 * Float.MIN_VALUE is the smallest positive float, so the first positive frame time replaces
	 * it.
	 */
	protected float mLongestFrame = Float.MIN_VALUE;

	// ===========================================================
	// Constructors
	// ===========================================================

	public MemoryLogger() {
        super();
	}

	public MemoryLogger(final float pAverageDuration) {
        super(pAverageDuration);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onHandleAverageDurationElapsed(final float pFPS) {
		// Logs first, then clears the frame extremes for the next period.
		this.onLogFPS();
		this.mLongestFrame = Float.MIN_VALUE;
		this.mShortestFrame = Float.MAX_VALUE;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);

		this.mShortestFrame = Math.min(this.mShortestFrame, pSecondsElapsed);
		this.mLongestFrame = Math.max(this.mLongestFrame, pSecondsElapsed);
	}

	@Override
	public void reset() {
		super.reset();
		this.mShortestFrame = Float.MAX_VALUE;
	    this.mLongestFrame = Float.MIN_VALUE;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	protected void onLogFPS() {
        logHeap();
	}

    public static void logHeap() {
        // Divides bytes by 1048576, which is 1024 × 1024, to give MB.
        Double allocated = new Double(Debug.getNativeHeapAllocatedSize())/new Double(1048576.0);
        Double available = new Double(Debug.getNativeHeapSize())/1048576.0;
        Double free = new Double(Debug.getNativeHeapFreeSize())/1048576.0;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);

        Log.d("gettings", "debug. =================================");
        Log.d("gettings", "debug.heap native: allocated " + df.format(allocated) + "MB of " + df.format(available) + "MB ("
                + df.format(free) + "MB free)");
        // Here the division is on longs before the Double is made, so Java heap figures are whole
        // MB: 3.9 MB prints as 3.00.
        Log.d("gettings", "debug.memory: allocated: " + df.format(new Double(Runtime.getRuntime().totalMemory() / 1048576)) + "MB of " + df.format(new Double(Runtime.getRuntime().maxMemory() / 1048576)) + "MB ("
                + df.format(new Double(Runtime.getRuntime().freeMemory() / 1048576)) + "MB free)");
    }
}
