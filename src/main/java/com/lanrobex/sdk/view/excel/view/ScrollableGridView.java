/*
 * Provides touch scrolling, flinging and pinch or double-tap zooming for a grid view whose content
 * extent and zoom handling come from subclasses through getMaxScrollX, getMaxScrollY and zoomAt.
 * onTouchEvent turns drags into scrollBy, lifts faster than the minimum fling velocity into a
 * FlingScroller fling, and pinches or double taps into zoomAt; computeScroll then steps the fling
 * each frame through scrollTo. scrollTo clamps each new position, and scrollState (idle, dragged,
 * flinging, finished) decides when and with which flag the ScrollListener's onEndScroll is called.
 * The scrollX and scrollY fields are this class's own and feed the scrollbars.
 */
package com.lanrobex.sdk.view.excel.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import com.lanrobex.office.listener.ScrollListener;
import com.lanrobex.office.scroll.FlingScroller;
import com.lanrobex.office.word.gesture.LayerView;

public abstract class ScrollableGridView extends LayerView {

	public ScrollableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.scroller = new FlingScroller(context);
		this.scrollState = 0;

		this.scrollListener = ScrollListener.NONE;

		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// True whenever the device configuration's required touchscreen type is anything other
		// than TOUCHSCREEN_NOTOUCH; onSizeChanged only updates viewWidth and viewHeight when this
		// is false.
		this.noTouchScreen = am.getDeviceConfigurationInfo().reqTouchScreen != Configuration.TOUCHSCREEN_NOTOUCH;

		// Starts at 20, the same size onMeasure reports for an unspecified spec, until
		// onSizeChanged sets it.
		this.viewWidth = 20;
		this.viewHeight = 20;

