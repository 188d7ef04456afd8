/*
 * Called with the item itself when a focusable item is activated.
 */
package com.landedor.usefulthings.control;

public interface OnActivateListener<T> {
	void onActivate(T activatedItem);
}
