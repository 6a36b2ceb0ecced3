/*
 * A custom View that shows freehand annotation strokes over a page image. Depending on the
 * activity's gestureMode it lets the user pan and pinch-zoom the page, draw strokes, or does
 * nothing with the input. Strokes are kept as parallel lists of Path and Paint and are drawn in
 * order under the current translation and scale, so their coordinates are in unscaled page space.
 * The last entry of the lists is normally the pending empty path that the next stroke fills;
 * touch_up finishes it and addPaintPath appends a fresh one. The pen, highlight and eraser modes
 * decide which Paint that fresh entry gets, and undo and redo move entries between the lists.
 */
package com.obnebex.novopresenter.blocks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.obnebex.novopresenter.photo.PDFReaderActivity;

import java.util.ArrayList;

public class DrawingOnPdf extends View implements
		GestureDetector.OnGestureListener {
	final int FLIP_DISTANCE = 50;
	private GestureDetector detector;
	private final String TAG = "TESTESTEST";
	public float mPosX = 0;
	public float mPosY = 0;

	private BitmapDrawable mImage;

	private Paint mBorderLeftLine, mBorderRightLine, mBorderBottomLine,
			mBorderTopLine;

	private float mImageWidth;
	private float mImageHeight;
	private int mImageWidthScaled;
	private int mImageHeightScaled;

	/**
	 * Id of the pointer whose motion drives panning, kept so that a second finger lifting does not
	 * make the page jump; ACTION_UP and ACTION_CANCEL reset it to INVALID_POINTER_ID.
	 */
	private int mActivePointerId = INVALID_POINTER_ID;
	private static final int INVALID_POINTER_ID = -1;
	private ScaleGestureDetector mScaleDetector;
	private float mScaleFactor = 1;
	private int mNumberView;
	private String mUri;
	private float orgScale;
	private float orgPosX, orgPosY;
	private float mLastTouchX;
	private float mLastTouchY;
	private boolean mSelected = false;
	private PDFReaderActivity pdfActivity;
	private Paint mPaint;
	/**
	 * Static, so setting it in one instance changes the color that every DrawingOnPdf uses for
	 * strokes it starts later.
	 */
	public static int color = Color.BLUE;
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Paint mBitmapPaint;
	private Path mPath;

	private float mX, mY;
	/**
	 * Minimum movement on either axis, in page units, before touch_move adds a curve segment;
	 * smaller jitter is ignored.
	 */
	private static final float TOUCH_TOLERANCE = 4;

	private float strokeWidth = 5;
	private int alpha = 255;
	private int COLORPEN = 1;
	private int HIGHLIGHT = 2;
	private int ERASER = 3;

	private int penMode = COLORPEN;

	private float upX, upY;

	private Rect clipBounds_canvas;

	/**
	 * paths and paints are index-aligned: entry i of paints draws entry i of paths, so every add
	 * and remove must touch both lists at the same index.
	 */
	private ArrayList<Path> paths = new ArrayList<Path>();
	private ArrayList<Paint> paints = new ArrayList<Paint>();
	/**
	 * Stacks of undone strokes, kept index-aligned like paths and paints, which onClickRedo pops
	 * from the end.
	 */
	private ArrayList<Path> undonePaths = new ArrayList<Path>();
	private ArrayList<Paint> undonePaints = new ArrayList<Paint>();

	private int finger_count = 0;

	public DrawingOnPdf(Context context, PDFReaderActivity activity_pdf,
			BitmapDrawable image, int number, float scale, float modifyX,
			float modifyY, int color) {
		super(context);
		mImage = image;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		mPosX = modifyX;
		mPosY = modifyY;
		orgScale = scale;

		// The starting position and scale are kept so that dragging and flinging can tell whether
		// the page has been moved or zoomed.
		orgPosX = modifyX;
		orgPosY = modifyY;
		Log.i("TESTESTEST", "init mPosX:" + mPosX);
		Log.i("TESTESTEST", "init mPosY:" + mPosY);
		DrawingOnPdf.color = color;
		mImageWidth = image.getBitmap().getWidth();
		mImageHeight = image.getBitmap().getHeight();
		// Size of the image on screen, used for the hit test on ACTION_DOWN and the on-screen
		// limits; an 800-pixel-wide image at scale 1.5 gives 1200.
		mImageWidthScaled = (int) (mImageWidth * scale);
		mImageHeightScaled = (int) (mImageHeight * scale);
		mNumberView = number;
		pdfActivity = activity_pdf;
		mScaleFactor = scale;
		init(context);
		detector = new GestureDetector(this);
		setFocusable(true);
		setFocusableInTouchMode(true);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(strokeWidth);
		mPaint.setAlpha(alpha);

		mPath = new Path();

		// Seeds the lists with the pending path, so the last entry is the current mPath from the
		// start; onClickUndo relies on this.
		paths.add(mPath);
		paints.add(mPaint);

	}

	public float getmPosX() {
		return mPosX;
	}

	public void setmPosX(float mPosX) {
		this.mPosX = mPosX;
	}

	public float getmPosY() {
		return mPosY;
	}

	public void setmPosY(float mPosY) {
		this.mPosY = mPosY;
	}

	public void setmSelected(boolean mSelected) {
		this.mSelected = mSelected;
	}

	public void setImageLocation(String uri) {
		mUri = uri;
	}

	// This is executed at construction time. Do the initialization of the
	// canvas painters etc. here.
	private void init(Context context) {
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleListener());

		mBorderLeftLine = new Paint();
		mBorderRightLine = new Paint();
		mBorderBottomLine = new Paint();
		mBorderTopLine = new Paint();
		setBorderParams(Color.RED, 2f);

	}

	public int getColor() {
		return color;
	}

	/**
	 * Applies one color and width to all four border paints, and also sets the image drawable's
	 * bounds to the bitmap's full size.
	 */
	private void setBorderParams(int color, float width) {
		mBorderLeftLine.setColor(color);
		mBorderLeftLine.setStrokeWidth(width);
		mBorderRightLine.setColor(color);
		mBorderRightLine.setStrokeWidth(width);
		mBorderBottomLine.setColor(color);
		mBorderBottomLine.setStrokeWidth(width);
		mBorderTopLine.setColor(color);
		mBorderTopLine.setStrokeWidth(width);
		mImage.setBounds(0, 0, mImage.getBitmap().getWidth(), mImage.getBitmap()
				.getHeight());
	}

	/**
	 * Creates the off-screen bitmap and canvas that finished strokes are
	 * drawn into, sized to the view.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		System.out.println("onSizeChanged w:" + w + " h:" + h);
		// Each size change replaces the bitmap, so strokes already drawn into mCanvas are not
		// carried over; touch_up needs this to have run before it draws.
		mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		System.out.println("draw on pdf ondraw");
		canvas.save();
		// Translating and then scaling maps a page point p to mPosX + p * mScaleFactor on screen;
		// the clip bounds read after this are in page coordinates, which onTouchEvent uses to
		// convert annotation touches.
		canvas.translate(mPosX, mPosY);
		canvas.scale(mScaleFactor, mScaleFactor);
		clipBounds_canvas = canvas.getClipBounds();
		for (int i = 0; i < paths.size(); i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}

		if (mSelected) {
		}
		canvas.restore();

	}

	@Override
	public boolean onTouchEvent(MotionEvent mv) {

		// The scale detector sees every event in all modes, and ScaleListener acts only in drag
		// mode; the fling detector gets only single-finger events.
		mScaleDetector.onTouchEvent(mv);

		boolean returnValue = false;
		finger_count = mv.getPointerCount();
		Log.d(TAG, "finger_count:" + finger_count);
		if (mv.getPointerCount() == 1) {
			detector.onTouchEvent(mv);
		}
		System.out.println("drawing mode:" + pdfActivity.gestureMode);

		// gesture mode 0: drag, 1: annotation, 2: swipe
		if (pdfActivity.gestureMode == 0) {
			System.out.println("it is drag now.");
			pdfActivity.touchView.send(mv);
			final int action = mv.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				final float x1 = mv.getX();
				final float y1 = mv.getY();
				mLastTouchX = x1;
				mLastTouchY = y1;
				mActivePointerId = mv.getPointerId(0);

				// Is the "touch point" inside this view?
				if ((mLastTouchX >= mPosX)
						&& (mLastTouchX <= mPosX + mImageWidthScaled)
						&& (mLastTouchY >= mPosY)
						&& (mLastTouchY <= mPosY + mImageHeightScaled)) {
					Log.i("TESTESTEST", "My view is here: " + mNumberView);
					// Returning true from ACTION_DOWN keeps the later MOVE and UP events coming to
					// this view; a touch outside the scaled image returns false, so Android sends
					// the rest of that gesture elsewhere.
					returnValue = true;
					mSelected = true;
				}
				// Cancels any pending snapshot while the page is being touched.
				pdfActivity.snapshotHandler
						.removeCallbacks(pdfActivity.snapshot_runnable);
				Log.i("TESTESTEST", "Action down");
				Log.i("TESTESTEST", "x is: " + mLastTouchX);
				Log.i("TESTESTEST", "y is: " + mLastTouchY);
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				// The page pans only once its scale or position differs from the constructor
				// values, so a page that is unzoomed and still in its starting place does not
				// move.
				if (orgScale != mScaleFactor || mPosX != orgPosX
						|| mPosY != orgPosY) {
					int pointerIndex = mv.findPointerIndex(mActivePointerId);
					float x1 = mv.getX(pointerIndex);
					float y1 = mv.getY(pointerIndex);
					mImageWidthScaled = (int) (mImageWidth * mScaleFactor);
					mImageHeightScaled = (int) (mImageHeight * mScaleFactor);
					// If less than 50 pixels of the image would stay on screen, the position is
					// pulled back instead of panned. For example, mPosX -500 with a scaled width
					// of 400 puts the right edge at -100, so mPosX becomes -500 + (50 - (-100)) =
					// -350 and the right edge sits at 50.
					if (!(mPosX + mImageWidthScaled >= 50
							&& mPosY + mImageHeightScaled >= 50
							&& mPosX <= pdfActivity.screenWidth - 50
							&& mPosY <= pdfActivity.screenHeight - 50)) {
						if (mPosX + mImageWidthScaled < 50) {
							mPosX = mPosX + (50 - (mPosX + mImageWidthScaled));
						}
						if (mPosY + mImageHeightScaled < 50) {
							mPosY = mPosY
									+ (50 - (mPosY + mImageHeightScaled));
						}
						if (mPosX > pdfActivity.screenWidth - 50) {
							mPosX = pdfActivity.screenWidth - 50;
						}
						// The bottom limit depends on the screen size: 120 or 150 pixels for the
						// sizes tested here, and 50 otherwise.
						if (pdfActivity.screenWidth == 1920
								|| pdfActivity.fullScreenHeight == 1080) {
							if (mPosY > pdfActivity.screenHeight - 120)
								mPosY = pdfActivity.screenHeight - 120;
						} else if (pdfActivity.screenWidth == 2560) {
							if (mPosY > pdfActivity.screenHeight - 150)
								mPosY = pdfActivity.screenHeight - 150;
						} else {
							if (mPosY > pdfActivity.screenHeight - 50)
								mPosY = pdfActivity.screenHeight - 50;
						}
						invalidate();
						// Returning here skips the pan and leaves mLastTouchX/Y unchanged, so the
						// next move measures from the older point.
						return false;
					}
					// The page does not pan while a pinch is in progress, so zooming and panning
					// do not both change the position at once.
					if (!mScaleDetector.isInProgress()) {
						final float dx = x1 - mLastTouchX;
						final float dy = y1 - mLastTouchY;
						mPosX += dx;
						mPosY += dy;
						invalidate();
					} else {
						Log.i("TESTESTEST", "Now scaling is happening");
					}

					// Updated after every pan so that dx and dy are deltas per event.
					mLastTouchX = x1;
					mLastTouchY = y1;
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL: {
				mActivePointerId = INVALID_POINTER_ID;
				mSelected = false;
				break;
			}

			case MotionEvent.ACTION_UP: {
				// Recomputes the scaled size from the final scale and applies the same 50-pixel
				// limits as ACTION_MOVE before asking the activity to refresh its projection.
				setFocusable(false);
				mImageWidthScaled = (int) (mImageWidth * mScaleFactor);
				mImageHeightScaled = (int) (mImageHeight * mScaleFactor);
				mActivePointerId = INVALID_POINTER_ID;
				mSelected = false;
				upX = mv.getX();
				upY = mv.getY();
				if (mPosX + mImageWidthScaled >= 50
						&& mPosY + mImageHeightScaled >= 50
						&& mPosX <= pdfActivity.screenWidth - 50
						&& mPosY <= pdfActivity.screenHeight - 50) {

				} else {
					if (mPosX + mImageWidthScaled < 50) {
						mPosX = mPosX + (50 - (mPosX + mImageWidthScaled));
					}
					if (mPosY + mImageHeightScaled < 50) {
						mPosY = mPosY + (50 - (mPosY + mImageHeightScaled));
					}
					if (mPosX > pdfActivity.screenWidth - 50) {
						mPosX = pdfActivity.screenWidth - 50;
					}
					if (pdfActivity.screenWidth == 1920
							|| pdfActivity.fullScreenHeight == 1080) {
						if (mPosY > pdfActivity.screenHeight - 120)
							mPosY = pdfActivity.screenHeight - 120;
					} else if (pdfActivity.screenWidth == 2560) {
						if (mPosY > pdfActivity.screenHeight - 150)
							mPosY = pdfActivity.screenHeight - 150;
					} else {
						if (mPosY > pdfActivity.screenHeight - 50)
							mPosY = pdfActivity.screenHeight - 50;
					}
					invalidate();
				}
				pdfActivity.refreshProjection();
				returnValue = false;

				break;
			}

			case MotionEvent.ACTION_POINTER_UP: {
				// Extracts the index of the pointer that went up from the packed action value.
				final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = mv.getPointerId(pointerIndex);
				if (pointerId == mActivePointerId) {
					// This was our active pointer going up. Choose a new
					// active pointer and adjust accordingly.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					mLastTouchX = mv.getX(newPointerIndex);
					mLastTouchY = mv.getY(newPointerIndex);
					mActivePointerId = mv.getPointerId(newPointerIndex);
				}
				break;
			}
			}
		} else if (pdfActivity.gestureMode == 1) {
			System.out.println("it is annotation now.");
			// Converts the screen touch into page coordinates using the clip bounds captured in
			// onDraw, which must have run first. With mPosX 100, scale 2 and an unclipped view,
			// clip left is -50, so a touch at x 300 maps to 300/2 - 50 = 100, which equals (300 -
			// 100)/2.
			float x1 = mv.getX() / mScaleFactor + clipBounds_canvas.left;
			float y1 = mv.getY() / mScaleFactor + clipBounds_canvas.top;
			returnValue = true;
			switch (mv.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pdfActivity.snapshotHandler
						.removeCallbacks(pdfActivity.snapshot_runnable);
				System.out.println("touch down erase mode:"
						+ pdfActivity.eraseMode);
				touch_start(x1, y1);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touch_move(x1, y1);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touch_up();
				invalidate();
				Log.i("TESTESTEST", "draw touch up");
				// A snapshot is posted one second after each stroke ends; an ACTION_DOWN within
				// that second cancels it, so only a pause after drawing lets it run.
				pdfActivity.snapshotHandler.postDelayed(
						pdfActivity.snapshot_runnable, 1000);
				break;
			}
		} else if (pdfActivity.gestureMode == 2) {
			Log.d(TAG, "swipe mode");
		}
		return returnValue;
	}

	/**
	 * Starts the stroke in the pending mPath; the reset clears anything left in it, so a stroke
	 * always begins from an empty path.
	 */
	private void touch_start(float x, float y) {
		mPath.reset();
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
	}

	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			// Uses the previous point as the control point and the midpoint as the end point,
			// which smooths the line. Moving from (10,10) to (20,10) adds a curve ending at
			// (15,10) with control point (10,10).
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}
	}

	private void touch_up() {
		// Ends the path at the last accepted point, which may lag the finger by up to
		// TOUCH_TOLERANCE, and renders it into the off-screen bitmap. addPaintPath then leaves
		// this path in the lists and makes a new pending path the current mPath.
		mPath.lineTo(mX, mY);
		mCanvas.drawPath(mPath, mPaint);
		addPaintPath();
		firstUndo = true;
	}

	/**
	 * Builds the paint for the next stroke from the current color, width and alpha, adjusts it for
	 * eraser or highlight mode, and appends the new path and paint as the pending last entry.
	 */
	private void addPaintPath() {
		mPath = new Path();
		mPaint = new Paint();

		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(strokeWidth);
		mPaint.setAlpha(alpha);
		System.out.println("addPaintPath penMode:"+penMode);
		if (penMode == ERASER) {
			this.color = Color.WHITE;
			// The CLEAR transfer mode makes eraser strokes wipe the pixels under them instead of
			// painting over them.
			mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		} else if (penMode == HIGHLIGHT){
			mPaint.setXfermode(null);
			this.color = Color.YELLOW;
			this.alpha = 60;
			mPaint.setColor(Color.YELLOW);
			mPaint.setAlpha(alpha);
			strokeWidth = 15f;
			mPaint.setStrokeWidth(strokeWidth);
			pdfActivity.eraseMode = false;
			penMode = HIGHLIGHT;
		}

		paints.add(mPaint);
		paths.add(mPath);
	}

	/**
	 * Removes the pending entry only if nothing was drawn into it, so repeated mode switches do
	 * not leave empty entries; a path that holds drawing stays as a finished stroke.
	 */
	private void dropUnusedPath() {
		int i = paths.indexOf(mPath);
		if (i >= 0 && mPath.isEmpty()) {
			paths.remove(i);
			paints.remove(i);
		}
	}

	/**
	 * Returns to the normal pen: alpha is reset to 255 and width to 5 before the pending entry is
	 * replaced, so the new color applies from the next stroke.
	 */
	public void setColor(int color) {
		DrawingOnPdf.color = color;
		alpha = 255;
		mPaint.setColor(color);
		mPaint.setAlpha(alpha);
		strokeWidth = 5;
		mPaint.setStrokeWidth(strokeWidth);
		pdfActivity.eraseMode = false;
		penMode = COLORPEN;
		dropUnusedPath();
		addPaintPath();
	}

	/**
	 * Yellow at alpha 60 and width 15 gives a translucent, wide stroke.
	 */
	public void setHighlight() {
		this.color = Color.YELLOW;
		this.alpha = 60;
		mPaint.setColor(Color.YELLOW);
		mPaint.setAlpha(alpha);
		strokeWidth = 15f;
		mPaint.setStrokeWidth(strokeWidth);
		pdfActivity.eraseMode = false;
		penMode = HIGHLIGHT;
		dropUnusedPath();
		addPaintPath();
	}

	/**
	 * The CLEAR mode set on the old paint is lost if dropUnusedPath removes that entry;
	 * addPaintPath applies it again to the new paint because penMode is ERASER.
	 */
	public void setEraser() {
		penMode = ERASER;
		this.color = Color.WHITE;
		pdfActivity.eraseMode = true;
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		strokeWidth = 15f;
		dropUnusedPath();
		addPaintPath();
	}

	/**
	 * After this, the current mPath and mPaint are put back in the lists, so the next stroke is
	 * still drawn. The undo lists are kept as they are.
	 */
	public void clearAnnotation() {
		paths.clear();
		paints.clear();
		paths.add(mPath);
		paints.add(mPaint);
		invalidate();
	}

	private boolean firstUndo = true;

	/**
	 * If the pending path is last, the stroke before it moves to the undo stack; if redo has put a
	 * stroke after the pending path, that last stroke moves instead. When the pending path is the
	 * only entry, nothing is removed.
	 */
	public void onClickUndo() {

		if (paths.size() > 0) {
			// Undo keeps the empty path that is queued for the next stroke
			// and removes the stroke before it.
			if (paths.size() >= 2 && paths.get(paths.size() - 1) == mPath) {
				undonePaths.add(paths.remove(paths.size() - 2));
				undonePaints.add(paints.remove(paints.size() - 2));
				invalidate();
				firstUndo = false;
			} else if (paths.get(paths.size() - 1) != mPath) {
				undonePaths.add(paths.remove(paths.size() - 1));
				undonePaints.add(paints.remove(paints.size() - 1));
				invalidate();
			}
		}

	}

	/**
	 * Redone strokes are appended after the pending path, so the next undo takes them back through
	 * the second branch of onClickUndo.
	 */
	public void onClickRedo() {
		if (undonePaths.size() > 0) {
			paths.add(undonePaths.remove(undonePaths.size() - 1));
			paints.add(undonePaints.remove(undonePaints.size() - 1));
			invalidate();
		}
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
		Log.d(TAG, "onFling");
		// A fling counts only outside annotation mode, with one finger and at the original scale.
		// The axis with the larger travel decides the direction; a start-minus-end distance under
		// FLIP_DISTANCE logs the previous page, otherwise the next page.
		if (pdfActivity.gestureMode != 1
				&& finger_count == 1 && orgScale == mScaleFactor) {
			if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
				if (e1.getX() - e2.getX() < FLIP_DISTANCE) {
					System.out.println("previous page");
				} else {
					System.out.println("next page");
				}
			} else {
				if (e1.getY() - e2.getY() < FLIP_DISTANCE) {
					System.out.println("previous page");
				} else {
					System.out.println("next page");
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                            float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	/**
	 * ScaleListener is used to monitor the scale performed by the user
	 * (multi-touch) in drag mode. The scale is not allowed to go below the
	 * initial scale or above twice the initial scale.
	 */
	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			if (pdfActivity.gestureMode == 0) {
				// For example, with orgScale 1, an mScaleFactor of 1.6 and a pinch factor of 1.5
				// give 2.4, which is capped at 2; a pinch below 1 is raised back to 1, so the 0.05
				// floor matters only when orgScale is smaller than that.
				mScaleFactor *= detector.getScaleFactor();
				// Don't let the object get too small or too large.
				mScaleFactor = Math.max(0.05f,
						Math.min(mScaleFactor, orgScale * 2.f));
				if (mScaleFactor < orgScale) {
					mScaleFactor = orgScale;
				}
				// Reports the new scale to the activity on every scale step.
				pdfActivity.setCurScale(mScaleFactor);

				invalidate();
			}
			return true;
		}
	}
}
