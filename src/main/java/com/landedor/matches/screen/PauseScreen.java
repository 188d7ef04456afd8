/*
 * Builds a pause menu with a main-menu link, a back button, a levels button and a solution button.
 * Each of these has a touch area on mRealScene and, when the version needs focus control, a
 * focusable in one row. Pressing the solution button hides the levels and solution buttons and
 * shows solutionSpace, which holds a solution that drawSolution has already drawn. Callers hand
 * over the puzzle through a setPuzzle overload, which redraws at once and, if the solution was on
 * show, restores the hidden buttons and the full focus row. In shapes mode the solution is
 * matchstick lines from a pooled cache; otherwise it is the number puzzle's solution text.
 */
package com.landedor.matches.screen;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.game.GridIterator;
import com.landedor.matches.game.NumberPuzzle;
import com.landedor.matches.game.Puzzle;
import com.landedor.matches.style.AlignedText;
import com.landedor.matches.util.AbstactSceneCache;
import com.landedor.usefulthings.AbstractScreen;
import com.landedor.usefulthings.control.FocusControl;
import com.landedor.usefulthings.control.FocusableHiddenSprite;
import com.landedor.usefulthings.control.IFocusable;
import com.landedor.usefulthings.control.OnActivateListener;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;

public class PauseScreen extends AbstractScreen<GameActivity> {
	/**
	 * Set by setPuzzle(NumberPuzzle) and read by drawSolution whenever the mode is not SHAPES.
	 */
	private NumberPuzzle numberPuzzle;
	/**
	 * Set by setPuzzle(Puzzle) and read by drawSolution in SHAPES mode, so it must be set before a
	 * shapes solution is drawn.
	 */
	private Puzzle puzzle;
	/**
	 * Length of one match in the solution drawing, passed to every Puzzle.drawLine call.
	 */
	private float matchLength = 80f;
	private final Text levelsText;
	private Sprite buttonLevels;
	private final Text solutionText;
	private Sprite buttonSolution;
	private Entity solutionSpace;
	/**
	 * Pool of Line objects bound to solutionSpace, so the drawn matches move and hide with it.
	 */
	private AbstactSceneCache<Line> lineCache;
	private AlignedText numberSolutionText;
	private IFocusable backToTitleFocusable;
	private IFocusable backFocusable;
	/**
	 * The full focus row of main menu, levels, solution and back; it stays null when the version
	 * needs no focus control, which restoreFocusControlScheme checks.
	 */
	private IFocusable[][] buttons;

    public PauseScreen(final AbstractScreen<GameActivity> previous) {
		super(previous);

		// The version sets up the background on both the real scene and the content scene.
		GameActivity.get().getVersion().setUpPauseBackground(mRealScene, mScene);
		
		Text backText = new AlignedText(268, 586, GameActivity.getFonts().get("g72brown"), GameActivity.get().getResources().getString(R.string.back), HorizontalAlign.CENTER,100);
		backText.setAlpha(0.5f);
		backText.setRotation(2.7f);
		mScene.attachChild(backText);
		
		Sprite backToTitle = new Sprite(19, 38, GameActivity.get().getTextures().get("backtomenu_arrow"));
        mScene.attachChild(backToTitle);
        
		Text textBackToTitle = new Text(78, 36, GameActivity.getFonts().get("g40"), GameActivity.get().getString(R.string.mainMenu)) {
        	@Override
        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
        			float pTouchAreaLocalX, float pTouchAreaLocalY) {
        		onClickBackToTitle();
        		return false;
        	}
        };
        mScene.attachChild(textBackToTitle);
        // The text is placed by attaching it to mScene, but onAreaTouched only fires once it is
        // registered as a touch area on mRealScene.
        mRealScene.registerTouchArea(textBackToTitle);
        
