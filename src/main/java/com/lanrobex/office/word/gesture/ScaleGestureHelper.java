/*
 * Turns pinch gestures into beginZoom, acceptZoom and endZoom calls on a ScaleCallback by wrapping
 * a ScaleGestureDetector; the owner must feed touch events to scaleDetector for any callback to
 * fire.
 */
package com.lanrobex.office.word.gesture;

import android.content.Context;
import android.os.Build;
import android.view.ScaleGestureDetector;

/**
 * Wraps a ScaleGestureDetector, which is only created on API 8 and later, and
 * forwards its scale events to a callback.
 * 
 */
public final class ScaleGestureHelper {

	public interface ScaleCallback {

		boolean beginZoom();

		boolean acceptZoom(ScaleGestureHelper helper);

		void endZoom();

	}

	public ScaleGestureHelper(Context context, final ScaleCallback callback) {
		if (Build.VERSION.SDK_INT >= 8) {
			scaleDetector = new ScaleGestureDetector(context,
					new ScaleGestureDetector.OnScaleGestureListener() {

						@Override
						public boolean onScale(ScaleGestureDetector detector) {
							return callback
									.acceptZoom(ScaleGestureHelper.this);
						}

						@Override
						public boolean onScaleBegin(ScaleGestureDetector detector) {
							// Returning false makes the detector ignore the rest of this gesture,
							// so no acceptZoom or endZoom calls follow for it.
							return callback.beginZoom();
						}

						@Override
						public void onScaleEnd(ScaleGestureDetector detector) {
							callback.endZoom();
						}

					});
		}
	}

	/**
	 * Stays null below API 8, so callers must check it before passing touch events.
	 */
	public ScaleGestureDetector scaleDetector;
}
