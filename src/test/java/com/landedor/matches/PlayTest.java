/*
 * Each test starts a fresh phone GameActivity, plays it with GameDriver's taps and keys, and
 * checks screens, texts, sprites and saved state. Solutions are not written into the tests. They
 * are taken from the level asset lines through Puzzle, or from an equation through NumberPuzzle,
 * and applied with moveTo. Earlier levels are unlocked by writing solved marks straight to the
 * dao. The rate-us dialog is answered by clicking its buttons, and the result is read back from
 * the dao's "IS_NEVER_ASK_RATE" flag.
 */
package com.landedor.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.landedor.matches.game.Match;
import com.landedor.matches.game.NumberPuzzle;
import com.landedor.matches.game.Puzzle;
import com.landedor.matches.screen.GameScreen;
import com.landedor.matches.screen.LevelsScreen;
import com.landedor.matches.screen.PauseScreen;
import com.landedor.matches.screen.TitleScreen;
import com.landedor.usefulthings.AbstractScreen;

import java.util.List;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The game itself on a phone: jobs 3, 4, 5, 6, 7, 9 and 12. */
public class PlayTest extends GameDriver {

	@Before
	public void setUp() {
		// Runs before every test, so each one starts on the title screen of a new activity.
		start(GameActivity.class);
	}

	private void solve(String shapesLine) {
		// Takes the first of the puzzle's solutions, indexed by column, row and position as the
		// matches are.
		final Boolean[][][] solution = new Puzzle(shapesLine).getSolutions().get(0);
		moveTo(m -> solution[m.getColumn()][m.getRow()][m.getPosition()]);
	}

	private void solveNumbers(final String solution) {
		// getMatches gives a bit mask for the character in the match's column; bit n set means
		// position n holds a match, so a mask of 5 wants positions 0 and 2.
		moveTo(m -> (NumberPuzzle.getMatches(solution.charAt(m.getColumn())) >> m.getPosition() & 1) == 1);
	}

	private boolean congratulated() {
		// A solved level shows as a visible "congrats" sprite.
		return !sprites("congrats").isEmpty();
	}

	private boolean askedToRate() {
		return activity.getRateUsDialog().isShowing();
	}

	private void answerRateUs(int button) {
		// Whatever the button, the dialog must be closed afterwards.
		activity.getRateUsDialog().getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(askedToRate());
	}

	private void solveShapesLevels(int count) {
		for (int level = 1; level <= count; level++) {
			// Marks levels 1 to count as solved in storage without playing them.
			activity.getDao().setSolved(GameScreen.Mode.SHAPES, level);
		}
	}

	@Test
	public void levelsShowTheirStatesAndOpenLevelsPlay() {
		tap("button");
		tap("button_numbers");
		assertTrue(texts().contains("1 / 20"));
		key(KeyEvent.KEYCODE_BACK);
		tap("button_shapes");
		assertTrue(screen() instanceof LevelsScreen);
		assertTrue(texts().contains("1 / 8"));
		assertEquals(1, sprites("lvl").size());
		// The second button is locked, so tapping it leaves the levels screen on show.
		tap(sprites("lvl", "lvl_lock").get(1));
		assertTrue(screen() instanceof LevelsScreen);

		AbstractScreen<?> levels = screen();
		tap("lvl");
		assertTrue(screen() instanceof GameScreen);
		solveShapesLevels(5);
		key(KeyEvent.KEYCODE_BACK);
		// Back returns to the very same levels screen object, which now reflects the five solved
		// levels.
		assertSame(levels, screen());
		// five levels of data: the sixth stays locked although the fifth is solved
		assertEquals(5, sprites("circle_filled").size());
		assertEquals(15, sprites("lvl_lock").size());
		// Tapping corner moves the page counter from 1 to 2 of 8.
		tap("corner");
		assertTrue(texts().contains("2 / 8"));
	}

