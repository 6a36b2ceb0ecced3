/*
 * Immutable pair of a character count and the width those characters take.
 */
package com.lanrobex.office.powerpoint.view.metrics;

/**
 * Where a run of text breaks: the number of characters that fit and their width in pixels.
 */
public final class BreakResult {
	public final int index;
	public final float width;

	public BreakResult(int index, float width) {
		this.index = index;
		this.width = width;
	}
}
