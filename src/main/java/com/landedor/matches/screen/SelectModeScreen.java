/*
 * Lets the player choose between shapes mode and numbers mode. A touch or a focus activation on
 * either button stores the mode on the activity and opens a LevelsScreen with this screen as its
 * previous one. Two helpers build the buttons, each attaching a sprite and a half-faded label that
 * shares its rotation. When the version needs focus control, both buttons get highlight sprites,
 * shapes starts selected, and both are tied into a small focus grid.
 */
package com.landedor.matches.screen;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.style.AlignedText;
import com.landedor.usefulthings.AbstractScreen;
import com.landedor.usefulthings.control.FocusControl;
import com.landedor.usefulthings.control.FocusableHiddenSprite;
import com.landedor.usefulthings.control.IFocusable;
import com.landedor.usefulthings.control.NullFocusable;
import com.landedor.usefulthings.control.OnActivateListener;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Holds the sprites as fields because the focus setup in the constructor wraps them after the
 * helpers have built them.
 */
public class SelectModeScreen extends AbstractScreen<GameActivity> {
	private Sprite shapesButton;
	private Sprite numbersButton;

	public SelectModeScreen(AbstractScreen<GameActivity> previous) {
		super(previous);

		GameActivity.get().getVersion().setUpModesBackground(mRealScene, mScene);
		
		// The helpers must run before the focus block, which wraps shapesButton and numbersButton.
		buildShapesButton();
		
		buildNumbersButton();

		if (GameActivity.get().getVersion().needFocusControl()) {
			IFocusable shapesFocusable = new FocusableHiddenSprite(shapesButton, getSprite("button_shapesYellow"),
					new OnActivateListener<IFocusable>() {

						@Override
						public void onActivate(IFocusable activatedItem) {
							onClickShapes();

						}
					}, mScene);
			// Shapes is selected as soon as its focusable exists, before the numbers one is built.
			mContext.getFocusControl().setSelectedItem(shapesFocusable);
			IFocusable numbersFocusable = new FocusableHiddenSprite(numbersButton, getSprite("button_numbersYellow"),
					new OnActivateListener<IFocusable>() {

						@Override
						public void onActivate(IFocusable activatedItem) {
							onClickNumbers();

						}
					}, mScene);
			
			// In this 2 by 2 layout each row and each column holds both buttons, so the other
			// button is beside and below each one. NullFocusable is passed as the extra argument.
			FocusControl.tie2DArray(new IFocusable[][] {
					{numbersFocusable,
						shapesFocusable},
						{shapesFocusable, numbersFocusable} 
				}, NullFocusable.getInstance());
		}
	}

	private void buildShapesButton() {
		shapesButton = new Sprite(74, 265, GameActivity.get().getTextures().get("button_shapes")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				onClickShapes();
				return false;
			}
		};
		shapesButton.setRotation(-4.389f);
		mScene.attachChild(shapesButton);
		// Touches reach onAreaTouched only through this registration on mRealScene; the sprite
		// itself is drawn from mScene.
		mRealScene.registerTouchArea(shapesButton);
		
		Text shapesText = new AlignedText(271, 312, GameActivity.getFonts().get("g72brown"),	GameActivity.get().getResources().getString(R.string.shapes), HorizontalAlign.CENTER,100);

		shapesText.setRotation(-4.389f);
		shapesText.setAlpha(0.5f);
		mScene.attachChild(shapesText);
	}
	
	private void onClickShapes(){
		// The mode is stored before the LevelsScreen is built, so it is already set when that
		// screen is created.
		mContext.setMode(GameScreen.Mode.SHAPES);
		setScreen(new LevelsScreen(this,mContext.getLevelsInGame(), true));
	}
	
	private void buildNumbersButton() {
		numbersButton = new Sprite(74, 499, GameActivity.get().getTextures().get("button_numbers")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				onClickNumbers();
				return false;
			}
		};
		numbersButton.setRotation(1.84f);
		mScene.attachChild(numbersButton);
		mRealScene.registerTouchArea(numbersButton);
		
		Text numbersText = new AlignedText(274, 538, GameActivity.getFonts().get("g72brown"), GameActivity.get().getResources().getString(R.string.numbers), HorizontalAlign.CENTER,100);
		numbersText.setRotation(1.84f);
		numbersText.setAlpha(0.5f);
		mScene.attachChild(numbersText);
	}
	
	private void onClickNumbers(){
		// Same path as shapes, differing only in the mode stored.
		mContext.setMode(GameScreen.Mode.NUMBERS);
		setScreen(new LevelsScreen(this, mContext.getLevelsInGame(), true));
	}
}
