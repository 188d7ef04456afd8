package com.landedor.usefulthings.control;

/**
 * Moves the selection between focusable items and activates the selected one, for keys and D-pads.
 */
public interface IFocusControl {
	void setSelectedItem(IFocusable item);

	void onUp();

	void onDown();

	void onLeft();

	void onRight();

	void onActivate();
}
