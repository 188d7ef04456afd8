/*
 * Drives TVGameActivity through key events alone and judges what the player sees by the
 * highlighted sprites and the focus links between controls. selected finds the one shown
 * FocusableHiddenSprite. activate walks the IFocusable links breadth-first from it, presses the
 * fewest arrows that reach a target, then presses Enter. The last test calls
 * FocusControl.tie2DArray directly on hidden focusables to pin down how links are built from a
 * grid.
 */
package com.landedor.matches;

import static android.view.KeyEvent.KEYCODE_A;
import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_D;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static android.view.KeyEvent.KEYCODE_S;
import static android.view.KeyEvent.KEYCODE_SPACE;
import static android.view.KeyEvent.KEYCODE_W;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.landedor.matches.game.Match;
import com.landedor.matches.game.Puzzle;
import com.landedor.matches.game.QuitDialog;
import com.landedor.matches.screen.GameScreen;
import com.landedor.matches.screen.LevelsScreen;
import com.landedor.matches.screen.PauseScreen;
import com.landedor.matches.screen.TitleScreen;
import com.landedor.matches.style.TapSprite;
import com.landedor.usefulthings.control.FocusControl;
import com.landedor.usefulthings.control.FocusableHidden;
import com.landedor.usefulthings.control.FocusableHiddenSprite;
import com.landedor.usefulthings.control.IFocusable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The TV start, played with keys alone (job 11), its resume (job 14), and the focus links. */
public class TvTest extends GameDriver {
	/**
	 * activate presses ARROWS[d] to follow getLinks()[d], so this order must match the index order
	 * of the link array.
	 */
	private static final int[] ARROWS = {KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_UP, KEYCODE_DPAD_DOWN};

	@Before
	public void setUp() {
		start(TVGameActivity.class);
	}

	/** The focused control of the scene on show, the one whose highlight shows: there is exactly one. */
	private IFocusable selected() {
		List<FocusableHiddenSprite> highlighted = shown(FocusableHiddenSprite.class);
		// No highlight, or more than one, fails the test, so each call also checks the focus
		// display.
		assertEquals(1, highlighted.size());
		return highlighted.get(0);
	}

	/** Presses the arrows of a shortest way from the focused control to the target, then Enter. */
	private void activate(IFocusable target) {
		// ways keeps, for each control reached, the arrow codes from the focused one; since the
		// search is breadth-first, the first way recorded for a control is a shortest one.
		Map<IFocusable, List<Integer>> ways = new HashMap<IFocusable, List<Integer>>();
		ArrayDeque<IFocusable> queue = new ArrayDeque<IFocusable>();
		ways.put(selected(), new ArrayList<Integer>());
		queue.add(selected());
		// If the target cannot be reached, the queue runs empty and remove throws, failing the
		// test.
		while (!ways.containsKey(target)) {
			IFocusable item = queue.remove();
			for (int direction = 0; direction < ARROWS.length; direction++) {
				IFocusable next = item.getLinks()[direction];
				if (next != null && !ways.containsKey(next)) {
					List<Integer> way = new ArrayList<Integer>(ways.get(item));
					way.add(ARROWS[direction]);
					ways.put(next, way);
					queue.add(next);
				}
			}
		}
		for (int code : ways.get(target)) {
			key(code);
		}
		// The keys must land on the target, so the links agree with the real focus movement.
		assertSame(target, selected());
		key(KEYCODE_ENTER);
	}

	private IFocusable button(String name) {
		return ((TapSprite) sprites(name).get(0)).getFocusable();
	}

