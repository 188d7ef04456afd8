package com.landedor.matches;

import com.landedor.matches.version.TVVersion;

/**
 * The TV start: the game on the TV version, played with the D-pad and keys.
 */
public class TVGameActivity extends GameActivity {

	@Override
	public void initVersion() {
		version = new TVVersion(this);
	}
}
