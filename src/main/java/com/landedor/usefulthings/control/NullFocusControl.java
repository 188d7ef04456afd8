package com.landedor.usefulthings.control;

/**
 * The focus control of a version played by touch: it does nothing.
 */
public class NullFocusControl implements IFocusControl {
	@Override
	public void setSelectedItem(IFocusable item) {
	}

	@Override
	public void onUp() {
	}

	@Override
	public void onDown() {
	}

	@Override
	public void onLeft() {
	}

	@Override
	public void onRight() {
	}

	@Override
	public void onActivate() {
	}
}