	@Test
	public void squareLevelIsSolvedAndTheNextOpens() throws Exception {
		openLevel("button_shapes", 1);
		assertTrue(texts().contains("Level 1"));
		assertTrue(texts().contains("Move 1 match\nto get 3 squares"));
		// Line index 0 holds level 1.
		solve(levelLines("shapes").get(0));
		assertTrue(congratulated());
		assertTrue(activity.getDao().isSolved(GameScreen.Mode.SHAPES, 1));
		answerRateUs(DialogInterface.BUTTON_NEUTRAL);
		// Later leaves the flag unset, so the game will ask again.
		assertFalse(activity.getDao().getFlag("IS_NEVER_ASK_RATE"));

		tap("buttonCheck");
		assertTrue(texts().contains("Level 2"));
		// After a restart the saved progress still shows: level 1 is filled and only level 2 is
		// open.
		restart();
		tap("button");
		tap("button_shapes");
		assertEquals(1, sprites("circle_filled").size());
		assertEquals(1, sprites("lvl").size());
	}

	@Test
	public void triangleLevelIsSolvedAndNeverStopsTheAsking() throws Exception {
		solveShapesLevels(2);
		openLevel("button_shapes", 3);
		assertTrue(texts().contains("Move 2 matches\nto get 3 triangles"));
		// Index 2 is level 3, since levels 1 and 2 were seeded.
		solve(levelLines("shapes").get(2));
		assertTrue(congratulated());
		answerRateUs(DialogInterface.BUTTON_NEGATIVE);
		// No sets the flag, so solving level 4 next must not bring the dialog back.
		assertTrue(activity.getDao().getFlag("IS_NEVER_ASK_RATE"));

		tap("buttonCheck");
		solve(levelLines("shapes").get(3));
		assertTrue(congratulated());
		assertFalse(askedToRate());
	}

	@Test
	public void usedMovesThatMissStartOverAndRestartResets() throws Exception {
		solveShapesLevels(1);
		openLevel("button_shapes", 2);
		Puzzle puzzle = new Puzzle(levelLines("shapes").get(1));
		Match first = allMatches().get(0);
		tap(first);
		// A tapped match is lifted and drawn half transparent; tapping it again puts it back.
		assertEquals(0.5f, first.getAlpha(), 0);
		tap(first);
		assertEquals(1f, first.getAlpha(), 0);

		tap(first);
		// button_r drops the lift, leaving every match opaque.
		tap("button_r");
		for (Match match : allMatches()) {
			assertEquals(1f, match.getAlpha(), 0);
		}
		for (int move = 0; move < 2; move++) {
			// Each move lifts the first present match and puts it on the last empty place, which
			// does not solve this level.
			Match from = allMatches().stream().filter(Match::isPresent).findFirst().get();
			tap(from);
			tap(allMatches().stream().filter(m -> !m.isPresent()).reduce((a, b) -> b).get());
		}
		assertFalse(congratulated());
		// After two failing moves the game reports that none are left and restores the starting
		// figure, which is checked place by place against the parsed puzzle.
		assertTrue(texts().contains("No more moves. Try again!"));
		for (Match match : allMatches()) {
			assertEquals(puzzle.getFigure()[match.getColumn()][match.getRow()][match.getPosition()], match.isPresent());
		}
	}

	@Test
	public void numbersLevelIsSolvedByTheRightMatchOnly() {
		openLevel("button_numbers", 1);
		assertTrue(texts().contains("Move 1 match to make\nthe equation true"));
		// moveTo starts from whatever is on show, so this wrong equation is reached first and the
		// next call turns it into the right one.
		solveNumbers("2-4=8");
		assertFalse(congratulated());
		solveNumbers("2+4=6");
		assertTrue(congratulated());
		answerRateUs(DialogInterface.BUTTON_POSITIVE);
		// Rate starts a view intent for the game's page and also sets the flag.
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.landedor.matches", rate.getDataString());
		assertTrue(activity.getDao().getFlag("IS_NEVER_ASK_RATE"));
	}

