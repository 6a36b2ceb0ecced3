/*
 * Turns raw touch events into scrolling over a content area whose size the subclass supplies.
 * One-finger drags move scrollX/scrollY directly. Two-finger gestures pan by their midpoint, and
 * they also zoom by the change in spacing when the subclass allows it. A fast release starts a
 * FlingScroller, which computeScroll steps frame by frame through scrollTo. scrollTo clamps the
 * position and reports to the BoolListener, and scrollState marks whether movement comes from a
 * drag, a running fling or its last step. Page flips are armed at ACTION_DOWN when the view
 * already sits at an edge: same-direction drag distance is summed, and release calls
 * canFlipForward or canFlipBackward once it passes 20% of the view's size.
 */
package com.lanrobex.office.powerpoint.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanrobex.office.callback.BoolListener;
import com.lanrobex.office.scroll.FlingScroller;

import proguard.annotation.Keep;

/**
 * A View that scrolls, flings, pinch-zooms and flips pages on touch.
 */
public abstract class FlipScrollView extends View {
	/**
	 * States held in scrollState: idle, moved by a finger, moved by a running fling, and the last
	 * fling step; only computeScroll sets the last two.
	 */
	private static final int MAGIC_SCROLLING_NOT_STARTED = 0;
	private static final int MAGIC_SCROLLING_WITHIN_DRAG = 1;
	private static final int MAGIC_SCROLLING_FINISHING = 2;
	private static final int MAGIC_SCROLLING_STOPPED = 3;

	/**
	 * Obtained lazily on the first touch event, then recycled and set to null on ACTION_UP or
	 * ACTION_CANCEL.
	 */
	private VelocityTracker velocityTracker;

	private FlingScroller scroller;

	private int scrollState;

	private BoolListener scrollListener = BoolListener.NO_OP;

	/**
	 * Reused for every event: slot 0 holds pointer 0, and slot 1 is refreshed only when
	 * multi-touch is on and at least two pointers are down.
	 */
	private PointF[] touchPoints;

	/**
	 * Spacing and midpoint of the two pointers at the last pinch step; the next move measures its
	 * zoom ratio and pan against them.
	 */
	private float lastDistance = 0.0f;
	private PointF lastMidPoint;

	/**
	 * Minimum fling speed in pixels per second, compared with the release velocities computed in
	 * ACTION_UP.
	 */
	private int minFlingVelocity;

	/**
	 * Last touch position, updated on every single-pointer move.
	 */
	private float downX;
	private float downY;

	/**
	 * The view's own scroll position in pixels, separate from View's built-in offset because
	 * scrollTo does not call the superclass.
	 */
	protected int scrollX;
	protected int scrollY;

	/**
	 * System.nanoTime() of the previous ACTION_DOWN, used for double-tap detection.
	 */
	private long lastTapTime;

	private static final int PAGE_HORIZONTALLY = 1;
	private static final int PAGE_VERTICALLY = 2;
	/**
	 * Fraction of the view's size along the flip axis that a drag must exceed; for example, a
	 * width of 1080 gives a flipThreshold of 216.
	 */
	private static final float PAGE_THRESHOLD = 0.2f;
	private int flipMode;
	/**
	 * Net drag distance along the flip axis since the drag last reversed, positive toward the next
	 * page; it is cleared on release or cancel.
	 */
	private int flipOffset;
	private int flipThreshold;
	/**
	 * Set at ACTION_DOWN only when the scroll position already sits at the end (next) or start
	 * (prev) of its range along the flip axis.
	 */
	private boolean canFlipNext;
	private boolean canFlipPrev;

	/**
	 * Width and height are still 0 while the constructor runs, so flipThreshold stays 0 until
	 * onSizeChanged recomputes it.
	 */
	public FlipScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		touchPoints = new PointF[] { new PointF(), new PointF() };
		scroller = new FlingScroller(getContext());
		scrollState = MAGIC_SCROLLING_NOT_STARTED;
		scrollListener = BoolListener.NO_OP;

		minFlingVelocity = ViewConfiguration.get(getContext())
				.getScaledMinimumFlingVelocity();

