package com.landedor.matches.screen;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.dao.Dao;
import com.landedor.matches.style.AlignedText;
import com.landedor.matches.style.TapSprite;
import com.landedor.usefulthings.AbstractScreen;
import com.landedor.usefulthings.control.FocusControl;
import com.landedor.usefulthings.control.IFocusable;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * The levels of the mode being played, a page at a time: each solved, open or locked as the Dao
 * says; levels past the end of the level data stay locked. Tapping an open or solved level plays
 * it: on a new game screen, or, opened from the pause screen (newGame false), on the game screen
 * behind it.
 */
public class LevelsScreen extends AbstractScreen<GameActivity> {
	private static final int COLUMNS = 4;
	private static final int ROWS = 5;
	private static final int PER_PAGE = COLUMNS * ROWS;

	private final int levelCount;
	private final boolean newGame;
	/** The levels that the level data holds; the ones past them stay locked. */
	private final int available;
	private final Entity page = new Entity();
	private final List<TapSprite> levelButtons = new ArrayList<TapSprite>();
	private final TapSprite previousButton;
	private final TapSprite nextButton;
	private final AlignedText pageText;
	private int pageIndex;
	/** The level last played, whose button takes the focus on its page. */
	private int lastLevel = 1;

	public LevelsScreen(AbstractScreen<GameActivity> previous, int levelCount, boolean newGame) {
		super(previous);
		this.levelCount = levelCount;
		this.newGame = newGame;
		available = GameScreen.readLevels(mContext).size();
		mContext.getVersion().setUpModesBackground(mRealScene, mScene);
		mScene.attachChild(new AlignedText(270, 70, GameActivity.getFonts().get("g72"),
				mContext.getString(mContext.getMode() == GameScreen.Mode.SHAPES ? R.string.shapes : R.string.numbers),
				HorizontalAlign.CENTER, 100));
		mScene.attachChild(page);
		previousButton = new TapSprite(mRealScene, mScene, 45, 812, "backtomenu_arrow") {
			@Override
			protected void onTap() {
				showPage(pageIndex - 1);
			}
		};
		nextButton = new TapSprite(mRealScene, mScene, 415, 800, "corner") {
			@Override
			protected void onTap() {
				showPage(pageIndex + 1);
			}
		};
		pageText = new AlignedText(270, 840, GameActivity.getFonts().get("g40"), "", HorizontalAlign.CENTER, 100);
		mScene.attachChild(pageText);
	}

	/** Shows the page with the levels as they stand now, each time this screen is shown. */
	@Override
	public Scene getRealScene() {
		showPage(pageIndex);
		return super.getRealScene();
	}

	private void showPage(int index) {
		if (index < 0 || index * PER_PAGE >= levelCount) {
			return;
		}
		pageIndex = index;
		for (TapSprite button : levelButtons) {
			mRealScene.unregisterTouchArea(button);
		}
		levelButtons.clear();
		page.detachChildren();
		Dao dao = mContext.getDao();
		GameScreen.Mode mode = mContext.getMode();
		IFocusable[][] items = new IFocusable[ROWS + 1][COLUMNS];
		IFocusable selected = null;
		for (int i = 0; i < PER_PAGE && index * PER_PAGE + i < levelCount; i++) {
			final int level = index * PER_PAGE + i + 1;
			final boolean open = level <= available && dao.isOpen(mode, level);
			float x = 45 + i % COLUMNS * 120;
			float y = 150 + i / COLUMNS * 120;
			TapSprite button = new TapSprite(mRealScene, page, x, y, !open ? "lvl_lock" : dao.isSolved(mode, level) ? "circle_filled" : "lvl") {
				@Override
				protected void onTap() {
					if (open) {
						play(level);
					}
				}
			};
			page.attachChild(new AlignedText(x + 45, y + 45, GameActivity.getFonts().get("g40"), String.valueOf(level), HorizontalAlign.CENTER, 10));
			levelButtons.add(button);
			items[i / COLUMNS][i % COLUMNS] = button.getFocusable();
			if (i == 0 || level == lastLevel) {
				selected = button.getFocusable();
			}
		}
		items[ROWS][0] = previousButton.getFocusable();
		items[ROWS][COLUMNS - 1] = nextButton.getFocusable();
		FocusControl.tie2DArray(items);
		mContext.getFocusControl().setSelectedItem(selected);
		pageText.setText((index + 1) + " / " + ((levelCount + PER_PAGE - 1) / PER_PAGE));
	}

	/** Counts that level as the one last played, however the game screen reached it. */
	void setLastLevel(int level) {
		lastLevel = level;
	}

	private void play(int level) {
		if (newGame) {
			setScreen(new GameScreen(this, level));
		} else {
			// Opened from the pause screen, whose previous screen is the game screen.
			GameScreen game = (GameScreen) ((AbstractScreen<?>) mRealScene.getUserData()).getRealScene().getUserData();
			game.startLevel(level);
			setScreen(game);
		}
	}
}
