package com.landedor.matches.style;

import com.landedor.matches.GameActivity;
import com.landedor.usefulthings.control.FocusableHiddenSprite;
import com.landedor.usefulthings.control.IFocusable;
import com.landedor.usefulthings.control.OnActivateListener;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A control of the game's own screens: a sprite in the layer that acts once a tap ends on it, a
 * touch down and then up on this sprite, so that the rest of a tap that changed the screen does
 * nothing on the next one. Where the version needs focus control it is focusable too, with the
 * texture of its name and "Yellow" as its highlight.
 */
public abstract class TapSprite extends Sprite {
	private final IFocusable focusable;
	private boolean pressed;

	public TapSprite(Scene scene, Entity layer, float x, float y, String textureName) {
		this(scene, layer, x, y, GameActivity.get().getTextures().get(textureName).getWidth(),
				GameActivity.get().getTextures().get(textureName).getHeight(), textureName);
	}

	public TapSprite(Scene scene, Entity layer, float x, float y, float width, float height, String textureName) {
		super(x, y, width, height, GameActivity.get().getTextures().get(textureName));
		layer.attachChild(this);
		scene.registerTouchArea(this);
		if (GameActivity.get().getVersion().needFocusControl()) {
			focusable = new FocusableHiddenSprite(this, new Sprite(0, 0, GameActivity.get().getTextures().get(textureName + "Yellow")),
					new OnActivateListener<IFocusable>() {
						@Override
						public void onActivate(IFocusable activatedItem) {
							onTap();
						}
					}, layer);
		} else {
			focusable = null;
		}
	}

	protected abstract void onTap();

	/** The focusable of this control, or null where the version needs no focus control. */
	public IFocusable getFocusable() {
		return focusable;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			pressed = true;
		} else if (pSceneTouchEvent.isActionUp() && pressed) {
			pressed = false;
			onTap();
		}
		return true;
	}
}