		this.setVerticalScrollBarEnabled(true);
		this.setHorizontalScrollBarEnabled(true);

	}

	public void setScrollListener(final ScrollListener listener) {
		// Null becomes ScrollListener.NONE, so the onEndScroll calls in this class never need a
		// null check.
		this.scrollListener = listener == null ? ScrollListener.NONE : listener;
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return this.scrollX;
	}

	@Override
	protected int computeHorizontalScrollRange() {
		// The scrollbar range is the subclass's maximum scroll extent, matching the offset
		// reported from scrollX.
		return this.getMaxScrollX();
	}

	@Override
	public void computeScroll() {
		// While the fling runs, state 2 is set before scrollTo; on the last step state 3 makes
		// scrollTo report the end as final, after which the state drops back to idle.
		if (this.scroller.computeScrollOffset()) {
			this.scrollState = this.scroller.isFinished() ? 3 : 2;
			this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			if (this.scrollState == 3) {
				this.scrollState = 0;
			}
			this.postInvalidate();
		} else {
			// Idle or finger-dragged states have nothing to finish here; any other state, such as
			// a fling stopped by abortAnimation before reaching state 3, is reset and its end
			// reported once.
			if (this.scrollState == 0 || this.scrollState == 1) {
				return; // no scroll or scroll by touch.
			}
			this.scrollState = 0;
			this.scrollListener.onEndScroll(true);
		}
	}

	@Override
	protected int computeVerticalScrollOffset() {
		return this.scrollY;
	}

	@Override
	protected int computeVerticalScrollRange() {
		return this.getMaxScrollY();
	}

	/**
	 * Start a scroll animation as a fling beginning at the current scroll position
	 * with a velocity of velocityX, velocityY pixels per second.
	 * @param velocityX (pixel/sec)
	 * @param velocityY (pixel/sec)
	 */
	private void fling(final int velocityX, final int velocityY)
	{
        // The fling is bounded to 0 through getMaxScrollX and getMaxScrollY; invalidate leads to
        // computeScroll, which drives each step of the animation.
        this.scroller.fling(this.scrollX, this.scrollY, velocityX, velocityY, 0, this.getMaxScrollX(), 0, this.getMaxScrollY());
		this.invalidate();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// An UNSPECIFIED mode yields 20 by 20 pixels; with EXACTLY or AT_MOST the offered size is
		// taken as is.
		this.setMeasuredDimension(
				View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.getSize(widthMeasureSpec) : 20,
						View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.getSize(heightMeasureSpec) : 20);
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (!this.noTouchScreen) {
			// Keeps 5 pixels off each dimension, e.g. a 480 by 800 view gives 475 by 795.
			this.viewWidth = w - 5;
			this.viewHeight = h - 5;
		}
	}

	public abstract int getMaxScrollX();
	public abstract int getMaxScrollY();

	/**
	 * zoom is the base a pinch scales from; maxZoom replaces it when a second finger lands more
	 * than 10 pixels from the first.
	 */
	int zoom = 1;
	protected int maxZoom = 75;
	private PointF pinchCenter;
	private float pinchStartDistance;
	private int pointerCount;

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(final MotionEvent motionEvent) {
		if (Build.VERSION.SDK_INT > 4) { // multi-touch aware handling
			if (this.velocityTracker == null) {
				this.velocityTracker = VelocityTracker.obtain();	//obtain the velocity tracker 
			}
			this.velocityTracker.addMovement(motionEvent);

			final int signal = motionEvent.getAction();
			// Index 0 is read even for pointer events, so single-finger scrolling follows the
			// first finger.
			final float motionX = motionEvent.getX(0); // Get Main Finger's
			final float motionY = motionEvent.getY(0);

			switch (signal  & MotionEvent.ACTION_MASK)
			{
			case MotionEvent.ACTION_DOWN:
				this.pointerCount = 0;
				if (!this.scroller.isFinished())   // stop scroll animation
					this.scroller.abortAnimation(); 
				this.lastTouchX = motionX;
				this.lastTouchY = motionY; // Save Last Position
				// Record the last tap time to check for double tap later. 
				final long time = System.nanoTime();
				// Two downs less than 300000000 ns (0.3 s) apart count as a double tap and zoom to
				// 100 at the touch point.
				if (time - this.lastTapTime < 300000000L) {
					this.zoomAt(100, (int)motionX, (int)motionY);
				}
				this.lastTapTime = time;
				break;
			case MotionEvent.ACTION_MOVE: //
				// pointerCount stays 0 with one finger and counts each extra finger, so any extra
				// finger switches this move from scrolling to zooming.
				if (this.pointerCount == 0) // scroll
				{   // move one finger - scroll.
					// Finger movement and scroll offset run opposite: dragging right by 30 pixels
					// gives deltaX -30 and lowers scrollX by 30.
					final int deltaX = (int)(this.lastTouchX - motionX);
					final int deltaY = (int)(this.lastTouchY - motionY);
					this.lastTouchX = motionX;
					this.lastTouchY = motionY;
					if (deltaX == 0 && deltaY == 0) {
						break;
					}
					this.scrollState = 1;
					this.scrollBy(deltaX, deltaY);
				}
				else // zoom.
				{
					// move two finger - zoom .
					final float distance = pointerDistance(motionEvent);
					// Gaps under 10 pixels are ignored. The factor scales zoom by how much the gap
					// grew: start 200, now 300, zoom 75 gives 300 / 200 * 75 = 112.
					if (distance >= 10f) {
						final float factor = distance / this.pinchStartDistance * this.zoom;
						this.scrollState = 1;
						this.zoomAt((int)factor, (int)this.pinchCenter.x, (int)this.pinchCenter.y);
					}
				}
				break;
			case MotionEvent.ACTION_UP: // reset all Finger counter
				this.pointerCount = 0;
				this.velocityTracker.computeCurrentVelocity(1000); // init Velocity;
				final int velocityX = (int)this.velocityTracker.getXVelocity();
				final int velocityY = (int)this.velocityTracker.getYVelocity();
				// Velocities are in pixels per second from computeCurrentVelocity(1000), and their
				// signs are flipped for the fling because scroll offsets move opposite to the
				// finger.
				if ((Math.abs(velocityX) > ViewConfiguration.getMinimumFlingVelocity() || Math.abs(velocityY) > ViewConfiguration.getMinimumFlingVelocity())) {
					this.fling(-velocityX, -velocityY);
				} else {
					// A slow lift after a drag ends the scroll here, since no fling will report it
					// through computeScroll.
					if (this.scrollState == 1) // scroll by user, reset
						// scrollState
					{
						this.scrollState = 0;
						this.scrollListener.onEndScroll(true);
					}
				}
				// Recycle the VelocityTracker once the gesture is over
				this.velocityTracker.recycle();
				// Clearing the field makes the next gesture obtain a fresh tracker.
				this.velocityTracker = null;
				break;
			case MotionEvent.ACTION_POINTER_1_DOWN: // Second Finger.
				this.pointerCount++; // Finger COUNT
				this.pinchStartDistance = pointerDistance(motionEvent); //
				// The midpoint computed below stays fixed as the zoom center for the whole pinch,
				// while the gap measured here is the base every later move divides by.
				if (this.pinchStartDistance > 10f) {
					this.zoom = this.maxZoom;
				}
				final float x = 0.5f * (motionEvent.getX(0) + motionEvent.getX(1));
				final float y = 0.5f * (motionEvent.getY(0) + motionEvent.getY(1));
				this.pinchCenter = new PointF(x, y);
				break;
			case MotionEvent.ACTION_POINTER_1_UP:	// Second Finger Leaved.
				this.pointerCount--; // Finger COUNT
				// Picks the finger that stays: if pointer 0 lifted, pointer 1 remains, otherwise
				// pointer 0, so the next drag continues from that finger without a jump.
				final int remaining = ((signal & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT) == 0 ? 1 : 0;
				this.lastTouchX = motionEvent.getX(remaining);
				this.lastTouchY = motionEvent.getY(remaining);
				if (this.pointerCount > 0) // from 2 to 1
				{
					this.pinchStartDistance = pointerDistance(motionEvent);
					this.pinchStartDistance = pointerDistance(motionEvent);
				}
				else // from 1 to 0
				{  // on zero fingers, forget distance
					this.pinchStartDistance = 0;
				}
				break;
			default:
				break;
			}
		} 
		else // single-touch handling for API levels below 5
		{
			// Path for API levels below 5: the same single-finger scroll, fling and double tap,
			// with no pinch zoom.
			if (this.velocityTracker == null) {
				this.velocityTracker = VelocityTracker.obtain();
			}
			this.velocityTracker.addMovement(motionEvent);
			final int action = motionEvent.getAction();
			switch (action)
			{
			case MotionEvent.ACTION_DOWN:
				if (!this.scroller.isFinished()) {
					this.scroller.abortAnimation();
				}
				this.lastTouchX = motionEvent.getX();
				this.lastTouchY = motionEvent.getY();

				final long time = System.nanoTime();
				if (time - this.lastTapTime < 300000000L) {
					this.zoomAt(100, (int)this.lastTouchX, (int)this.lastTouchY);
				}
				this.lastTapTime = time;
				break;
			case MotionEvent.ACTION_MOVE:
				final int deltaX = (int)(this.lastTouchX - motionEvent.getX());
				final int deltaY = (int)(this.lastTouchY - motionEvent.getY());
				this.lastTouchX = motionEvent.getX();
				this.lastTouchY = motionEvent.getY();
				if (deltaX == 0 && deltaY == 0) {
					break;
				}
				this.scrollState = 1;
				this.scrollBy(deltaX, deltaY);
				break;
			case MotionEvent.ACTION_UP:
				this.velocityTracker.computeCurrentVelocity(1000);
				final int velocityX = (int)this.velocityTracker.getXVelocity();
				final int velocityY = (int)this.velocityTracker.getYVelocity();
				if ((Math.abs(velocityX) > ViewConfiguration.getMinimumFlingVelocity() || Math.abs(velocityY) > ViewConfiguration.getMinimumFlingVelocity())) {
					this.fling(-velocityX, -velocityY);
				} else {
					if (this.scrollState == 1) {
						this.scrollState = 0;
						this.scrollListener.onEndScroll(true);
					}
				}
				this.velocityTracker.recycle();
				this.velocityTracker = null;
				break;
			}
		}
		return true;
	}

	public abstract void zoomAt(int zoom, int posX, int posY);

	@Override
	public void scrollBy(final int deltaX, final int deltaY) {
		this.scrollTo(this.scrollX + deltaX, this.scrollY + deltaY);
	}	

	@Override
	public void scrollTo(final int x, final int y) {
		final int oldScrollX = this.scrollX;
		final int oldScrollY = this.scrollY;
		this.scrollX = x;
		this.scrollY = y;
		// Clamping happens before the comparison with the old position, so a scroll pushing
		// against an edge counts as no movement and stops any running fling there.
		this.clampScroll();

		boolean scrollDone = false;
		if (this.scrollState == 3) {
			scrollDone = true;
		}

		if (this.scrollX == oldScrollX && this.scrollY == oldScrollY) {
			this.scroller.abortAnimation();
		} else {
			this.postInvalidate();
			scrollDone = true;
		}

		if (scrollDone) {
			// The flag is true only for state 3 or 0 (fling finished, or a scroll while idle), so
			// during drags and running flings listeners see each step with false.
			this.scrollListener.onEndScroll(this.scrollState == 3 || this.scrollState == 0);
		}
	}

	protected final void clampScroll() {
		final int maxX = this.getMaxScrollX();
		if (this.scrollX >= maxX) {
			// Keeps the scroll below the maximum: with getMaxScrollX 1000, a value of 1000 or more
			// becomes 999. The lower bound is applied afterwards, so a maximum of 0 or less ends
			// at 0.
			this.scrollX = maxX - 1;
		}
		final int maxY = this.getMaxScrollY();
		if (this.scrollY >= maxY) {
			this.scrollY = maxY - 1;
		}
		if (this.scrollX < 0) {
			this.scrollX = 0;
		}
		if (this.scrollY < 0) {
			this.scrollY = 0;
		}
	}

	private static float pointerDistance(final MotionEvent motionEvent) {
		final float dx = motionEvent.getX(0) - motionEvent.getX(1);
		final float dy = motionEvent.getY(0) - motionEvent.getY(1);
		// Euclidean distance between the first two pointers; the event must carry at least two
		// pointers.
		return FloatMath.sqrt(dx * dx + dy * dy);
	}

	private VelocityTracker velocityTracker;

	// 0 = idle, 1 = dragged by touch, 2 = flinging, 3 = fling finished
	private int scrollState;
	/**
	 * Scroll offsets in pixels, kept by this class instead of View's own; being public, writes
	 * from outside skip clampScroll.
	 */
	public int scrollX;
	public int scrollY;
	FlingScroller scroller;

	private long lastTapTime;

	public boolean noTouchScreen;

	private ScrollListener scrollListener;

	private float lastTouchY;
	private float lastTouchX;
	
	/**
	 * Usable size, set by onSizeChanged to 5 pixels less than the view's size when noTouchScreen
	 * is false.
	 */
	public int viewWidth;
	public int viewHeight;
}
