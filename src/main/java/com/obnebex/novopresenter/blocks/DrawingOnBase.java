/*
 * Keeps a layer of strokes over a snapshot image, drawn with the snapshot's offset and scale so
 * the strokes stay pinned to the image as it is dragged or zoomed. onTouchEvent either forwards
 * touches to the screen's touch view and copies its position and scale, or, in annotate mode,
 * builds the current path in image coordinates. On lift, addPaintPath commits the stroke and the
 * screen's snapshot runnable is scheduled; a new touch cancels that pending post. The pen setters
 * change alpha, width and mode before calling addPaintPath, so they must run before the stroke
 * they style begins.
 */
package com.obnebex.novopresenter.blocks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The annotation layer of the office and web screens (DrawingOnOffice, DrawingOnInternet), over
 * their snapshot, like DrawingOnPdf on the PDF screen. Gesture mode 0 (drag) hands the touch to the
 * snapshot and follows its position and scale; mode 1 (annotate) draws pen, highlighter and eraser
 * strokes. Each screen gives its gesture mode, snapshot, pen colour and snapshot timer.
 */
public abstract class DrawingOnBase extends View {

	/**
	 * Minimum movement, in image pixels, before a move extends the path; smaller jitter is
	 * dropped, though invalidate still runs.
	 */
	private static final float TOUCH_TOLERANCE = 4;
	private static final int COLORPEN = 1;
	private static final int HIGHLIGHT = 2;
	private static final int ERASER = 3;

	/**
	 * Screen offset of the image's top-left corner; onDraw translates by it and annotate mode
	 * subtracts it from each touch.
	 */
	public float mPosX;
	public float mPosY;
	private float mScaleFactor;
	/**
	 * Bitmap size in pixels, fixed at construction; with mScaleFactor it bounds the hit test on a
	 * drag-mode press.
	 */
	private float mImageWidth;
	private float mImageHeight;

	private Paint mPaint;
	private Path mPath;
	/**
	 * Last point kept in the current path, used as the control point of the next quadTo.
	 */
	private float mX, mY;
	/**
	 * Style for the next paint that newPaint builds; earlier paints keep their own.
	 */
	private float strokeWidth = 5;
	private int alpha = 255;
	private int penMode = COLORPEN;

	/**
	 * paths and paints are paired by index; the last pair is the stroke being drawn or the next
	 * one.
	 */
	private ArrayList<Path> paths = new ArrayList<Path>();
	private ArrayList<Paint> paints = new ArrayList<Paint>();

	protected DrawingOnBase(Context context, BitmapDrawable image, float scale, float modifyX,
			float modifyY, int color) {
		super(context);
		// Software layer, so that CLEAR-mode eraser strokes punch through earlier strokes instead
		// of drawing black.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mPosX = modifyX;
		mPosY = modifyY;
		mScaleFactor = scale;
		mImageWidth = image.getBitmap().getWidth();
		mImageHeight = image.getBitmap().getHeight();
		// Stores the initial colour in the subclass's static, so penColor returns it for later
		// paints.
		setPenColor(color);
		setFocusable(true);
		setFocusableInTouchMode(true);
		mPath = new Path();
		mPaint = newPaint(color);
		// Seeds the lists with an empty path, so the trailing pair always exists for the touch
		// code and undo.
		paths.add(mPath);
		paints.add(mPaint);
	}

	private Paint newPaint(int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(strokeWidth);
		paint.setAlpha(alpha);
		return paint;
	}

	/** The screen's gesture mode, 0: drag, 1: annotation. */
	protected abstract int gestureMode();

	protected abstract TouchViewBase touchView();

	/** The pen colour, kept in a static so that it outlives the layer. */
	protected abstract int penColor();

	protected abstract void setPenColor(int color);

	protected abstract Handler snapshotHandler();

	/** Sends the annotated screen to the box. */
	protected abstract Runnable snapshotRunnable();

	protected abstract void refreshProjection();

	protected abstract void setEraseMode(boolean eraseMode);

