/*
 * Builds the title scene on the modes background: the app name, a play button that opens a new
 * mode selection screen with this screen as its previous one, and the word play over the button.
 */
package com.landedor.matches.screen;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.style.AlignedText;
import com.landedor.matches.style.TapSprite;
import com.landedor.usefulthings.AbstractScreen;

import org.anddev.andengine.util.HorizontalAlign;

/**
 * The game's name and its play button, which opens the mode screen.
 */
public class TitleScreen extends AbstractScreen<GameActivity> {

	public TitleScreen() {
		mContext.getVersion().setUpModesBackground(mRealScene, mScene);
		mScene.attachChild(new AlignedText(270, 250, GameActivity.getFonts().get("g72"), mContext.getString(R.string.app_name), HorizontalAlign.CENTER, 100));
		TapSprite play = new TapSprite(mRealScene, mScene, 142, 450, "button") {
			@Override
			protected void onTap() {
				setScreen(new SelectModeScreen(TitleScreen.this));
			}
		};
		// This text sits over the play button sprite, which holds the focus from the start so the
		// keys can press it at once.
		mScene.attachChild(new AlignedText(270, 482, GameActivity.getFonts().get("g72brown"), mContext.getString(R.string.play), HorizontalAlign.CENTER, 100));
		mContext.getFocusControl().setSelectedItem(play.getFocusable());
	}
}