		// Set to auto page mode by default.
		setAutoDirectionFlipPage();
	}

	@Keep
	public void setVerticallyFlipPage() {
		this.flipMode = PAGE_VERTICALLY;
		updateThreshold(getWidth(), getHeight());
	}

	@Keep
	public void setHorizontallyFlipPage() {
		this.flipMode = PAGE_HORIZONTALLY;
		updateThreshold(getWidth(), getHeight());
	}

	@Keep
	public void setAutoDirectionFlipPage() {
		// The orientation is read once per call: landscape flips vertically and portrait flips
		// horizontally.
		if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.flipMode = PAGE_VERTICALLY;
		} else {
			this.flipMode = PAGE_HORIZONTALLY;
		}
		updateThreshold(getWidth(), getHeight());
	}

	/**
	 * For example, vertical mode with a height of 800 gives a threshold of 160 pixels.
	 */
	private void updateThreshold(int w, int h) {
		if (flipMode == PAGE_VERTICALLY) {
			this.flipThreshold = (int) (h * PAGE_THRESHOLD);
		} else {
			this.flipThreshold = (int) (w * PAGE_THRESHOLD);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateThreshold(w, h);
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return scrollX;
	}

	@Override
	protected int computeHorizontalScrollRange() {
		// The range reported for scrollbars is the subclass maximum, while clampScroll keeps the
		// offset at most one below it.
		return getMaxScrollX();
	}

	@Override
	protected int computeVerticalScrollOffset() {
		return scrollY;
	}

	@Override
	protected int computeVerticalScrollRange() {
		return getMaxScrollY();
	}

	@Override
	public void computeScroll() {
		// Each active fling step moves to the scroller's position and posts another invalidate, so
		// the next frame continues the fling.
		if (scroller.computeScrollOffset()) {
			// The last step of a fling is applied as MAGIC_SCROLLING_STOPPED,
			// after which the state goes back to MAGIC_SCROLLING_NOT_STARTED.

			scrollState = scroller.isFinished() ? MAGIC_SCROLLING_STOPPED
					: MAGIC_SCROLLING_FINISHING;
			scrollTo(scroller.getCurrX(), scroller.getCurrY());

			// The last step already went through scrollTo in state STOPPED, which reports true to
			// the listener, so the state can return to idle.
			if (scrollState == MAGIC_SCROLLING_STOPPED) {
				scrollState = MAGIC_SCROLLING_NOT_STARTED;
			}

			postInvalidate();
		} else if (scrollState != MAGIC_SCROLLING_NOT_STARTED
				&& scrollState != MAGIC_SCROLLING_WITHIN_DRAG) {
			// reset
			scrollState = MAGIC_SCROLLING_NOT_STARTED;
			// Reached when the scroller has no more offsets but a fling state remains, so the
			// listener still gets a final true.
			scrollListener.onToggle(true);
		}
	}

	public void setScrollListener(BoolListener l) {
		// A null listener becomes the no-op listener, so the call sites need no null checks.
		scrollListener = (l == null) ? BoolListener.NO_OP : l;
	}

	@Override
	public void scrollBy(int dx, int dy) {
		// Works on the view's own scrollX/scrollY, so the result is clamped like any scrollTo.
		scrollTo(scrollX + dx, scrollY + dy);
	}

	@Override
	public void scrollTo(int x, int y) {
		// The listener gets false while a drag or fling moves the content, and true when a move
		// happens while idle or on the last fling step. A call that leaves the position unchanged
		// stops any running fling.
		int oldx = scrollX;
		int oldy = scrollY;

		scrollX = x;
		scrollY = y;

		clampScroll();

		boolean canceled = (scrollState == MAGIC_SCROLLING_STOPPED);

		// invalidate if position changed
		if (scrollX == oldx && scrollY == oldy) {
			// For example, a fling pressed against a clamped edge stops moving here and is aborted
			// early.
			scroller.abortAnimation();
		} else {
			postInvalidate();
			canceled = true;
		}

		if (canceled) {
			scrollListener.onToggle(scrollState == MAGIC_SCROLLING_STOPPED
					|| scrollState == MAGIC_SCROLLING_NOT_STARTED);
		}
	}

	/**
	 * Keeps the position within 0 to max-1: with a max of 500, x = 620 becomes 499 and x = -5
	 * becomes 0. When max is 0 or less, the lower bound wins and the result is 0.
	 */
	protected final void clampScroll() {
		int maxX = getMaxScrollX();
		int maxY = getMaxScrollY();

		if (scrollX >= maxX) {
			scrollX = maxX - 1;
		}
		if (scrollX < 0) {
			scrollX = 0;
		}
		if (scrollY >= maxY) {
			scrollY = maxY - 1;
		}
		if (scrollY < 0) {
			scrollY = 0;
		}
	}

	/**
	 * Scroll extents in pixels; clampScroll keeps the position below them.
	 */
	public abstract int getMaxScrollX();

	public abstract int getMaxScrollY();

	public abstract boolean isMultiTouchEnabled();

	/**
	 * Given the zoom ratio of a pinch step; returning false turns that step into a plain pan by
	 * the midpoint.
	 */
	protected abstract boolean canScale(float ratio);

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(event);

		boolean multiTouchEnabled = isMultiTouchEnabled();
		int pointerCount = event.getPointerCount();

		// When only one pointer is down, multiTouchEnabled drops to false for this event, so the
		// single-finger branches run.
		touchPoints[0].set(event.getX(0),
				event.getY(0));
		if (multiTouchEnabled) {
			if (pointerCount > 1) {
				touchPoints[1].set(event.getX(1),
						event.getY(1));
			} else {
				multiTouchEnabled = false;
			}
		}

		int action = event.getActionMasked();
		float x = touchPoints[0].x;
		float y = touchPoints[0].y;
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			onTouchDown();

			scroller.abortAnimation();
			downX = x;
			downY = y;
			if (flipMode == PAGE_VERTICALLY) {
				// A flip is armed only when the gesture starts at an edge. For example, scrollY
				// 499 with a max of 500 arms next, and scrollY 0 arms prev.
				canFlipNext = !(scrollY < getMaxScrollY() - 1);
				canFlipPrev = !(scrollY > 0);
			} else {
				canFlipNext = !(scrollX < getMaxScrollX() - 1);
				canFlipPrev = !(scrollX > 0);
			}

			long now = System.nanoTime();

			// 300 ms in nanoseconds; two downs closer together than this count as a double tap.
			if ((now - this.lastTapTime) < 300000000) {
				onDoubleTap();
			}

			this.lastTapTime = now;
		}

			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			onTouchDown();
			if (multiTouchEnabled) {
				// Sets the pinch baseline for the following moves; without multi-touch the
				// baseline is zeroed.
				lastDistance = pointerSpacing(touchPoints);

				PointF mid = pointerMidpoint(touchPoints);
				lastMidPoint = mid;

			} else {
				lastDistance = 0;
				lastMidPoint = new PointF();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP: {
			onTouchDown();
			if (multiTouchEnabled) {
				lastDistance = pointerSpacing(touchPoints);
				lastDistance = pointerSpacing(touchPoints);
			} else {
				lastDistance = 0;
			}
			// When one of two pointers lifts, the single-finger anchor moves to the remaining
			// pointer, so the next move does not jump.
			if (pointerCount == 2) {
				final int pointerIndex = event.getActionIndex();
				if (pointerIndex == 0) {
					downX = event.getX(1);
					downY = event.getY(1);
				} else {
					downX = event.getX(0);
					downY = event.getY(0);
				}
			}
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			if (multiTouchEnabled) {
				float dist = pointerSpacing(touchPoints);
				PointF mid = pointerMidpoint(touchPoints);

				// Keeps the content under the fingers fixed: dx = mid - oldMid*ratio -
				// (ratio-1)*scroll. With ratio 2, both midpoints at 100 and scrollX 50, dx = -150
				// and scrollX becomes 200, which is (50+100)*2-100.
				float ratio = dist / lastDistance;

				float distanceDif = Math.abs(lastDistance - dist);
				// Spacing changes under 10 pixels are handled as a pan by the midpoint instead of
				// a zoom.
				boolean distanceChanged = (distanceDif >= 10);
				boolean canScale = distanceChanged && canScale(ratio);

				if (canScale) {
					int dx = (int) (mid.x - (lastMidPoint.x * ratio)
							- ((ratio - 1) * scrollX));
					int dy = (int) (mid.y - (lastMidPoint.y * ratio)
							- ((ratio - 1) * scrollY));

					lastMidPoint = mid;
					lastDistance = dist;

					if (dx != 0 || dy != 0) {
						scrollState = MAGIC_SCROLLING_WITHIN_DRAG;

						scrollBy(-dx, -dy);
					}

					onScaleChanged(ratio, true);
				}

				else {
					int dx = (int) (mid.x - lastMidPoint.x);
					int dy = (int) (mid.y - lastMidPoint.y);

					lastMidPoint = mid;
					lastDistance = dist;

					if (dx != 0 || dy != 0) {
						scrollState = MAGIC_SCROLLING_WITHIN_DRAG;
						scrollBy(-dx, -dy);
					}
				}

			} else {
				// The delta is previous minus current, so dragging up gives a positive dy and
				// scrolls down; only this single-finger path feeds the flip accumulator.
				int dx = (int) (downX - x);
				int dy = (int) (downY - y);

				downX = x;
				downY = y;

				if (dx != 0 || dy != 0) {
					scrollState = MAGIC_SCROLLING_WITHIN_DRAG;
					scrollBy(dx, dy);
				}

				if (flipMode == PAGE_VERTICALLY) {
					setNextPageRequest(dy);
				} else {
					setNextPageRequest(dx);
				}
			}
		}
			break;
		case MotionEvent.ACTION_UP:
			onTouchDown();
			velocityTracker.computeCurrentVelocity(1000);
			int vx = (int) velocityTracker.getXVelocity();
			int vy = (int) velocityTracker.getYVelocity();

			// Either axis above the minimum starts a fling bounded by 0..max; velocities are
			// negated because the content moves opposite to the finger.
			if (Math.abs(vx) > minFlingVelocity
					|| Math.abs(vy) > minFlingVelocity) {
				scroller.fling(scrollX, scrollY, -vx, -vy, 0, getMaxScrollX(),
						0, getMaxScrollY());
				invalidate();
			} else if (scrollState == MAGIC_SCROLLING_WITHIN_DRAG) {
				scrollState = MAGIC_SCROLLING_NOT_STARTED;
				scrollListener.onToggle(true);
			}

			velocityTracker.recycle();
			velocityTracker = null;

			// The flip check runs after any fling has started and aborts that fling when a page
			// turn wins; finally clears the flip arming even if a hook throws.
			try {
				// 如果可以向下翻页并且 flipOffset 的值超过 flipThreshold 的值，则允许翻页。
				if (canFlipNext && flipOffset > flipThreshold) {
					scroller.abortAnimation();
					canFlipForward();
				}
				// 如果可以向上翻页并且 -flipOffset 的值超过 flipThreshold 的值，则允许翻页。
				else if (canFlipPrev && (-flipOffset) > flipThreshold) {
					scroller.abortAnimation();
					canFlipBackward();
				}
			} finally {
				resetTouchState();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (scrollState == MAGIC_SCROLLING_WITHIN_DRAG) {
				scrollState = MAGIC_SCROLLING_NOT_STARTED;
				scrollListener.onToggle(true);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			resetTouchState();
			break;
		default:
			break;

		}

		return true;

	}

	protected void onScaleChanged(float ratio, boolean ongoing) {
	}

	protected void onTouchDown() {
		// Nothing to do.
	}

	protected void onDoubleTap() {
		// Nothing to do.
	}

	/**
	 * Sums deltas while they keep one sign and zeroes the total on reversal. For example, +30 then
	 * +40 gives 70, then -5 gives 0, then -20 gives -20.
	 */
	private void setNextPageRequest(int offset) {
		// 目前的 flipOffset 为 0 ，且当前为 ACTION_MOVE 事件：记录移动增量。
		if (flipOffset == 0) {
			flipOffset += offset;
		}
		// 已记录的 flipOffset 大于0：当前 offset 为正数，则继续记录，否则置 flipOffset
		// 为0，以后者为准。
		else if (flipOffset > 0) {
			if (offset >= 0) {
				flipOffset += offset;
			} else {
				flipOffset = 0;
			}
		}
		// 已记录的 flipOffset 小于 0：当前 offset 为负数，则继续记录，否则置 flipOffset
		// 为0，以后者为准。
		else {
			if (offset <= 0) {
				flipOffset += offset;
			} else {
				flipOffset = 0;
			}
		}
	}

	private void resetTouchState() {
		canFlipNext = false;
		canFlipPrev = false;
		flipOffset = 0;
	}

	protected boolean canFlipForward() {
		return false;
	}

	protected boolean canFlipBackward() {
		return false;
	}

	/**
	 * Euclidean distance between the two tracked pointers.
	 */
	private static float pointerSpacing(PointF[] pointerCoords) {
		float x = pointerCoords[0].x - pointerCoords[1].x;
		float y = pointerCoords[0].y - pointerCoords[1].y;
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Returns a new PointF, so lastMidPoint can hold it without a copy.
	 */
	private static PointF pointerMidpoint(PointF[] pointerCoords) {
		float x = (pointerCoords[0].x + pointerCoords[1].x) / 2;
		float y = (pointerCoords[0].y + pointerCoords[1].y) / 2;

		return new PointF(x, y);
	}

	
}
