package com.ralbemex.tool;

/** The custom term input's focus listener, the same as the custom rate input's. */
public class StageFocusListener extends RateFocusListener {

	/**
	 * Adds nothing, and the owner is passed on unchanged.
	 */
	public StageFocusListener(Object owner) {
		super(owner);
	}
}
