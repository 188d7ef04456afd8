/*
 * Builds the game scene once and reuses it for each level. startLevel parses the level's line from
 * the mode's asset file, and buildFigure rebuilds every place and match from it, resetting the
 * moves, the lifted match and the congratulations. Taps on matches go through onTapMatch, which
 * counts moves; at the level's count, checkSolution compares the figure or equation read back from
 * the matches with the level's solutions. A solve is stored in the Dao and shows the
 * congratulations layer, whose next button goes on to the next level or back. Which of puzzle and
 * numberPuzzle is read depends on the activity's mode, checked on each call.
 */
package com.landedor.matches.screen;

import android.util.Log;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.dao.Dao;
import com.landedor.matches.game.GridIterator;
import com.landedor.matches.game.Match;
import com.landedor.matches.game.NumberPuzzle;
import com.landedor.matches.game.Puzzle;
import com.landedor.matches.style.AlignedText;
import com.landedor.matches.style.TapSprite;
import com.landedor.usefulthings.AbstractScreen;
import com.landedor.usefulthings.control.FocusControl;
import com.landedor.usefulthings.control.IFocusable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Plays a level: its figure (shapes) or equation (numbers) of matches on their places, its number
 * and task, and the pause, restart and tips buttons. Tapping a match lifts it, tapping an empty
 * place puts it there (one move), tapping it again puts it back. When the moves are used, the level
 * is solved if the matches make one of its solutions; else it starts over.
 */
public class GameScreen extends AbstractScreen<GameActivity> {
	public enum Mode { SHAPES, NUMBERS }

	private static final String TAG = GameScreen.class.getSimpleName();
	/** Length of a match in a shapes figure, as in the pause screen's solution. */
	private static final float MATCH_LENGTH = 80f;
	private static final float MATCH_WIDTH = 12f;
	private static final float FIGURE_TOP = 240f;

	/**
	 * Every line of the mode's level file; level n sits at index n - 1.
	 */
	private final List<String> levels;
	private final AlignedText levelText;
	private final AlignedText taskText;
	private final AlignedText messageText;
	private final Entity figureLayer = new Entity();
	private final TapSprite[] buttons;
	private final Entity congratsLayer = new Entity();
	private final TapSprite nextButton;
	private final PauseScreen pauseScreen;
	private final List<Match> matches = new ArrayList<Match>();
	private Puzzle puzzle;
	private NumberPuzzle numberPuzzle;
	private int level;
	private int moves;
	/**
	 * The present match picked up to be moved, or null; at most one match is faint at a time.
	 */
	private Match lifted;
	/**
	 * The smallest and largest x of the match ends in figureLayer, used to centre the figure; the
	 * match width is not counted.
	 */
	private float figureLeft;
	private float figureRight;

	public GameScreen(AbstractScreen<GameActivity> previous, int level) {
		super(previous);
		mContext.getVersion().setUpPauseBackground(mRealScene, mScene);
		levels = readLevels(mContext);
		levelText = addText(50, "g40");
		taskText = addText(130, "g32");
		messageText = addText(700, "g32");
		mScene.attachChild(figureLayer);
		buttons = new TapSprite[] {
				new TapSprite(mRealScene, mScene, 40, 820, "button_ii") {
					@Override
					protected void onTap() {
						// Only the mode's own puzzle is current, so that one is handed over;
						// pauseScreen is assigned later in the constructor, before any tap can run
						// this.
						if (isShapes()) {
							pauseScreen.setPuzzle(puzzle);
						} else {
							pauseScreen.setPuzzle(numberPuzzle);
						}
						setScreen(pauseScreen);
					}
				},
				new TapSprite(mRealScene, mScene, 210, 820, "button_r") {
					@Override
					protected void onTap() {
						// Restarts the same level: moves, the lifted match and the message are
						// reset, and the level line is not read again.
						buildFigure();
					}
				},
				new TapSprite(mRealScene, mScene, 380, 820, "button_advices") {
					@Override
					protected void onTap() {
						mContext.showTutorialDialog();
					}
				}};
		mScene.attachChild(congratsLayer);
		congratsLayer.attachChild(new Sprite(50, 200, mContext.getTextures().get("congrats")));
		congratsLayer.attachChild(new Sprite(70, 230, mContext.getTextures().get("congrats_text")));
		nextButton = new TapSprite(mRealScene, congratsLayer, 190, 380, "buttonCheck") {
			@Override
			protected void onTap() {
				// Goes on only while a next level exists both in the level data and in the game's
				// level count; e.g. with 40 lines and 30 levels in the game, level 30 goes back
				// instead.
				if (GameScreen.this.level < Math.min(levels.size(), mContext.getLevelsInGame())) {
					startLevel(GameScreen.this.level + 1);
				} else {
					back();
				}
			}
		};
		// startLevel comes last because, through buildFigure, it uses the texts, the
		// congratulations layer and nextButton, which must exist by then.
		pauseScreen = new PauseScreen(this);
		startLevel(level);
	}

