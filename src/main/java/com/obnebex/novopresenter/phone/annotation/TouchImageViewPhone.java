/*
 * Keeps its own Matrix and applies it with setImageMatrix after every touch, while static helpers
 * on TouchImageView fit, zoom and fix the translation. saveScale tracks zoom relative to the
 * fitted image. Panning needs saveScale above minScale, and a page swipe needs it at or below
 * minScale, so one drag never does both. When this is the single photo view, every event also goes
 * to the photo fragment's gesture detector.
 */
package com.obnebex.novopresenter.phone.annotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.obnebex.novopresenter.blocks.TouchImageView;
import com.obnebex.novopresenter.phone.fragment.FragmentSinglePhoto;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;

/**
 * Image view of the phone screens that fits its bitmap to the view and lets the user zoom it
 * between the min and max zoom with two fingers and pan it while zoomed. As the single photo view,
 * taps go to the photo fragment's gesture detector and a horizontal swipe at the smallest zoom
 * turns to the previous or next photo.
 */
public class TouchImageViewPhone extends ImageView {
	private static final int SWIPE_DISTANCE = 100;

	private NovoPresenterActivity context;
	private final Matrix matrix = new Matrix();
	private ScaleGestureDetector mScaleDetector;
	private float minScale = 1f;
	private float maxScale = 3f;
	// zoom relative to the fitted image
	private float saveScale = 1f;
	private final PointF last = new PointF();
	private float downX;
	private boolean isSinglePhoto;
	private FragmentSinglePhoto singlePhotoFragment;

	public TouchImageViewPhone(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Must be called before the view handles touches. */
	public void sharedConstructing(Context context) {
		this.context = (NovoPresenterActivity) context;
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		// MATRIX scale type makes the view draw through the matrix given to setImageMatrix, not
		// its own fitting.
		setScaleType(ScaleType.MATRIX);
		fitImage();
	}

	public void setMaxZoom(float x) {
		maxScale = x;
	}

	public void setMinZoom(float x) {
		minScale = x;
	}

	public void setIsSinglePhoto(boolean isSinglePhoto, FragmentSinglePhoto fragment) {
		this.isSinglePhoto = isSinglePhoto;
		this.singlePhotoFragment = fragment;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/** Scales the image to fit the view, centred, and resets the zoom. */
	private void fitImage() {
		// Nothing is fitted before sharedConstructing creates the detector, so a bitmap set
		// earlier is fitted then. The zoom resets only when the helper reports that it fitted the
		// image.
		if (mScaleDetector != null && TouchImageView.fitImage(this, matrix)) {
			saveScale = 1f;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mScaleDetector == null) {
			return super.onTouchEvent(event);
		}
		mScaleDetector.onTouchEvent(event);
		if (isSinglePhoto && singlePhotoFragment != null && singlePhotoFragment.gestureDetector != null) {
			singlePhotoFragment.gestureDetector.onTouchEvent(event);
		}
		PointF curr = new PointF(event.getX(), event.getY());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(curr);
			downX = curr.x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Panning is skipped during a pinch and at the smallest zoom.
			if (!mScaleDetector.isInProgress() && saveScale > minScale) {
				matrix.postTranslate(curr.x - last.x, curr.y - last.y);
				TouchImageView.fixTranslation(this, matrix);
			}
			last.set(curr);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The pan resumes from the finger that stays, so the image does not jump: if pointer 0
			// lifts, pointer 1 is used.
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(remaining), event.getY(remaining));
			break;
		case MotionEvent.ACTION_UP:
			if (isSinglePhoto && singlePhotoFragment != null && saveScale <= minScale) {
				// Example: down at x 500 and up at x 380 gives dx -120, past -100, so the next
				// photo opens. A dx of 90 turns no page.
				float dx = curr.x - downX;
				if (dx > SWIPE_DISTANCE) {
					singlePhotoFragment.goToPreviousPage();
				} else if (dx < -SWIPE_DISTANCE) {
					singlePhotoFragment.goToNextPage();
				}
			}
			// Runs on every lift, whether or not a swipe turned the page.
			context.delayToSyncRVA(300);
			break;
		}
		setImageMatrix(matrix);
		invalidate();
		return true;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The helper returns the new relative zoom, and saveScale keeps it for the pan and
			// swipe checks.
			saveScale = TouchImageView.zoom(TouchImageViewPhone.this, matrix, detector, saveScale,
					minScale, maxScale);
			return true;
		}
	}
}
