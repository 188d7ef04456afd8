/*
 * Shows the splash image at full camera size and moves to TitleScreen when the first of three
 * things happens: a touch anywhere, activation of a hidden focusable, or a timer that fires after
 * 7000 ms. All three call the synchronized next. next cancels the timer and switches screens only
 * while the splash scene is still the engine's current scene.
 */
package com.landedor.matches.screen;

import com.landedor.matches.GameActivity;
import com.landedor.usefulthings.AbstractScreen;
import com.landedor.usefulthings.control.FocusableHidden;
import com.landedor.usefulthings.control.OnActivateListener;

import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class SplashScreen extends AbstractScreen<GameActivity>
		implements Scene.IOnSceneTouchListener {

	/**
	 * A java.util.Timer runs its task on its own thread, not the engine's, which is why next is
	 * synchronized.
	 */
	private final Timer timer;

	public SplashScreen() {
		mRealScene.setBackground(new SpriteBackground(new Sprite(0, 0, GameActivity
                        .get().getVersion().getCameraWidth(), GameActivity.get().getVersion().getCameraHeight(),
                        GameActivity.get().getTextures().get("splash"))));
		
		mRealScene.setOnSceneTouchListener(this);
		// An invisible focusable is selected so that a focus activation key can also skip the
		// splash.
		GameActivity.get().getFocusControl().setSelectedItem(new FocusableHidden(new OnActivateListener<FocusableHidden>() {

            @Override
            public void onActivate(FocusableHidden activatedItem) {
                    next();
            }
		}));
		timer = new Timer();
		// After 7000 ms the screen moves on by itself if nothing else has moved it first.
		timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						next();
					}
				}, 7000);
	}
	
	private synchronized void next() {
		// Cancelling drops the pending timed task; a task already running waits for the lock and
		// then finds the splash left, so the title screen is built once.
		timer.cancel();
		// Only switches while the splash scene is still showing, so a late touch or timer call
		// does nothing.
		if (mContext.getEngine().getScene() == mRealScene) {
			setScreen(new TitleScreen());
		}
		
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		next();
		// Returns false, so the touch is not reported as handled.
		return false;
	}

}