	@Test
	public void tvStartsOnTheSplashWithoutAdsAndPlaysWithKeysAlone() throws Exception {
		// The TV start shows the splash, asks for no full-screen ad and hides the banner; Enter
		// goes on to the title with the button sprite in its yellow form.
		assertEquals("splash.png", activity.getEngine().getScene().getBackground().getSprite().getTextureRegion().getName());
		assertFalse(logged("HeyzapLib", "full-screen ad asked for"));
		assertEquals(View.GONE, activity.findViewById(R.id.game_ad).getVisibility());
		key(KEYCODE_ENTER);
		assertTrue(screen() instanceof TitleScreen);
		assertEquals(1, sprites("buttonYellow").size());

		key(KEYCODE_SPACE);
		assertEquals(1, sprites("button_shapesYellow").size());
		boolean shapes = true;
		// With two mode buttons, each of these eight keys moves the highlight to the other button,
		// so it toggles on every press and ends on shapes again.
		for (int code : new int[] {KEYCODE_W, KEYCODE_S, KEYCODE_A, KEYCODE_D, KEYCODE_DPAD_UP, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT}) {
			key(code);
			shapes = !shapes;
			assertEquals(shapes ? 1 : 0, sprites("button_shapesYellow").size());
			selected();
		}
		key(KEYCODE_DPAD_CENTER);
		assertTrue(screen() instanceof LevelsScreen);
		assertEquals(1, sprites("lvlYellow").size());
		key(KEYCODE_ENTER);

		// from lies where the first solution has no match and to is missing where it has one; the
		// test expects moving the one to the other to solve level 1.
		final Boolean[][][] solution = new Puzzle(levelLines("shapes").get(0)).getSolutions().get(0);
		Match from = allMatches().stream().filter(m -> m.isPresent() && !solution[m.getColumn()][m.getRow()][m.getPosition()]).findFirst().get();
		Match to = allMatches().stream().filter(m -> !m.isPresent() && solution[m.getColumn()][m.getRow()][m.getPosition()]).findFirst().get();
		activate(from.getFocusable());
		activate(to.getFocusable());
		assertEquals(1, sprites("congrats").size());
		// After the rate-us dialog closes, the check button is highlighted and Enter on it starts
		// level 2.
		activity.getRateUsDialog().dismiss();
		assertEquals(1, sprites("buttonCheckYellow").size());
		key(KEYCODE_ENTER);
		assertTrue(texts().contains("Level 2"));

		GameScreen game = (GameScreen) screen();
		activate(button("button_ii"));
		assertTrue(screen() instanceof PauseScreen);
		assertEquals(1, sprites("button_levelsYellow").size());
		key(KEYCODE_DPAD_RIGHT, KEYCODE_ENTER);
		assertEquals(1, sprites("button_backYellow").size());
		key(KEYCODE_DPAD_LEFT);
		assertEquals(1, sprites("button_roundYellow").size());
		key(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
		assertEquals(1, sprites("button_backYellow").size());
		key(KEYCODE_ENTER);
		// Back from pause gives the same game screen with the pause button focused again;
		// reopening pause highlights levels anew, and Right then reaches solution.
		assertSame(game, screen());
		assertSame(button("button_ii"), selected());
		key(KEYCODE_ENTER);
		assertEquals(1, sprites("button_levelsYellow").size());
		key(KEYCODE_DPAD_RIGHT);
		assertEquals(1, sprites("button_solutionYellow").size());
		key(KEYCODE_BACK);

		// Back leaves the game for the level list, two more reach the title, and Back there opens
		// an exit dialog of another class than the phone's QuitDialog.
		key(KEYCODE_BACK);
		assertEquals(1, sprites("lvlYellow").size());
		key(KEYCODE_BACK, KEYCODE_BACK);
		assertTrue(screen() instanceof TitleScreen);
		selected();
		key(KEYCODE_BACK);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing() && !(exit instanceof QuitDialog));
	}

	@Test
	public void leavingAndComingBackKeepsTheGameAsItWas() {
		// Four Enters pass the splash, title, mode and level list into level 1; the next Enter
		// selects the first match and Down moves focus off it.
		key(KEYCODE_ENTER, KEYCODE_ENTER, KEYCODE_ENTER, KEYCODE_ENTER);
		Match first = allMatches().get(0);
		key(KEYCODE_ENTER, KEYCODE_DPAD_DOWN);
		IFocusable focused = selected();
		assertTrue(focused != first.getFocusable());
		// Across pause, stop, restart and resume, the same control stays focused and the selected
		// match keeps alpha 0.5; Up and Enter on it restore alpha 1.
		controller.pause().stop().restart().resume();
		assertSame(focused, selected());
		assertEquals(0.5f, first.getAlpha(), 0);
		key(KEYCODE_DPAD_UP, KEYCODE_ENTER);
		assertEquals(1f, first.getAlpha(), 0);
	}

	@Test
	public void tieLinksNearestNeighboursKeepsEarlierLinksAndFillsTheFallback() {
		IFocusable a = new FocusableHidden(null);
		IFocusable b = new FocusableHidden(null);
		IFocusable c = new FocusableHidden(null);
		IFocusable fallback = new FocusableHidden(null);
		// a and b share a row with a gap between them and are still linked, while c has no control
		// above or below it, so without a fallback those links stay null.
		FocusControl.tie2DArray(new IFocusable[][] {{a, null, b}, {null, c, null}});
		assertSame(b, a.getLinks()[IFocusable.RIGHT]);
		assertSame(a, b.getLinks()[IFocusable.LEFT]);
		assertNull(a.getLinks()[IFocusable.DOWN]);
		assertNull(c.getLinks()[IFocusable.UP]);

		// A second tie keeps a's earlier link to b, adds the new downward link to c, and fills
		// empty directions, such as a's left and c's right, with the fallback.
		FocusControl.tie2DArray(new IFocusable[][] {{a}, {c}}, fallback);
		assertSame(b, a.getLinks()[IFocusable.RIGHT]);
		assertSame(c, a.getLinks()[IFocusable.DOWN]);
		assertSame(fallback, a.getLinks()[IFocusable.LEFT]);
		assertSame(fallback, c.getLinks()[IFocusable.RIGHT]);

		IFocusable shapes = new FocusableHidden(null);
		IFocusable numbers = new FocusableHidden(null);
		// When each control meets the other in every direction, all four links of each point to
		// the other.
		FocusControl.tie2DArray(new IFocusable[][] {{numbers, shapes}, {shapes, numbers}}, fallback);
		for (int direction = 0; direction < 4; direction++) {
			assertSame(numbers, shapes.getLinks()[direction]);
			assertSame(shapes, numbers.getLinks()[direction]);
		}
	}
}
