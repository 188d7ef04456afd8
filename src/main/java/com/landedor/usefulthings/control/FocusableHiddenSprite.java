package com.landedor.usefulthings.control;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * A button that can take focus: its highlight sprite, hidden until then, shows over it while it is
 * focused. It lies in the layer, which must also hold the button.
 */
public class FocusableHiddenSprite extends Entity implements IFocusable {
	private final IFocusable[] links = new IFocusable[4];
	private final Sprite button;
	private final Sprite highlight;
	private final OnActivateListener<IFocusable> listener;

	public FocusableHiddenSprite(Sprite button, Sprite highlight, OnActivateListener<IFocusable> listener, Entity layer) {
		this.button = button;
		this.highlight = highlight;
		this.listener = listener;
		attachChild(highlight);
		setVisible(false);
		layer.attachChild(this);
	}

	@Override
	public IFocusable[] getLinks() {
		return links;
	}

	/** Shows the highlight where the button lies now, or hides it. */
	@Override
	public void setFocused(boolean focused) {
		highlight.setPosition(button.getX(), button.getY());
		highlight.setSize(button.getWidth(), button.getHeight());
		highlight.setRotation(button.getRotation());
		setVisible(focused);
	}

	@Override
	public void activate() {
		listener.onActivate(this);
	}
}
