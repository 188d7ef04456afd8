package com.landedor.usefulthings.control;

/**
 * The item selected when nothing is: it shows nothing and does nothing.
 */
public class NullFocusable extends FocusableHidden {
	private static final NullFocusable INSTANCE = new NullFocusable();

	private NullFocusable() {
		super(new OnActivateListener<FocusableHidden>() {
			@Override
			public void onActivate(FocusableHidden activatedItem) {
			}
		});
	}

	public static NullFocusable getInstance() {
		return INSTANCE;
	}
}
