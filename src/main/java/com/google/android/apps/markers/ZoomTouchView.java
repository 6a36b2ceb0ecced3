/*
 * Keeps its own zoom matrix and pushes it to the parent layout after every change. Pinches go to a
 * ScaleGestureDetector, which scales about the focus point within the allowed range. onTouchEvent
 * also pans by the movement of the fingers' centroid. Every change passes through apply, which
 * shifts the matrix so the page rectangle still covers the view and then hands the matrix on.
 */
package com.google.android.apps.markers;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

/**
 * The top layer of a page in touch mode: it draws nothing and turns pinch and drag gestures into
 * the zoom matrix of the MarkersMainLayout that holds it, which draws every layer through that
 * matrix and maps touches back through its inverse. The page is zoomed between 1x and 4x and
 * always covers the view. While disabled it takes no touches.
 */
public class ZoomTouchView extends View {
  private static final float MAX_SCALE = 4f;

  private Slate mSlate;
  private final Matrix mMatrix = new Matrix();
  /**
   * Scratch array for reading the matrix, reused by getScale.
   */
  private final float[] mValues = new float[9];
  private final RectF mRect = new RectF();
  private final ScaleGestureDetector mScaleDetector;
  private float mLastFocusX, mLastFocusY;
  /**
   * Panning happens only while the finger count is unchanged, so adding or lifting a finger does
   * not make the page jump.
   */
  private int mLastPointerCount;

  public ZoomTouchView(final Context context) {
    super(context);
    mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(final ScaleGestureDetector detector) {
        final float scale = getScale();
        // For example, at scale 3.5 a pinch factor of 1.5 would give 5.25, which is clamped to 4,
        // so the applied factor is 4 / 3.5.
        final float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
        final float factor = target / scale;
        // Scaling about the focus point keeps the content under the fingers in place.
        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        apply();
        return true;
      }
    });
  }

  /**
   * The slate gives the size of the page that must stay in view.
   */
  public void setSlate(final Slate slate) {
    mSlate = slate;
  }

  public void resetZoom() {
    mMatrix.reset();
    apply();
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    // The detector sees every event before the pan logic runs.
    mScaleDetector.onTouchEvent(event);

    // Drags follow the focus point of the fingers that stay down.
    final int action = event.getActionMasked();
    // On a pointer up, the lifting finger is left out, so the stored focus is that of the fingers
    // that remain.
    final int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
    float sumX = 0, sumY = 0;
    int count = 0;
    for (int i = 0; i < event.getPointerCount(); i++) {
      if (i == skip) {
        continue;
      }
      sumX += event.getX(i);
      sumY += event.getY(i);
      count++;
    }
    final float focusX = count > 0 ? sumX / count : 0;
    final float focusY = count > 0 ? sumY / count : 0;

    switch (action) {
      case MotionEvent.ACTION_MOVE:
        // A pointer down or up stores a new count and focus, so the next move pans only from that
        // new baseline.
        if (count == mLastPointerCount) {
          mMatrix.postTranslate(focusX - mLastFocusX, focusY - mLastFocusY);
          apply();
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // After the gesture ends, the count is 0, so the next down starts a new baseline.
        count = 0;
        break;
      default:
        break;
    }
    mLastFocusX = focusX;
    mLastFocusY = focusY;
    mLastPointerCount = count;
    return true;
  }

  private float getScale() {
    mMatrix.getValues(mValues);
    // The matrix only ever gets uniform scales and translations, so the x scale is the zoom.
    return mValues[Matrix.MSCALE_X];
  }

  /**
   * Moves the page back so it covers the view, then hands the matrix to the main layout.
   */
  private void apply() {
    // Uses the slate's size once it has been laid out, and this view's own size until then.
    final float pageWidth = mSlate != null && mSlate.getWidth() > 0 ? mSlate.getWidth() : getWidth();
    final float pageHeight = mSlate != null && mSlate.getHeight() > 0 ? mSlate.getHeight() : getHeight();
    mRect.set(0, 0, pageWidth, pageHeight);
    mMatrix.mapRect(mRect);
    float dx = 0, dy = 0;
    // With a 1000 px view and a 2000 px zoomed page, a left of 100 moves back by -100. A left of
    // -1500, with right at 500, moves by min(500, 1500) = 500, so the right edge meets the view.
    if (mRect.left > 0) {
      dx = -mRect.left;
    } else if (mRect.right < getWidth()) {
      dx = Math.min(getWidth() - mRect.right, -mRect.left);
    }
    if (mRect.top > 0) {
      dy = -mRect.top;
    } else if (mRect.bottom < getHeight()) {
      dy = Math.min(getHeight() - mRect.bottom, -mRect.top);
    }
    mMatrix.postTranslate(dx, dy);

    final ViewParent parent = getParent();
    if (parent instanceof MarkersMainLayout) {
      ((MarkersMainLayout) parent).setMatrix(mMatrix);
      ((MarkersMainLayout) parent).invalidate();
    }
  }
}
