package com.landedor.usefulthings.control;

/**
 * A control that the focus control can select, move from and activate.
 */
public interface IFocusable {
	int LEFT = 0;
	int RIGHT = 1;
	int UP = 2;
	int DOWN = 3;

	/** The items that focus moves to, by direction; null where it stays. */
	IFocusable[] getLinks();

	void setFocused(boolean focused);

	void activate();
}