	public int getColor() {
		return penColor();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// Same transform as the snapshot: strokes are stored in image pixels, e.g. a point at
		// (100, 50) with offset (20, 30) and scale 2 draws at (220, 130).
		canvas.translate(mPosX, mPosY);
		canvas.scale(mScaleFactor, mScaleFactor);
		// Painted in list order, so a CLEAR eraser path removes only strokes that come before it.
		for (int i = 0; i < paths.size(); i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent mv) {
		boolean returnValue = false;
		// gesture mode 0: drag, 1: annotation
		if (gestureMode() == 0) {
			TouchViewBase touchView = touchView();
			touchView.send(mv);
			mPosX = touchView.mPosX;
			mPosY = touchView.mPosY;
			mScaleFactor = touchView.mScaleFactor;
			invalidate();
			switch (mv.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// The touch is consumed only when it lands on the scaled image, e.g. offset 10,
				// width 400 and scale 0.5 accept x from 10 to 210.
				returnValue = mv.getX() >= mPosX && mv.getX() <= mPosX + mImageWidth * mScaleFactor
						&& mv.getY() >= mPosY && mv.getY() <= mPosY + mImageHeight * mScaleFactor;
				// A new touch cancels a pending snapshot so none is sent mid-gesture.
				snapshotHandler().removeCallbacks(snapshotRunnable());
				break;
			case MotionEvent.ACTION_UP:
				refreshProjection();
				break;
			}
		} else if (gestureMode() == 1) {
			// Screen coordinates to stroke coordinates: the layer's offset and scale are undone.
			float x1 = (mv.getX() - mPosX) / mScaleFactor;
			float y1 = (mv.getY() - mPosY) / mScaleFactor;
			returnValue = true;
			// Unlike drag mode, the action is not masked, so pointer-down and pointer-up events of
			// extra fingers match no case and are ignored.
			switch (mv.getAction()) {
			case MotionEvent.ACTION_DOWN:
				snapshotHandler().removeCallbacks(snapshotRunnable());
				// The trailing path is always the uncommitted one, so resetting it clears only
				// this stroke.
				mPath.reset();
				mPath.moveTo(x1, y1);
				mX = x1;
				mY = y1;
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(x1 - mX) >= TOUCH_TOLERANCE || Math.abs(y1 - mY) >= TOUCH_TOLERANCE) {
					// Curves to the midpoint of the last and new points with the last point as
					// control, which smooths the line.
					mPath.quadTo(mX, mY, (x1 + mX) / 2, (y1 + mY) / 2);
					mX = x1;
					mY = y1;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				// Ends at the last kept point, so even a tap leaves a non-empty path that
				// addPaintPath commits.
				mPath.lineTo(mX, mY);
				// Commits the stroke: its paint stays with it and a fresh path with the current
				// pen's paint is appended.
				addPaintPath();
				invalidate();
				// The box gets the annotated screen a second after the stroke ends.
				snapshotHandler().postDelayed(snapshotRunnable(), 1000);
				break;
			}
		}
		return returnValue;
	}

	/**
	 * Makes the path of the next stroke with a paint for the current pen. The lists always end
	 * with that path; while it is still empty only its paint is replaced.
	 */
	private void addPaintPath() {
		mPaint = newPaint(penColor());
		if (penMode == ERASER) {
			mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		} else if (penMode == HIGHLIGHT) {
			// Highlighter ignores the pen colour; Paint.setColor also sets alpha from the colour,
			// so the highlighter alpha is applied again after it.
			mPaint.setColor(Color.YELLOW);
			mPaint.setAlpha(alpha);
		}
		// A pen change before any stroke would otherwise leave an empty pair behind; replacing the
		// paint keeps a single trailing path. After clearAnnotation the lists are empty, so a new
		// pair is appended instead.
		if (mPath.isEmpty() && !paths.isEmpty()) {
			paints.set(paints.size() - 1, mPaint);
			return;
		}
		mPath = new Path();
		paints.add(mPaint);
		paths.add(mPath);
	}

	/**
	 * A normal pen of this colour: full alpha, width 5, eraser mode off.
	 */
	public void setColor(int color) {
		setPenColor(color);
		alpha = 255;
		strokeWidth = 5;
		setEraseMode(false);
		penMode = COLORPEN;
		// Restyles only the trailing path; committed strokes keep their paints.
		addPaintPath();
	}

	public void setHighlight() {
		// Alpha 60 of 255 makes the yellow translucent; width 15 is three times the pen's.
		alpha = 60;
		strokeWidth = 15f;
		setEraseMode(false);
		penMode = HIGHLIGHT;
		addPaintPath();
	}

	public void setEraser() {
		alpha = 255;
		strokeWidth = 15f;
		setEraseMode(true);
		penMode = ERASER;
		addPaintPath();
	}

	public void clearAnnotation() {
		// This also drops the trailing path; addPaintPath then finds empty lists and appends the
		// new pair the touch code needs.
		paths.clear();
		paints.clear();
		addPaintPath();
		invalidate();
	}

	/**
	 * Removes the last stroke drawn, the one before the path of the next stroke.
	 */
	public void onClickUndo() {
		// With one pair only the trailing path exists and there is nothing to undo; each call
		// removes one committed stroke and never the one being drawn.
		if (paths.size() >= 2) {
			paths.remove(paths.size() - 2);
			paints.remove(paints.size() - 2);
			invalidate();
		}
	}
}
