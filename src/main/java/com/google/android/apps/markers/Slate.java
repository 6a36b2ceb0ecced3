/*
 * Keeps two ARGB bitmaps of the same size: the committed ink and a layer for the stroke in
 * progress. A touch down starts a stroke, moves extend it one segment at a time (historical points
 * included), and a lift or cancel ends it. Ink segments go onto the stroke layer at full opacity,
 * and the whole stroke is laid onto the ink once at its alpha, so that overlapping segments do not
 * build up. Erase segments clear the ink directly. onDraw shows the ink and, during an ink stroke,
 * the stroke layer at the alpha it will get.
 */
package com.google.android.apps.markers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.phone.fragment.FragmentNoteFile;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;

/**
 * The ink layer of a page. It keeps its own bitmap, the size of the bitmap it was loaded with,
 * and draws one-finger strokes into it: a pen stroke in the pen colour, a highlighter stroke
 * (pen type 1) in the same colour at alpha 170, and with a transparent colour an eraser that
 * clears the ink under it. Sizes are stroke widths in dp; when the smallest and largest differ,
 * a stroke is wide when drawn slowly and thin when drawn fast. In zoom mode it takes no touches,
 * so they reach the layers under it. Touch points are mapped through the zoom of the
 * MarkersMainLayout that holds it. Each stroke of a slate held by a note is an undo step of the
 * note, after which the note's screen refreshes the box.
 */
public class Slate extends View {
  private static final int TYPE_PEN = 0;
  private static final int TYPE_HIGHLIGHT = 1;
  private static final int HIGHLIGHT_ALPHA = 170;
  /** Speed, in pixels per millisecond, at which a stroke of varying width is at its thinnest. */
  private static final float FAST_SPEED = 3f;

  private Bitmap mBitmap;
  private Canvas mCanvas;
  /** The stroke being drawn, opaque, laid onto mBitmap at its alpha when the finger lifts. */
  private Bitmap mStrokeBitmap;
  private Canvas mStrokeCanvas;

  private final Paint mInkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mStrokeLayerPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
  /**
   * Converts the dp sizes to pixel widths.
   */
  private final float mDensity;

  /**
   * Both sizes are in dp. When they are equal, every stroke has a constant width.
   */
  private float mMinSize = 2.3f;
  private float mMaxSize = 2.3f;
  /**
   * A colour with alpha 0 makes strokes erase. Otherwise its alpha sets how opaque a pen stroke
   * is.
   */
  private int mPenColor = Color.BLACK;
  private int mPenType = TYPE_PEN;
  /**
   * Starts in zoom mode, so nothing can be drawn until setZoomMode(false) is called.
   */
  private boolean mZoomMode = true;

  /**
   * True from touch down until lift. Moves that arrive while it is false draw nothing.
   */
  private boolean mDrawing;
  private boolean mErasing;
  private float mLastX, mLastY, mLastWidth;
  private long mLastTime;
  private float mEraseX, mEraseY;
  /**
   * Written by toPage, and holds the page point that the stroke methods read next.
   */
  private final float[] mPoint = new float[2];

