package com.landedor.matches.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.landedor.matches.screen.GameScreen;
import com.landedor.usefulthings.IDao;

/**
 * The game's saved state: the solved levels of each mode and the rate-us flag.
 */
public class Dao implements IDao {
	public static final String IS_NEVER_ASK_RATE = "IS_NEVER_ASK_RATE";

	private final SharedPreferences preferences;

	public Dao(Context context) {
		preferences = context.getSharedPreferences("matches", Context.MODE_PRIVATE);
	}

	@Override
	public boolean getFlag(String key) {
		return preferences.getBoolean(key, false);
	}

	@Override
	public void setFlag(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean isSolved(GameScreen.Mode mode, int level) {
		return getFlag(mode + "_" + level);
	}

	public void setSolved(GameScreen.Mode mode, int level) {
		setFlag(mode + "_" + level, true);
	}

	/** Level 1 is open, and so is a solved level and the one after it. */
	public boolean isOpen(GameScreen.Mode mode, int level) {
		return level == 1 || isSolved(mode, level) || isSolved(mode, level - 1);
	}
}
