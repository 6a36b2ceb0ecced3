/*
 * On each touch event it sets the view's previous state to ScaleEndRendPendding, then calls zoomBy
 * with 1.2.
 */
package com.lanrobex.office.word.image;

import android.view.MotionEvent;

public final class ZoomDoubleTapHandler implements GestureHandler {
	@Override
	public final void handleTouch(MotionEvent event, WordView view) {
		view.previousState = ViewCallbacks.ViewState.ScaleEndRendPendding;

		view.zoomBy(1.2f);
	}
}