	/** The level lines of the mode being played, from the level data. */
	static List<String> readLevels(GameActivity activity) {
		List<String> lines = new ArrayList<String>();
		// Locale.ROOT keeps the lower-casing of the mode name the same in every locale, giving
		// levels/shapes.txt or levels/numbers.txt.
		String name = "levels/" + activity.getMode().name().toLowerCase(Locale.ROOT) + ".txt";
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(name)))) {
			// Every line is kept, blank ones too, so each line's index stays its level number
			// minus one.
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				lines.add(line);
			}
		} catch (IOException e) {
			// A missing or unreadable file stops the screen from being built, since no level could
			// be read.
			throw new IllegalStateException("no level data " + name, e);
		}
		return lines;
	}

	public void startLevel(int level) {
		this.level = level;
		((LevelsScreen) mRealScene.getUserData()).setLastLevel(level);
		// Levels count from 1; a level past the last line throws from List.get.
		String line = levels.get(level - 1);
		if (isShapes()) {
			puzzle = new Puzzle(line);
			String shapes = MessageFormat.format(mContext.getString(puzzle.getShapeMode() == Puzzle.ShapeMode.SQUARE
					? R.string.squaresMsg : R.string.trianglesMsg), puzzle.getCount());
			taskText.setText(MessageFormat.format(mContext.getString(R.string.moveMsg), puzzle.getMoves(), shapes));
		} else {
			numberPuzzle = new NumberPuzzle(line);
			taskText.setText(mContext.getString(numberPuzzle.getMoves() == 1 ? R.string.move1Match : R.string.move2Match));
		}
		levelText.setText(MessageFormat.format(mContext.getString(R.string.level), level));
		buildFigure();
	}

	/** Gives the focus back to the control that the game showed focused when it was left. */
	public void onResume() {
		mContext.getFocusControl().setSelectedItem(FocusControl.findSelected(mRealScene));
	}

	/** Logs and shows the current figure or equation in its level's line of the level data. */
	public void encodeShape() {
		String line = isShapes() ? puzzle.toLine(getFigure()) : numberPuzzle.toLine(getEquation());
		Log.i(TAG, line);
		messageText.setText(line);
		messageText.setVisible(true);
	}

	private boolean isShapes() {
		return mContext.getMode() == Mode.SHAPES;
	}

	private AlignedText addText(float y, String font) {
		AlignedText text = new AlignedText(270, y, GameActivity.getFonts().get(font), "", HorizontalAlign.CENTER, 400);
		mScene.attachChild(text);
		return text;
	}

	/** Lays out the level's figure as it starts, centred in the column, with no moves made. */
	private void buildFigure() {
		for (Match match : matches) {
			mRealScene.unregisterTouchArea(match);
		}
		matches.clear();
		figureLayer.detachChildren();
		// Starting at the extremes lets the first match end set both bounds.
		figureLeft = Float.MAX_VALUE;
		figureRight = -Float.MAX_VALUE;
		moves = 0;
		lifted = null;
		messageText.setVisible(false);
		showCongrats(false);
		// A scratch line that is never attached to the scene: each drawLine sets its ends, and
		// addMatch reads them back.
		final Line line = new Line(0, 0, 0, 0, 1);
		if (isShapes()) {
			new GridIterator<Boolean>().run(puzzle.getShapeWidth(), puzzle.getShapeHeight(), puzzle.getPositions(), new GridIterator.ISimpleExecutor() {
				@Override
				public void execute(int c, int r, int p) {
					if (puzzle.hasPlace(c, r, p)) {
						puzzle.drawLine(line, c, r, p, MATCH_LENGTH);
						addMatch(line, c, r, p, puzzle.getFigure()[c][r][p]);
					}
				}
			});
		} else {
			String equation = numberPuzzle.getEquation();
			// n slots lie two match lengths apart and each is one length wide, so the equation
			// spans 2n - 1 lengths fitted into 500 px, capped at 60; e.g. 5 characters give 500 /
			// 9, about 55.6, and 3 give 100, capped to 60.
			float matchLength = Math.min(60, 500f / (2 * equation.length() - 1));
			for (int s = 0; s < equation.length(); s++) {
				char slot = equation.charAt(s);
				for (int p = 0; p < NumberPuzzle.getPlaces(slot); p++) {
					NumberPuzzle.drawLine(line, slot, s, p, matchLength);
					// Bit p of the character's mask says whether place p starts with a match; the
					// column carries the slot index, and the row is always 0.
					addMatch(line, s, 0, p, (NumberPuzzle.getMatches(slot) >> p & 1) == 1);
				}
			}
		}
		// Puts the middle of the figure's x range at the middle of the active width; e.g. ends
		// from 0 to 320 on a 540 wide screen give x = 110, so the figure spans 110 to 430 around
		// 270.
		figureLayer.setPosition((mContext.getActiveWidth() - figureLeft - figureRight) / 2, FIGURE_TOP);
		tieFocus();
	}

	/** Puts a place and its match along the line. */
	private void addMatch(Line line, int column, int row, int position, boolean present) {
		float dx = line.getX2() - line.getX1();
		float dy = line.getY2() - line.getY1();
		float length = (float) Math.hypot(dx, dy);
		// The place is a length by MATCH_WIDTH rectangle centred on the line's midpoint and turned
		// by the line's angle; e.g. a line from 0,0 to 0,80 gives a place at -40, 34 of size 80 by
		// 12, which, turned 90 degrees about its centre 0, 40, lies along the line.
		Sprite place = new Sprite((line.getX1() + line.getX2() - length) / 2, (line.getY1() + line.getY2() - MATCH_WIDTH) / 2,
				length, MATCH_WIDTH, mContext.getTextures().get("match_place"));
		place.setRotation((float) Math.toDegrees(Math.atan2(dy, dx)));
		figureLayer.attachChild(place);
		// The match copies the place's position, size and rotation, and hides the place while the
		// match itself is present.
		matches.add(new Match(mRealScene, figureLayer, place, column, row, position, present) {
			@Override
			protected void onTap() {
				onTapMatch(this);
			}
		});
		figureLeft = Math.min(figureLeft, Math.min(line.getX1(), line.getX2()));
		figureRight = Math.max(figureRight, Math.max(line.getX1(), line.getX2()));
	}

	/** Links the places in their rows and columns and the buttons in a row below them. */
	private void tieFocus() {
		int rows = 1;
		int columns = buttons.length;
		for (Match match : matches) {
			int[] cell = getFocusCell(match);
			// One is added to turn the highest row index into a count, and one more for the
			// buttons' row below; e.g. a square grid of 3 by 3 nodes has horizontal places in rows
			// 0, 2 and 4 and vertical ones in rows 1 and 3, so rows becomes 6, with the buttons in
			// row 5, and columns becomes 3.
			rows = Math.max(rows, cell[0] + 2);
			columns = Math.max(columns, cell[1] + 1);
		}
		// Cells that no place maps to stay null.
		IFocusable[][] items = new IFocusable[rows][columns];
		for (Match match : matches) {
			int[] cell = getFocusCell(match);
			items[cell[0]][cell[1]] = match.getFocusable();
		}
		for (int i = 0; i < buttons.length; i++) {
			items[rows - 1][i] = buttons[i].getFocusable();
		}
		FocusControl.tie2DArray(items);
		// The first match built takes the focus, so a level needs at least one place.
		mContext.getFocusControl().setSelectedItem(matches.get(0).getFocusable());
	}

	private int[] getFocusCell(Match match) {
		// For numbers, a match's column is its slot index, so the slot's character is taken from
		// the level's starting equation.
		return isShapes() ? puzzle.getFocusCell(match.getColumn(), match.getRow(), match.getPosition())
				: NumberPuzzle.getFocusCell(numberPuzzle.getEquation().charAt(match.getColumn()), match.getColumn(), match.getPosition());
	}

	private void onTapMatch(Match match) {
		// Once the level is solved, taps on the figure do nothing until a new figure is built.
		if (congratsLayer.isVisible()) {
			return;
		}
		messageText.setVisible(false);
		if (match.isPresent()) {
			// The previous lifted match is put back to full alpha first; tapping it again drops
			// the lift, and tapping another present match moves the lift to that one.
			if (lifted != null) {
				lifted.setLifted(false);
			}
			lifted = match == lifted ? null : match;
			if (lifted != null) {
				lifted.setLifted(true);
			}
		} else if (lifted != null) {
			lifted.setPresent(false);
			match.setPresent(true);
			lifted = null;
			moves++;
			// The test is equality, so the check runs once, when the count is reached; a failed
			// check rebuilds the figure with moves back at 0.
			if (moves == (isShapes() ? puzzle.getMoves() : numberPuzzle.getMoves())) {
				checkSolution();
			}
		}
	}

	private void checkSolution() {
		boolean solved = isShapes() ? puzzle.isSolution(getFigure()) : numberPuzzle.getSolution().equals(getEquation());
		if (solved) {
			// The solved flag is kept by mode and level, which also opens the next level on the
			// levels screen.
			mContext.getDao().setSolved(mContext.getMode(), level);
			showCongrats(true);
			if (!mContext.getDao().getFlag(Dao.IS_NEVER_ASK_RATE)) {
				mContext.getRateUsDialog().show();
			}
		} else {
			// buildFigure hides the message, so the no-more-moves text is set after it.
			buildFigure();
			messageText.setText(mContext.getString(R.string.noMoreMoves));
			messageText.setVisible(true);
		}
	}

	private void showCongrats(boolean show) {
		congratsLayer.setVisible(show);
		// Unregistering first and registering only when shown leaves the next button tappable only
		// while the congratulations show.
		mRealScene.unregisterTouchArea(nextButton);
		if (show) {
			mRealScene.registerTouchArea(nextButton);
			mContext.getFocusControl().setSelectedItem(nextButton.getFocusable());
		}
	}

	/** The figure that the matches make now. */
	private Boolean[][][] getFigure() {
		// A new Boolean array holds nulls, which Arrays.deepEquals would not match with false, so
		// every cell is filled with false first; cells with no place stay false, like a 0 in a
		// figure.
		Boolean[][][] figure = new Boolean[puzzle.getShapeWidth()][puzzle.getShapeHeight()][puzzle.getPositions()];
		for (Boolean[][] column : figure) {
			for (Boolean[] cell : column) {
				Arrays.fill(cell, false);
			}
		}
		for (Match match : matches) {
			figure[match.getColumn()][match.getRow()][match.getPosition()] = match.isPresent();
		}
		return figure;
	}

	/** The equation that the matches spell now. */
	private String getEquation() {
		String start = numberPuzzle.getEquation();
		int[] slots = new int[start.length()];
		for (Match match : matches) {
			if (match.isPresent()) {
				// Each present match sets the bit of its position in its slot's mask, the layout
				// that getMatches uses; e.g. a digit slot with places 1 and 2 reads 0x06, '1', and
				// adding place 0 gives 0x07, '7'.
				slots[match.getColumn()] |= 1 << match.getPosition();
			}
		}
		StringBuilder equation = new StringBuilder();
		for (int s = 0; s < slots.length; s++) {
			// The starting character only picks the kind of slot; a mask that spells nothing reads
			// as '?'.
			equation.append(NumberPuzzle.read(start.charAt(s), slots[s]));
		}
		return equation.toString();
	}
}
