package com.landedor.usefulthings;

import android.content.Context;

/**
 * Holds the running activity for the screens, which find it here rather than being handed it.
 */
public class ContextHolder {
	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		ContextHolder.context = context;
	}
}