        Sprite buttonBack = new Sprite(138, 559, GameActivity.get().getTextures().get("button_back")) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            	onClickButtonBack();
                    return false;
            }
        };
        buttonBack.setRotation(2.7f);
        mScene.attachChild(buttonBack);
        mRealScene.registerTouchArea(buttonBack);
        
		levelsText = new AlignedText(254, 210, GameActivity.getFonts().get("g72brown"), GameActivity.get().getResources().getString(R.string.levels), HorizontalAlign.CENTER,100);
		levelsText.setAlpha(0.5f);
		levelsText.setRotation(-5.3f);
		mScene.attachChild(levelsText);
				
		buttonLevels = new Sprite(126, 178, GameActivity.get().getTextures().get("button_levels")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				onClickButtonLevels();
				return false;
			}
		};
		buttonLevels.setRotation(-5.3f);
		mScene.attachChild(buttonLevels);
		mRealScene.registerTouchArea(buttonLevels);
		
		solutionText = new AlignedText(267, 406, GameActivity.getFonts().get("g48brown"), GameActivity.get().getResources().getString(R.string.solution), HorizontalAlign.CENTER,100);
		solutionText.setRotation(0.5f);
		solutionText.setAlpha(0.5f);
		mScene.attachChild(solutionText);
		
		buttonSolution = new Sprite(138, 394, GameActivity.get().getTextures().get("button_solution")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Passes itself so that the same sprite is unregistered and hidden; the focus path
				// passes buttonSolution, which is this same object.
				onClickButtonSolution(this);
				return false;
			}
		};
		buttonSolution.setRotation(0.5f);
		mScene.attachChild(buttonSolution);
		mRealScene.registerTouchArea(buttonSolution);
		
		// Everything in the solution drawing is placed relative to this entity at (100, 150) and
		// shown or hidden with it.
		solutionSpace = new Entity(100, 150);
		
		lineCache = new AbstactSceneCache<Line>(solutionSpace) {
			@Override
			public Line newObject() {
				Line line = new Line(0, 0, 0, 0, 6);
				line.setColor(0, 0, 0);
				line.setAlpha(0.1f);
				return line;
			}
		};
		solutionSpace.setVisible(false);
		mScene.attachChild(solutionSpace);
		// Hidden until drawSolution sets the number solution; being a child of solutionSpace, it
		// only shows when that does.
		numberSolutionText = new AlignedText(150, 100, GameActivity.getFonts().get("g48brown"), "0123456789-+=", HorizontalAlign.CENTER,100);
		numberSolutionText.setVisible(false);
		solutionSpace.attachChild(numberSolutionText);
		
		// Without focus control, no focusables are built and buttons stays null.
		if (GameActivity.get().getVersion().needFocusControl()) {
			backToTitleFocusable = new FocusableHiddenSprite(backToTitle, getSprite("button_roundYellow"), new OnActivateListener<IFocusable>() {

            @Override
            public void onActivate(IFocusable activatedItem) {
                    onClickBackToTitle();

            }
            }, mScene);
            
            backFocusable = new FocusableHiddenSprite(buttonBack, getSprite("button_backYellow"), new OnActivateListener<IFocusable>() {

            @Override
            public void onActivate(IFocusable activatedItem) {
                    onClickButtonBack();

            }
            }, mScene);
            
            // The four buttons form a single row in screen order. Levels is at index [0][1], which
            // is why it is the item selected here and again on restore.
            buttons = new IFocusable[][] {
    	            {backToTitleFocusable,
    	            		new FocusableHiddenSprite(buttonLevels, getSprite("button_levelsYellow"), new OnActivateListener<IFocusable>() {
    	    	
    	    	            @Override
    	    	            public void onActivate(IFocusable activatedItem) {
    	    	                    onClickButtonLevels();
    	    	
    	    	            }
    	    	            }, mScene), 
    	    	            new FocusableHiddenSprite(buttonSolution, getSprite("button_solutionYellow"), new OnActivateListener<IFocusable>() {
    	    		
    	    		            @Override
    	    		            public void onActivate(IFocusable activatedItem) {
    	    		                    onClickButtonSolution(buttonSolution);
    	    		
    	    		            }
    	    		    }, mScene),
    	    		 backFocusable}
    	    };
    	    FocusControl.tie2DArray(buttons);
    	    GameActivity.get().getFocusControl().setSelectedItem(buttons[0][1]);
		}
    }
    
    private void onClickBackToTitle() {
            setScreen(new TitleScreen());
    }

    private void onClickButtonLevels(){
    	setScreen(new LevelsScreen(this, mContext.getLevelsInGame(), false));
    }
    
	private void onClickButtonBack() {
		back();
	}
	
	/**
	 * Back and main menu stay usable. Levels and solution are hidden and their touch areas
	 * removed, so the hidden sprites cannot be pressed.
	 */
	private void onClickButtonSolution(Sprite sprite){
		buttonLevels.setVisible(false);
		levelsText.setVisible(false);
		mRealScene.unregisterTouchArea(buttonLevels);
		
		mRealScene.unregisterTouchArea(sprite);
		sprite.setVisible(false);
		solutionText.setVisible(false);
		solutionSpace.setVisible(true);
		
		registerAlternativeFocusControlScheme();
	}

	/**
	 * Ties a focus row of only the two buttons still shown, so focus cannot land on a hidden one;
	 * Back is selected. The full row stays in buttons for restoreFocusControlScheme.
	 */
	private void registerAlternativeFocusControlScheme() {
    	IFocusable[][] shownButtons = new IFocusable[][] {
	            {backToTitleFocusable,
	    	            backFocusable}
	    };
	    FocusControl.tie2DArray(shownButtons);
	    GameActivity.get().getFocusControl().setSelectedItem(shownButtons[0][1]);			
	}

	/** Ties the full row again and selects Levels, when the version has focus control. */
	private void restoreFocusControlScheme() {
		if (buttons != null) {
			FocusControl.tie2DArray(buttons);
			GameActivity.get().getFocusControl().setSelectedItem(buttons[0][1]);
		}
	}

    /**
     * Draws the new solution while solutionSpace is hidden. If the previous solution was on show,
     * it restores the levels and solution buttons, their touch areas and their focus row.
     */
    public void setPuzzle(Puzzle puzzle) {
    	this.puzzle=puzzle;
    	drawSolution();
    	// The buttons were hidden and unregistered only while the solution was on show, so only
    	// then are they shown, registered and given their focus row again.
    	if (solutionSpace.isVisible()) {
    		solutionSpace.setVisible(false);

    		buttonLevels.setVisible(true);
    		levelsText.setVisible(true);
    		buttonSolution.setVisible(true);
    		solutionText.setVisible(true);
    		mRealScene.registerTouchArea(buttonLevels);
    		mRealScene.registerTouchArea(buttonSolution);
    		restoreFocusControlScheme();
    	}
    }
    
	/**
	 * Same as the Puzzle overload but stores the number puzzle, which drawSolution reads outside
	 * SHAPES mode.
	 */
	public void setPuzzle(NumberPuzzle numberPuzzle) {
    	this.numberPuzzle=numberPuzzle;
    	drawSolution();
    	if (solutionSpace.isVisible()) {
    		solutionSpace.setVisible(false);
    		buttonLevels.setVisible(true);
    		levelsText.setVisible(true);
    		buttonSolution.setVisible(true);
    		solutionText.setVisible(true);
    		mRealScene.registerTouchArea(buttonLevels);
    		mRealScene.registerTouchArea(buttonSolution);
    		restoreFocusControlScheme();
    	}
		
	}
    
	private void drawSolution() {
    	// Frees the lines of the solution drawn before, whichever way the screen was left.
    	lineCache.warmUp();
    	// The mode comes from the activity, so the field matching that mode must already be set,
    	// or the solution read here is null.
    	if (mContext.getMode()==GameScreen.Mode.SHAPES) {
	    	// match positions per grid cell: square cells have 2, triangle cells 3
	    	final int positions = puzzle.getPositions();
	    	int colNumber = puzzle.getShapeWidth();
	    	int rowNumber = puzzle.getShapeHeight();

	    	// For each column, row and match position it gets, the executor draws a line only
	    	// where the solution marks a match.
	    	new GridIterator<Boolean>().run(colNumber, rowNumber, positions, new GridIterator.ISimpleExecutor() {
				
				@Override
				public void execute(int c, int r, int p) {
					// Only the first stored solution is drawn, and a null mark counts as no match.
					Boolean mark = puzzle.getSolutions().get(0)[c][r][p];
					if (mark != null && mark) {
						// A pooled line is made visible before drawLine places it using
						// matchLength.
						Line line = lineCache.getInstance();
						line.setVisible(true);
						puzzle.drawLine(line, c, r, p, matchLength);
					}
				}
			});
    	} else {
    		// In numbers mode no lines are drawn; the text is replaced with the number puzzle's
    		// solution string.
    		numberSolutionText.setText(numberPuzzle.getSolution());
    		numberSolutionText.setVisible(true);
    		
    	}
    }

}
