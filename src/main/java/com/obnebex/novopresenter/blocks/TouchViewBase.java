/*
 * Draws one bitmap moved by mPosX and mPosY and scaled by mScaleFactor, and changes those values
 * only from touches handed in through send. Its position and scale fields are public, so other
 * classes can read them. The values given at construction are kept in the org fields as limits:
 * zoom stays between orgScale and twice orgScale, and one-finger dragging starts only after the
 * snapshot has left its starting place or scale. Each subclass supplies the screen size used to
 * keep the snapshot on screen and receives every new scale.
 */
package com.obnebex.novopresenter.blocks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The snapshot under the annotation layer of the office, PDF and web screens (TouchViewOffice,
 * TouchViewPdf, TouchViewInternet). In drag mode the annotation layer hands its touches on through
 * send, which moves and zooms the snapshot; the annotation layer then takes the same position and
 * scale. Each screen gives its screen size and takes the new scale.
 */
public abstract class TouchViewBase extends View {

	private static final int INVALID_POINTER_ID = -1;

	/**
	 * Top-left corner of the snapshot in view pixels. onDraw translates by it before scaling, so a
	 * zoom grows the snapshot right and down from this corner, not around the fingers.
	 */
	public float mPosX;
	public float mPosY;
	/**
	 * Starting position and scale. MOVE compares against them, and orgScale is the lowest zoom
	 * while twice it is the highest.
	 */
	public float orgPosX;
	public float orgPosY;
	public float mScaleFactor;
	public float orgScale;

	private BitmapDrawable mImage;
	private float mImageWidth;
	private float mImageHeight;
	private boolean mSelected = false;
	private ScaleGestureDetector mScaleDetector;
	private int mActivePointerId = INVALID_POINTER_ID;
	private float mLastTouchX;
	private float mLastTouchY;

	protected TouchViewBase(Context context, BitmapDrawable image, float scale, float modifyX,
			float modifyY) {
		super(context);
		mImage = image;
		mImageWidth = image.getBitmap().getWidth();
		mImageHeight = image.getBitmap().getHeight();
		// The bounds are the bitmap's own size, so the drawn size comes only from the canvas
		// scale: an 800 px wide bitmap at scale 1.5 covers 1200 px.
		mImage.setBounds(0, 0, (int) mImageWidth, (int) mImageHeight);
		mPosX = orgPosX = modifyX;
		mPosY = orgPosY = modifyY;
		mScaleFactor = orgScale = scale;
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	/**
	 * Sizes in pixels, used only by keepOnScreen and read again on each call.
	 */
	protected abstract int screenWidth();

	protected abstract int screenHeight();

	protected abstract int fullScreenHeight();

	/** Tells the screen the snapshot's new scale. */
	protected abstract void setCurScale(float scale);

	public void setmSelected(boolean mSelected) {
		this.mSelected = mSelected;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.translate(mPosX, mPosY);
		canvas.scale(mScaleFactor, mScaleFactor);
		mImage.draw(canvas);
		canvas.restore();
	}

	/**
	 * A touch in drag mode: one finger moves the snapshot once it is zoomed or moved from its
	 * first place, two fingers zoom it between its first scale and twice that.
	 */
	public void send(MotionEvent mv) {
		// The detector sees every event first, so onScale has already applied this event's zoom
		// and isInProgress is current when a MOVE is handled.
		mScaleDetector.onTouchEvent(mv);
		final int action = mv.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mLastTouchX = mv.getX();
			mLastTouchY = mv.getY();
			mActivePointerId = mv.getPointerId(0);
			// The hit test uses the scaled rectangle: with mPosX 100, width 800 and scale 1.5, a
			// touch at x from 100 to 1300 selects.
			mSelected = mLastTouchX >= mPosX && mLastTouchX <= mPosX + mImageWidth * mScaleFactor
					&& mLastTouchY >= mPosY && mLastTouchY <= mPosY + mImageHeight * mScaleFactor;
			break;
		case MotionEvent.ACTION_MOVE:
			// A one-finger drag does nothing until the zoom or position leaves its start. A pinch
			// still works, because scaling runs in the detector, and once the pinch changes
			// mScaleFactor dragging is enabled.
			if (orgScale != mScaleFactor || mPosX != orgPosX || mPosY != orgPosY) {
				int pointerIndex = mv.findPointerIndex(mActivePointerId);
				// A negative index means the tracked finger is not in this event, so the move is
				// dropped.
				if (pointerIndex < 0) {
					break;
				}
				float x1 = mv.getX(pointerIndex);
				float y1 = mv.getY(pointerIndex);
				// During a pinch the snapshot is not moved, but the last point is still updated
				// below, so the drag resumes from the fingers' place without a jump.
				if (!mScaleDetector.isInProgress()) {
					mPosX += x1 - mLastTouchX;
					mPosY += y1 - mLastTouchY;
				}
				mLastTouchX = x1;
				mLastTouchY = y1;
				keepOnScreen();
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting the last finger ends the drag and pulls the snapshot back inside the margins
			// once more.
			mActivePointerId = INVALID_POINTER_ID;
			mSelected = false;
			keepOnScreen();
			invalidate();
			break;
		case MotionEvent.ACTION_POINTER_UP: {
			// If the tracked finger lifted, the other one is tracked so the drag does not jump.
			final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			if (mv.getPointerId(pointerIndex) == mActivePointerId) {
				// Only the first two pointers are considered: if index 0 lifted, index 1 is
				// tracked, otherwise index 0.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				mLastTouchX = mv.getX(newPointerIndex);
				mLastTouchY = mv.getY(newPointerIndex);
				mActivePointerId = mv.getPointerId(newPointerIndex);
			}
			break;
		}
		}
	}

	/**
	 * At least 50 px of the snapshot stays on screen; the bottom margin is larger on 1920, 1080
	 * and 2560 px screens, as DrawingOnPdf keeps it.
	 */
	private void keepOnScreen() {
		// Example: at width 800 and scale 1, a drag to mPosX -900 gives -900 + 800 < 50, so mPosX
		// becomes -750 and 50 px stay visible. On a 1280 px wide screen, mPosX is capped at 1230.
		int widthScaled = (int) (mImageWidth * mScaleFactor);
		int heightScaled = (int) (mImageHeight * mScaleFactor);
		if (mPosX + widthScaled < 50) {
			mPosX = 50 - widthScaled;
		}
		if (mPosY + heightScaled < 50) {
			mPosY = 50 - heightScaled;
		}
		if (mPosX > screenWidth() - 50) {
			mPosX = screenWidth() - 50;
		}
		int bottom = 50;
		// The first match wins. A width of 1920 or a full height of 1080 gives 120, even on a 2560
		// wide screen. With screenHeight 1000 and bottom 120, mPosY is capped at 880.
		if (screenWidth() == 1920 || fullScreenHeight() == 1080) {
			bottom = 120;
		} else if (screenWidth() == 2560) {
			bottom = 150;
		}
		if (mPosY > screenHeight() - bottom) {
			mPosY = screenHeight() - bottom;
		}
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Multiplies by this step's factor, then clamps. With orgScale 1, 2.5 becomes 2 and
			// 0.6 becomes 1, so the screen is told the same value that onDraw uses.
			mScaleFactor *= detector.getScaleFactor();
			mScaleFactor = Math.max(orgScale, Math.min(mScaleFactor, orgScale * 2.f));
			setCurScale(mScaleFactor);
			invalidate();
			return true;
		}
	}
}
