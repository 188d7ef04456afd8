package com.landedor.matches;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
