/*
 * Shows a bitmap through an image matrix that fitImage resets to a centred fit whenever the bitmap
 * or view size changes, with saveScale tracking zoom relative to that fit. Each touch goes first
 * to the ScaleGestureDetector, whose listener zooms about the gesture's focus; single-finger moves
 * then pan only while zoomed in, and every change passes through fixTranslation so the image
 * cannot drift off the view. On the final lift, the activity given by setContext is cast according
 * to the name given to setActivity and asked to refresh its projection. The static helpers act on
 * whatever ImageView and matrix are passed in.
 */
package com.obnebex.novopresenter.blocks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.google.android.apps.markers.MarkersActivity;
import com.lanrobex.sdk.demo.BaseDocumentActivity;
import com.obnebex.novopresenter.photo.InternetActivity;
import com.obnebex.novopresenter.photo.PDFReaderActivity;
import com.obnebex.novopresenter.voting.VotingActivity;

/**
 * The QR code picture of the session-info panel on the tablet screens. It fits its bitmap to the
 * view; two fingers zoom it (up to three times) and one finger pans it while zoomed. The panel is
 * part of what the box shows, so when a touch ends the hosting screen (named by setActivity)
 * refreshes its projection.
 */
public class TouchImageView extends ImageView {
	/**
	 * Largest zoom relative to the fitted image; the smallest is 1, the fit itself.
	 */
	private static final float MAX_SCALE = 3f;

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector mScaleDetector;
	/**
	 * Zoom relative to the fit: 1 right after fitImage, up to MAX_SCALE.
	 */
	private float saveScale = 1f;
	/**
	 * Previous finger position, the base of each pan step.
	 */
	private final PointF last = new PointF();
	private String activityName = "";
	private Activity activity;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		// The MATRIX scale type makes the view draw through the matrix set with setImageMatrix.
		setScaleType(ScaleType.MATRIX);
	}

	public void setActivity(String name) {
		activityName = name;
	}

	public void setContext(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Refits on resize, since the fit depends on the view size; any zoom is dropped.
		fitImage();
	}

	private void fitImage() {
		// While the view has no size yet, saveScale and the matrix keep their values until
		// onSizeChanged tries again.
		if (fitImage(this, matrix)) {
			saveScale = 1f;
		}
	}

	/**
	 * Scales the view's image to fit it, centred; false (matrix untouched) while the view or its
	 * image has no size yet. Also used by TouchImageViewPhone.
	 */
	public static boolean fitImage(ImageView view, Matrix matrix) {
		Drawable drawable = view.getDrawable();
		if (drawable == null || view.getWidth() == 0 || view.getHeight() == 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return false;
		}
		float dw = drawable.getIntrinsicWidth();
		float dh = drawable.getIntrinsicHeight();
		// The smaller ratio fits both sides: a 200x100 image in a 400x400 view gets scale 2, is
		// drawn 400x200 and is moved down by 100.
		float scale = Math.min(view.getWidth() / dw, view.getHeight() / dh);
		matrix.setScale(scale, scale);
		matrix.postTranslate((view.getWidth() - dw * scale) / 2, (view.getHeight() - dh * scale) / 2);
		view.setImageMatrix(matrix);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so isInProgress below is up to date.
		mScaleDetector.onTouchEvent(event);
		PointF curr = new PointF(event.getX(), event.getY());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(curr);
			break;
		case MotionEvent.ACTION_MOVE:
			// At fit zoom there is nothing to pan, and during a pinch the listener moves the
			// matrix instead.
			if (!mScaleDetector.isInProgress() && saveScale > 1f) {
				matrix.postTranslate(curr.x - last.x, curr.y - last.y);
				fixTranslation(this, matrix);
			}
			last.set(curr);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When a finger lifts, the base point moves to another finger so the next move does
			// not jump: index 1 if finger 0 lifted, otherwise 0.
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(remaining), event.getY(remaining));
			break;
		case MotionEvent.ACTION_UP:
			// Refreshes only on the final lift, not on every move.
			refreshActivityProjection();
			break;
		}
		// Applied on every event, even when the matrix did not change.
		setImageMatrix(matrix);
		invalidate();
		return true;
	}

	private void refreshActivityProjection() {
		if (activity == null) {
			return;
		}
		// The cast follows the name, so the name must match the class of the activity passed to
		// setContext; an unknown name does nothing.
		if (activityName.equals("MarkersActivity")) {
			((MarkersActivity) activity).refreshProjection();
		} else if (activityName.equals("VotingActivity")) {
			((VotingActivity) activity).refreshProjection();
		} else if (activityName.equals("BaseDocumentActivity")) {
			((BaseDocumentActivity) activity).refreshProjection();
		} else if (activityName.equals("PDFReaderActivity")) {
			((PDFReaderActivity) activity).refreshProjection();
		} else if (activityName.equals("InternetActivity")) {
			((InternetActivity) activity).refreshProjection();
		}
	}

	/**
	 * Keeps a zoomed image covering the view, and an image smaller than the view centred. Also used
	 * by TouchImageViewPhone.
	 */
	public static void fixTranslation(ImageView view, Matrix matrix) {
		Drawable drawable = view.getDrawable();
		if (drawable == null) {
			return;
		}
		// Maps the image's own rectangle to view coordinates to see where it lies now.
		RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(bounds);
		matrix.postTranslate(fixOffset(bounds.left, bounds.right, view.getWidth()),
				fixOffset(bounds.top, bounds.bottom, view.getHeight()));
	}

	private static float fixOffset(float start, float end, float viewSize) {
		// An image no larger than the view is centred, e.g. width 300 starting at 20 in a 400 view
		// shifts by (400 - 300) / 2 - 20 = 30.
		if (end - start <= viewSize) {
			return (viewSize - (end - start)) / 2 - start;
		}
		// A larger image closes a gap at either edge, e.g. a left edge at 30 shifts by -30;
		// otherwise it already covers the view and stays.
		if (start > 0) {
			return -start;
		}
		if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			saveScale = zoom(TouchImageView.this, matrix, detector, saveScale, 1f, MAX_SCALE);
			return true;
		}
	}

	/**
	 * Zooms the matrix about the gesture's focus, keeping the zoom (relative to the fitted image)
	 * between min and max; returns the new zoom. Also used by TouchImageViewPhone.
	 */
	public static float zoom(ImageView view, Matrix matrix, ScaleGestureDetector detector,
			float saveScale, float min, float max) {
		float factor = detector.getScaleFactor();
		// Clamps the product, then recomputes the factor actually applied: saveScale 2.5 and
		// factor 1.6 give 4, clamped to 3, so the matrix scales by 1.2.
		float newScale = Math.max(min, Math.min(saveScale * factor, max));
		factor = newScale / saveScale;
		matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		// Zooming out about an off-centre focus can uncover an edge; this pulls the image back.
		fixTranslation(view, matrix);
		return newScale;
	}
}
