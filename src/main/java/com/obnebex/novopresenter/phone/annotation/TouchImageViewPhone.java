package com.obnebex.novopresenter.phone.annotation;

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
		Drawable drawable = getDrawable();
		if (mScaleDetector == null || drawable == null || getWidth() == 0 || getHeight() == 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = drawable.getIntrinsicWidth();
		float dh = drawable.getIntrinsicHeight();
		float scale = Math.min(getWidth() / dw, getHeight() / dh);
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
		saveScale = 1f;
		setImageMatrix(matrix);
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
			if (!mScaleDetector.isInProgress() && saveScale > minScale) {
				matrix.postTranslate(curr.x - last.x, curr.y - last.y);
				fixTranslation();
			}
			last.set(curr);
			break;
		case MotionEvent.ACTION_UP:
			if (isSinglePhoto && singlePhotoFragment != null && saveScale <= minScale) {
				float dx = curr.x - downX;
				if (dx > SWIPE_DISTANCE) {
					singlePhotoFragment.goToPreviousPage();
				} else if (dx < -SWIPE_DISTANCE) {
					singlePhotoFragment.goToNextPage();
				}
			}
			context.delayToSyncRVA(300);
			break;
		}
		setImageMatrix(matrix);
		invalidate();
		return true;
	}

	/** Keeps a zoomed image covering the view, and an image smaller than the view centred. */
	private void fixTranslation() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(bounds);
		float dx = fixOffset(bounds.left, bounds.right, getWidth());
		float dy = fixOffset(bounds.top, bounds.bottom, getHeight());
		matrix.postTranslate(dx, dy);
	}

	private static float fixOffset(float start, float end, float viewSize) {
		if (end - start <= viewSize) {
			return (viewSize - (end - start)) / 2 - start;
		}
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
			float factor = detector.getScaleFactor();
			float newScale = Math.max(minScale, Math.min(saveScale * factor, maxScale));
			factor = newScale / saveScale;
			saveScale = newScale;
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			fixTranslation();
			return true;
		}
	}
}
