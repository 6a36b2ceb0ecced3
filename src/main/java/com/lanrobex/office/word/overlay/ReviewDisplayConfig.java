/*
 * Holds the revision display mode in one shared instance, created when InstanceHolder is first
 * used; the mode starts as OriginalShowReviStat.
 */
package com.lanrobex.office.word.overlay;

import com.lanrobex.office.word.image.ViewCallbacks;

public final class ReviewDisplayConfig {

	public ReviewDisplayConfig() {
		displayMode = ViewCallbacks.RevisionState.OriginalShowReviStat;
	}

	public ViewCallbacks.RevisionState displayMode;

	public static final class InstanceHolder {

		private static ReviewDisplayConfig instance = new ReviewDisplayConfig();

		public static ReviewDisplayConfig getInstance() {
			return instance;
		}
	}
}