  public Slate(final Context context) {
    super(context);
    mDensity = context.getResources().getDisplayMetrics().density;
    // Round caps and joins let the separate line segments of a stroke meet without gaps or
    // corners.
    for (final Paint paint : new Paint[] { mInkPaint, mErasePaint }) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeCap(Paint.Cap.ROUND);
      paint.setStrokeJoin(Paint.Join.ROUND);
    }
    // CLEAR makes every pixel under the erase paint transparent.
    mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
  }

  /**
   * Takes a copy of bm as the ink, so the caller may recycle bm.
   */
  public void loadBitmap(final Bitmap bm) {
    releaseBitmaps();
    // A mutable ARGB copy, so the ink can be drawn on whatever config bm has.
    mBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
    mCanvas = new Canvas(mBitmap);
    // The stroke layer matches the ink size and starts transparent.
    mStrokeBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    mStrokeCanvas = new Canvas(mStrokeBitmap);
    mDrawing = false;
    invalidate();
  }

  /**
   * Replaces the ink by the pixels of bm, transparency included; bm is not kept.
   */
  public void paintBitmap(final Bitmap bm) {
    if (mBitmap == null) {
      loadBitmap(bm);
      return;
    }
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    // SRC copies bm's pixels, alpha included, instead of blending them over the old ink.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    // Cleared first, so any area that bm does not cover ends up transparent.
    mBitmap.eraseColor(Color.TRANSPARENT);
    mCanvas.drawBitmap(bm, 0, 0, paint);
    mStrokeBitmap.eraseColor(Color.TRANSPARENT);
    mDrawing = false;
    invalidate();
  }

  /**
   * The live ink bitmap; callers that keep it must copy it.
   */
  public Bitmap getBitmap() {
    return mBitmap;
  }

  /**
   * Frees the stroke layer only: the note's save, started as its screen closes, writes the ink
   * after this.
   */
  public void recycle() {
    if (mStrokeBitmap != null) {
      mStrokeBitmap.recycle();
    }
  }

  private void releaseBitmaps() {
    if (mBitmap != null) {
      mBitmap.recycle();
      mBitmap = null;
      mCanvas = null;
    }
    if (mStrokeBitmap != null) {
      mStrokeBitmap.recycle();
      mStrokeBitmap = null;
      mStrokeCanvas = null;
    }
  }

  public void setPenSize(final float min, final float max) {
    mMinSize = min;
    mMaxSize = max;
  }

  public void setPenColor(final int color) {
    mPenColor = color;
  }

  public void setPenType(final int type) {
    mPenType = type;
  }

  public void setZoomMode(final boolean zoomMode) {
    mZoomMode = zoomMode;
  }

  /** The x of the last touch, in this view's coordinates. */
  public float getEraseX() {
    return mEraseX;
  }

  public float getEraseY() {
    return mEraseY;
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // Unconsumed events go to the views below, and since the down is refused, no stroke starts.
    if (mZoomMode || mBitmap == null || mBitmap.isRecycled()) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // mEraseX and mEraseY keep the raw view coordinates. Only mPoint is mapped to the page.
        mEraseX = event.getX();
        mEraseY = event.getY();
        toPage(mEraseX, mEraseY);
        startStroke(mPoint[0], mPoint[1], event.getEventTime());
        break;
      case MotionEvent.ACTION_MOVE:
        if (mDrawing) {
          // The points batched since the last event are drawn in order, each with its own time, so
          // fast strokes keep their shape and a correct speed. Only the first pointer is followed.
          for (int h = 0; h < event.getHistorySize(); h++) {
            toPage(event.getHistoricalX(0, h), event.getHistoricalY(0, h));
            strokeTo(mPoint[0], mPoint[1], event.getHistoricalEventTime(h));
          }
          mEraseX = event.getX();
          mEraseY = event.getY();
          toPage(mEraseX, mEraseY);
          strokeTo(mPoint[0], mPoint[1], event.getEventTime());
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // A lift or cancel first draws to its point and then commits the stroke.
        if (mDrawing) {
          mEraseX = event.getX();
          mEraseY = event.getY();
          toPage(mEraseX, mEraseY);
          strokeTo(mPoint[0], mPoint[1], event.getEventTime());
          endStroke();
        }
        break;
      default:
        break;
    }
    // Every handled event redraws the view, so the stroke in progress shows at once.
    invalidate();
    return true;
  }

  private void toPage(final float x, final float y) {
    mPoint[0] = x;
    // Outside a MarkersMainLayout the point stays in view coordinates.
    mPoint[1] = y;
    final ViewParent parent = getParent();
    if (parent instanceof MarkersMainLayout) {
      ((MarkersMainLayout) parent).mapPoints(mPoint);
    }
  }

  private void startStroke(final float x, final float y, final long time) {
    mDrawing = true;
    // The eraser is chosen once per stroke, from the colour at touch down.
    mErasing = Color.alpha(mPenColor) == 0;
    mStrokeBitmap.eraseColor(Color.TRANSPARENT);
    // The stroke layer is drawn opaque. The stroke's alpha is applied only when the layer is
    // composited.
    mInkPaint.setColor(mPenColor | 0xff000000);
    mLastX = x;
    mLastY = y;
    mLastTime = time;
    mLastWidth = mMaxSize * mDensity;
    // A dot at touch down means a tap alone still leaves a mark.
    drawSegment(x, y, x, y, mLastWidth);
  }

  private void strokeTo(final float x, final float y, final long time) {
    float width = mMaxSize * mDensity;
    if (mMinSize != mMaxSize) {
      final float distance = (float) Math.hypot(x - mLastX, y - mLastY);
      // The time gap is at least 1 ms, so two points with the same time do not divide by zero.
      final float speed = distance / Math.max(1L, time - mLastTime);
      // With min 1 dp, max 5 dp and density 2, moving 30 px in 10 ms is 3 px/ms, which gives the
      // thinnest target of 2 px. From a last width of 10 px, the eased width becomes 10 + (2 - 10)
      // * 0.3 = 7.6 px.
      final float target = (mMaxSize - (mMaxSize - mMinSize) * Math.min(1f, speed / FAST_SPEED)) * mDensity;
      // eased towards the target, so the width does not jump between two points
      width = mLastWidth + (target - mLastWidth) * 0.3f;
    }
    drawSegment(mLastX, mLastY, x, y, width);
    mLastX = x;
    mLastY = y;
    mLastTime = time;
    mLastWidth = width;
  }

  private void drawSegment(final float x0, final float y0, final float x1, final float y1, final float width) {
    final Paint paint = mErasing ? mErasePaint : mInkPaint;
    // The eraser works directly on the ink, while the pen draws only on the stroke layer.
    final Canvas canvas = mErasing ? mCanvas : mStrokeCanvas;
    paint.setStrokeWidth(width);
    // A segment of zero length is drawn as a round point.
    if (x0 == x1 && y0 == y1) {
      canvas.drawPoint(x0, y0, paint);
    } else {
      canvas.drawLine(x0, y0, x1, y1, paint);
    }
  }

  private void endStroke() {
    // An erase stroke has already changed the ink, so there is nothing to lay down.
    if (!mErasing) {
      // The stroke is composited once at its alpha, and the layer is cleared for the next stroke.
      mStrokeLayerPaint.setAlpha(strokeAlpha());
      mCanvas.drawBitmap(mStrokeBitmap, 0, 0, mStrokeLayerPaint);
      mStrokeBitmap.eraseColor(Color.TRANSPARENT);
    }
    mDrawing = false;
    if (!(getParent() instanceof MarkersMainLayout)) {
      return;
    }
    // The note keeps its steps as PictureLayout finds them: in the activity on a tablet, in the
    // fragment tagged "FragmentNoteFile" on a phone. A step marks the page as changed, to be saved.
    // The box is then refreshed: by MarkersActivity on ANNOTATION_TOUCH_UP, by the phone's note.
    if (NovoPresenterActivity.bTablet) {
      ((MarkersActivity) getContext()).getMarkersStep().addStep(null, mBitmap, null);
      ((MarkersActivity) getContext()).m_msgHandler.sendEmptyMessage(Common.ANNOTATION_TOUCH_UP);
    } else {
      final FragmentNoteFile note = (FragmentNoteFile) ((Activity) getContext()).getFragmentManager().findFragmentByTag("FragmentNoteFile");
      note.getMarkersStep().addStep(null, mBitmap, null);
      note.updateRemoteViewer();
    }
  }

  private int strokeAlpha() {
    // A highlighter always uses alpha 170, whatever the colour's own alpha. A pen uses the
    // colour's alpha, so a colour with alpha 128 draws at 128.
    return mPenType == TYPE_HIGHLIGHT ? HIGHLIGHT_ALPHA : Color.alpha(mPenColor);
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    // Draws nothing before the first load or after the ink is recycled.
    if (mBitmap == null || mBitmap.isRecycled()) {
      return;
    }
    canvas.drawBitmap(mBitmap, 0, 0, null);
    // Previews the stroke at the alpha that endStroke will use, so the stroke looks the same after
    // the finger lifts.
    if (mDrawing && !mErasing) {
      mStrokeLayerPaint.setAlpha(strokeAlpha());
      canvas.drawBitmap(mStrokeBitmap, 0, 0, mStrokeLayerPaint);
    }
  }
}
