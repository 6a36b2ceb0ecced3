/*
 * Holds per-view touch state for a WordView. reset marks a gesture active and clears lastKeyCode,
 * and isActive reports that state. Nothing in this class clears active.
 */
package com.lanrobex.office.word.image;

/**
 * Touch control state of a WordView: a gesture becomes active on the first down after a reset,
 * and lastKeyCode forgets the last typed key whenever the user touches the view.
 */
final class ControlHandler {
	private final WordView view;

	/**
	 * MIN_VALUE marks that no key has been typed since the last touch.
	 */
	int lastKeyCode = Integer.MIN_VALUE;

	private boolean active = false;

	ControlHandler(WordView view) {
		this.view = view;
	}

	/**
	 * Whether a touch gesture on a loaded document has started.
	 */
	final boolean isActive() {
		// A gesture counts as active only while the view is not unavailable, even after reset.
		return active && !view.isUnavailable();
	}

	/**
	 * Starts a new touch gesture.
	 */
	final void reset() {
		lastKeyCode = Integer.MIN_VALUE;
		active = true;
	}
}
