package com.landedor.usefulthings.control;

/**
 * An item with nothing on screen, such as a whole screen that waits for any key.
 */
public class FocusableHidden implements IFocusable {
	private final IFocusable[] links = new IFocusable[4];
	private final OnActivateListener<FocusableHidden> listener;

	public FocusableHidden(OnActivateListener<FocusableHidden> listener) {
		this.listener = listener;
	}

	@Override
	public IFocusable[] getLinks() {
		return links;
	}

	@Override
	public void setFocused(boolean focused) {
	}

	@Override
	public void activate() {
		listener.onActivate(this);
	}
}