	@Test
	public void pauseShowsTheSolutionAndLeadsBackLevelsAndHome() throws Exception {
		solveShapesLevels(1);
		openLevel("button_shapes", 2);
		GameScreen game = (GameScreen) screen();
		Match lifted = allMatches().get(0);
		tap(lifted);
		tap("button_ii");
		// Back from the pause screen leads to the game, where button_ii is tapped again.
		key(KeyEvent.KEYCODE_BACK);
		tap("button_ii");
		tap("button_levels");
		key(KeyEvent.KEYCODE_BACK);
		// Back from levels returns to pause, since the levels screen was opened from pause.
		assertTrue(screen() instanceof PauseScreen);
		tap("button_solution");
		// One Line is drawn per solution match: the number of non-zero characters in the seventh
		// space-separated field of the level line.
		int solutionMatches = levelLines("shapes").get(1).split(" ")[6].replace("0", "").length();
		assertEquals(solutionMatches, shown(Line.class).size());
		assertFalse(texts().contains("Levels"));
		tap("button_back");
		assertSame(game, screen());
		// The game screen resumes as it was, with the lifted match still lifted.
		assertEquals(0.5f, lifted.getAlpha(), 0);

		tap("button_ii");
		// Opening pause again hides the solution lines.
		assertEquals(0, shown(Line.class).size());
		tap("button_levels");
		assertTrue(screen() instanceof LevelsScreen);
		// Level 1, solved and filled, loads into the same GameScreen object rather than a new one.
		tap("circle_filled");
		assertSame(game, screen());
		assertTrue(texts().contains("Level 1"));

		tap("button_ii");
		// Text is a rectangular shape, so the tap helper can hit the menu entry by its label.
		tap(shown(Text.class).stream().filter(t -> t.getText().equals("Main menu")).findFirst().get());
		assertTrue(screen() instanceof TitleScreen);
	}

	@Test
	public void pauseShowsTheSolutionEquationOfANumbersLevel() {
		openLevel("button_numbers", 1);
		tap("button_ii");
		tap("button_solution");
		// For a numbers level the solution is shown as the solved equation's text.
		assertTrue(texts().contains("2+4=6"));
	}

	@Test
	public void tipsOpenTheTutorialWithTheSolutionWord() {
		openLevel("button_shapes", 1);
		tap("button_advices");
		// The tips dialog is the latest dialog that Robolectric saw.
		Dialog tips = ShadowDialog.getLatestDialog();
		assertTrue(tips.isShowing());
		assertEquals("Stuck? Open the pause menu and choose Solution to see the answer.",
				((TextView) tips.findViewById(R.id.tip4)).getText().toString());
		tips.findViewById(R.id.closeTutorial).performClick();
		assertFalse(tips.isShowing());
	}

	@Test
	public void encodeGivesTheLevelLineOfTheFigureOnShow() throws Exception {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// On the title screen the options menu gets no items.
		assertEquals(0, menu.size());

		solveShapesLevels(1);
		openLevel("button_shapes", 2);
		String line = levelLines("shapes").get(1);
		shadowOf(activity).clickMenuItem(R.id.encode);
		// Encoding the unchanged figure shows exactly its level line.
		assertTrue(texts().contains(line));
		Match first = allMatches().get(0);
		tap(first);
		tap(allMatches().stream().filter(m -> !m.isPresent()).findFirst().get());
		shadowOf(activity).clickMenuItem(R.id.encode);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameScreen");
		// After a move, the encoded line is read from the last message logged under "GameScreen".
		String encoded = logs.get(logs.size() - 1).msg;
		// The lifted match's place must be empty in the encoded figure, and encoding that figure
		// with the level's own Puzzle must give the same line.
		assertFalse(new Puzzle(encoded).getFigure()[first.getColumn()][first.getRow()][first.getPosition()]);
		assertEquals(new Puzzle(line).toLine(new Puzzle(encoded).getFigure()), encoded);

		restart();
		openLevel("button_numbers", 1);
		shadowOf(activity).clickMenuItem(R.id.encode);
		// A numbers level encodes as this line on screen.
		assertTrue(texts().contains("1 2+4=0 2+4=6"));
	}
}
