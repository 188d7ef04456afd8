package com.landedor.usefulthings;

/**
 * A game's saved flags, such as the rate-us dialog's "never ask again".
 */
public interface IDao {
	boolean getFlag(String key);

	void setFlag(String key, boolean value);
}
