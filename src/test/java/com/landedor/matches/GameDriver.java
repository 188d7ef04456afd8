/*
 * Starts the activity under Robolectric and plays it from a test. Each tap is scaled from camera
 * units to surface pixels and sent as a down and up pair. Keys are also sent down then up, and the
 * main looper is idled afterwards so that posted work runs before any assert. Queries read only
 * the visible entity tree of the engine's current scene. openLevel and moveTo are built from these
 * taps.
 */
package com.landedor.matches;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.landedor.matches.game.Match;
import com.landedor.usefulthings.AbstractScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Drives the game as a player does: taps on the engine's surface and keys on the activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameDriver {
	protected ActivityController<? extends GameActivity> controller;
	protected GameActivity activity;

	/**
	 * setup() runs the activity through create, start and resume, so the engine and its first
	 * screen exist before any tap.
	 */
	protected void start(Class<? extends GameActivity> type) {
		controller = Robolectric.buildActivity(type).setup();
		activity = controller.get();
	}

	/**
	 * The class is read before destroying so that the same build starts again; only what the game
	 * stored outside the activity survives, which tests use to check saved progress.
	 */
	protected void restart() {
		Class<? extends GameActivity> type = activity.getClass();
		controller.pause().stop().destroy();
		start(type);
	}

	/**
	 * Any message under the tag that contains the text counts.
	 */
	protected static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	protected AbstractScreen<?> screen() {
		return activity.getCurrentScreen();
	}

	/** The shown entities of that type in the scene on show, in drawing order. */
	protected <T extends Entity> List<T> shown(Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(activity.getEngine().getScene(), type, found);
		return found;
	}

	/**
	 * A pre-order walk: a hidden entity hides its whole subtree, and a parent is listed before its
	 * children.
	 */
	private static <T extends Entity> void collect(Entity entity, Class<T> type, List<T> found) {
		if (entity.isVisible()) {
			if (type.isInstance(entity)) {
				found.add(type.cast(entity));
			}
			for (int i = 0; i < entity.getChildCount(); i++) {
				collect(entity.getChild(i), type, found);
			}
		}
	}

	protected List<Sprite> sprites(String... names) {
		List<Sprite> found = new ArrayList<Sprite>();
		for (Sprite sprite : shown(Sprite.class)) {
			for (String name : names) {
				// Textures are matched by region name plus ".png"; the result keeps scene order,
				// not the order of the names.
				if (sprite.getTextureRegion().getName().equals(name + ".png")) {
					found.add(sprite);
				}
			}
		}
		return found;
	}

	protected List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (Text text : shown(Text.class)) {
			texts.add(text.getText());
		}
		return texts;
	}

	/** A tap a quarter of its length off the sprite's centre, clear of a match that crosses it. */
	protected void tap(RectangularShape sprite) {
		// The scene position of the local origin; half the width and height are then added to
		// reach the sprite's centre.
		float[] origin = sprite.convertLocalToSceneCoordinates(0, 0);
		double angle = Math.toRadians(sprite.getRotation());
		// The offset runs along the rotated long axis: for a width of 100 at 90 degrees, cos is 0
		// and sin is 1, so the tap lands 25 below the centre.
		tap(origin[0] + sprite.getWidth() / 2 + (float) (sprite.getWidth() / 4 * Math.cos(angle)),
				origin[1] + sprite.getHeight() / 2 + (float) (sprite.getWidth() / 4 * Math.sin(angle)));
	}

	protected void tap(String name) {
		// The first shown sprite of that texture; get(0) throws if none is shown.
		tap(sprites(name).get(0));
	}

	protected void tap(float x, float y) {
		android.view.View surface = activity.findViewById(R.id.game_rendersurfaceview);
		// Converts camera units to surface pixels: with a 540-wide camera on a 1080-pixel surface,
		// x 100 becomes 200.
		x = x * surface.getWidth() / activity.getCamera().getWidth();
		y = y * surface.getHeight() / activity.getCamera().getHeight();
		long time = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
		// Runs what the touch posted to the main thread, so asserts see the resulting screen.
		shadowOf(getMainLooper()).idle();
	}

	protected void key(int... codes) {
		for (int code : codes) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
		// The looper idles once, after all the keys have been sent.
		shadowOf(getMainLooper()).idle();
	}

	/** From the title: play, the mode's button, then the level's button. */
	protected void openLevel(String modeButton, int level) {
		tap("button");
		tap(modeButton);
		// All level buttons share one list in scene order, so index level - 1 picks that level's
		// button whatever its state.
		tap(sprites("lvl", "lvl_lock", "circle_filled").get(level - 1));
	}

	/** Moves matches, a lift and a put each, until exactly those that the test wants are present. */
	protected void moveTo(Predicate<Match> wanted) {
		// Present but unwanted matches are lifted; places that are empty but wanted receive them.
		List<Match> from = new ArrayList<Match>();
		List<Match> to = new ArrayList<Match>();
		for (Match match : allMatches()) {
			if (match.isPresent() && !wanted.test(match)) {
				from.add(match);
			} else if (!match.isPresent() && wanted.test(match)) {
				to.add(match);
			}
		}
		// The i-th lifted match goes to the i-th empty place; if more are lifted than there are
		// places, to.get throws, and any surplus places stay empty.
		for (int i = 0; i < from.size(); i++) {
			tap(from.get(i));
			tap(to.get(i));
		}
	}

	/** Every match place of the figure, with a match or not. */
	protected List<Match> allMatches() {
		List<Match> found = new ArrayList<Match>();
		// Collects the direct Match children of visible entities, even when the match itself shows
		// nothing.
		for (Entity entity : shown(Entity.class)) {
			for (int i = 0; i < entity.getChildCount(); i++) {
				if (entity.getChild(i) instanceof Match) {
					found.add((Match) entity.getChild(i));
				}
			}
		}
		return found;
	}

	protected List<String> levelLines(String mode) throws IOException {
		List<String> lines = new ArrayList<String>();
		// There is one asset file per mode, and line index 0 is level 1.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("levels/" + mode + ".txt")))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				lines.add(line);
			}
		}
		return lines;
	}
}
