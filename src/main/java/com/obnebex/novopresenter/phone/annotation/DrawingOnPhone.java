/*
 * Keeps finished strokes as two parallel lists, one Path and one Paint per stroke, plus the stroke
 * in progress, all in image coordinates. Touches are mapped through the inverse of the image
 * matrix on the way in, and onDraw applies the same matrix on the way out. The tool is a static
 * color plus a per-instance mode, and each tool change builds a new Paint for the next stroke
 * only. A finished or undone stroke calls delayToSyncRVA with no delay.
 */
package com.obnebex.novopresenter.phone.annotation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obnebex.novopresenter.photo.NovoPresenterActivity;

import java.util.ArrayList;

/**
 * Annotation layer of the phone screens, laid over the still image in the activity's view_image.
 * In annotation mode (gestureMode 1) a finger draws with the pen, the highlighter or the eraser;
 * otherwise touches pan and zoom the image below and the strokes follow it. Each finished stroke
 * is synced to the receiver.
 */
public class DrawingOnPhone extends View {
	private static final float TOUCH_TOLERANCE = 4;
	private static final int COLORPEN = 1;
	private static final int HIGHLIGHT = 2;
	private static final int ERASER = 3;

	// Shared by every instance, so the next annotation starts with the last tool used.
	private static int color = Color.BLUE;

	private NovoPresenterActivity context;
	private int penMode = COLORPEN;
	private final ArrayList<Path> paths = new ArrayList<Path>();
	private final ArrayList<Paint> paints = new ArrayList<Paint>();
	private Path mPath;
	private Paint mPaint;
	private float mX, mY;

	public DrawingOnPhone(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Must be called before the view handles touches; starts with no strokes and the last tool. */
	public void initView() {
		context = (NovoPresenterActivity) getContext();
		// Software layer, so that CLEAR-mode eraser strokes punch through earlier strokes instead
		// of drawing black.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		paths.clear();
		paints.clear();
		mPath = null;
		// The tool is rebuilt from the shared color: yellow means highlighter and white means
		// eraser, so a pen set to either color with setColor returns here as that tool.
		if (color == Color.YELLOW) {
			penMode = HIGHLIGHT;
		} else if (color == Color.WHITE) {
			penMode = ERASER;
		} else {
			penMode = COLORPEN;
		}
		mPaint = newPaint();
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		DrawingOnPhone.color = color;
		penMode = COLORPEN;
		mPaint = newPaint();
	}

	public void setHighlight() {
		// Storing yellow in the shared color lets initView bring the highlighter back for the next
		// annotation.
		color = Color.YELLOW;
		penMode = HIGHLIGHT;
		mPaint = newPaint();
	}

	public void setEraser() {
		color = Color.WHITE;
		penMode = ERASER;
		mPaint = newPaint();
	}

	public void clearAnnotation() {
		paths.clear();
		paints.clear();
		mPath = null;
		invalidate();
	}

	/** Removes the last finished stroke. */
	public void onClickUndo() {
		// Only finished strokes are removed; a stroke in progress stays.
		if (paths.size() > 0) {
			paths.remove(paths.size() - 1);
			paints.remove(paints.size() - 1);
			invalidate();
			context.delayToSyncRVA(0);
		}
	}

	/**
	 * Widths are in image units because the canvas carries the image matrix: at zoom 2, the pen's
	 * width of 5 draws 10 screen pixels. The highlighter's alpha of 60 out of 255 is about a
	 * quarter opacity.
	 */
	private Paint newPaint() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		if (penMode == HIGHLIGHT) {
			paint.setColor(Color.YELLOW);
			paint.setAlpha(60);
			paint.setStrokeWidth(15f);
		} else if (penMode == ERASER) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			paint.setStrokeWidth(15f);
		} else {
			paint.setColor(color);
			paint.setStrokeWidth(5f);
		}
		return paint;
	}

	/** Strokes are kept in the coordinates of the image below, so they zoom and pan with it. */
	private Matrix imageMatrix() {
		if (context != null && context.view_image != null) {
			return context.view_image.getImageMatrix();
		}
		return new Matrix();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.concat(imageMatrix());
		for (int i = 0; i < paths.size(); i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}
		if (mPath != null) {
			canvas.drawPath(mPath, mPaint);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (context == null) {
			return false;
		}
		if (context.gestureMode != 1) {
			// gesture mode: the image below pans and zooms, and the strokes are redrawn over it
			if (context.view_image != null && context.view_image.getVisibility() == View.VISIBLE) {
				boolean handled = context.view_image.dispatchTouchEvent(event);
				invalidate();
				return handled;
			}
			return false;
		}
		Matrix inverse = new Matrix();
		// If the matrix cannot be inverted, inverse stays the identity and raw view coordinates
		// are used.
		imageMatrix().invert(inverse);
		float[] point = { event.getX(), event.getY() };
		inverse.mapPoints(point);
		float x = point[0];
		float y = point[1];
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mPath = new Path();
			mPath.moveTo(x, y);
			mX = x;
			mY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move under 4 image units on both axes is skipped, so jitter adds no segments.
			if (mPath != null && (Math.abs(x - mX) >= TOUCH_TOLERANCE || Math.abs(y - mY) >= TOUCH_TOLERANCE)) {
				// The last point is the control and the midpoint is the end, which smooths the
				// line: from (0,0) to (10,6) the curve ends at (5,3).
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mPath != null) {
				// Finishes at the last accepted point, which the midpoint curve stopped short of.
				mPath.lineTo(mX, mY);
				paths.add(mPath);
				paints.add(mPaint);
				// A fresh Paint, so a later tool change does not restyle this finished stroke,
				// whose Paint is kept in paints.
				mPaint = newPaint();
				mPath = null;
				context.delayToSyncRVA(0);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled stroke is dropped and never synced.
			mPath = null;
			break;
		}
		invalidate();
		// Returning true in drawing mode keeps the MOVE and UP events of the gesture coming to
		// this view.
		return true;
	}
}
