package com.lanrobex.office.scroll;

import android.content.Context;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * This class encapsulates scrolling with the ability to overshoot the bounds
 * of a scrolling operation. This class is a simple version of {@link android.widget.Scroller} for providing custom scroller with special interpolation.
 */
public final class FlingScroller {

	private int mMode;

	private Interpolator mInterpolator;
	private final ScrollAxis mScrollerX;
	private final ScrollAxis mScrollerY;

	private static final float INFLEXION = 0.35f;

	private final boolean mFlywheel;

	private static float sViscousFluidScale = 8.0f;
	private static float sViscousFluidNormalize;

	/**
	 * Eases a time fraction in [0, 1]. After scaling by 8 it uses an exponential ease-in below 1
	 * and an exponential ease-out above. The result is multiplied by sViscousFluidNormalize so
	 * that an input of 1 returns 1.
	 */
	private static float viscousFluid(float x) {
		x *= sViscousFluidScale;
		if (x < 1.0f) {
			x -= (1.0f - (float) Math.exp(-x));
		} else {
			// This is the value the first branch reaches at x = 1, so the two pieces join without
			// a jump.
			float start = 0.36787945f; // (float) Math.exp(-1);
			x = 1.0f - (float) Math.exp(1.0f - x);
			x = start + x * (1.0f - start);
		}
		x *= sViscousFluidNormalize;
		return x;
	}

	/**
	 * Passes no interpolator, so mode 0 scrolls are eased with viscousFluid.
	 */
	public FlingScroller(Context context) {
		this(context, null);
	}

	private FlingScroller(Context context, Interpolator interpolator) {
		this(context, null, true);
	}

	private FlingScroller(Context context, Interpolator interpolator,
			boolean flywheel) {
		mInterpolator = interpolator;
		mFlywheel = true;
		mScrollerX = new ScrollAxis(context);
		mScrollerY = new ScrollAxis(context);
	}

	/**
	 * Returns whether the scroller has finished scrolling.
	 * 
	 * @return True if the scroller has finished scrolling, false otherwise.
	 */
	public final boolean isFinished() {
		return mScrollerX.mFinished && mScrollerY.mFinished;
	}

	/**
	 * Returns the current X offset in the scroll.
	 * 
	 * @return The new X offset as an absolute distance from the origin.
	 */
	public final int getCurrX() {
		return mScrollerX.mCurrent;
	}

	/**
	 * Returns the current Y offset in the scroll.
	 * 
	 * @return The new Y offset as an absolute distance from the origin.
	 */
	public final int getCurrY() {
		return mScrollerY.mCurrent;
	}

	/**
	 * Call this when you want to know the new location. If it returns true, the animation is
	 * not yet finished.
	 */
	public final boolean computeScrollOffset() {
		if (isFinished()) {
			return false;
		}

		// Mode 0 is a fixed-length scroll. Both axes share the X axis start time and duration and
		// get one eased fraction.
		switch (mMode) {
			case 0: {
				long time = AnimationUtils.currentAnimationTimeMillis();
				final long elapsedTime = time - mScrollerX.mStartTime;

				final int duration = mScrollerX.mDuration;
				if (elapsedTime < duration) {
					// The fraction lies in [0, 1); for example, 250 ms into a 500 ms scroll gives
					// 0.5 before easing.
					float q = (float) elapsedTime / duration;
					q = (mInterpolator == null) ? viscousFluid(q) : mInterpolator.getInterpolation(q);
					mScrollerX.updateInterpolation(q);
					mScrollerY.updateInterpolation(q);
				} else {
					// Once the duration has passed, both axes snap to their final positions.
					abortAnimation();
				}
			}
				break;

			// Mode 1 is fling or spring-back, and each axis advances on its own. An axis whose
			// phase ran out chains into its next phase before it is marked finished.
			case 1:
				if (!mScrollerX.mFinished) {
					if (!mScrollerX.update() && !mScrollerX.continueWhenFinished()) {
						mScrollerX.finish();
					}
				}

				if (!mScrollerY.mFinished) {
					if (!mScrollerY.update() && !mScrollerY.continueWhenFinished()) {
						mScrollerY.finish();
					}
				}
				// This returns true even on the call that finishes both axes; the next call
				// returns false.
				return true;

			default:
				break;
		}

		return true;
	}

	/**
	 * Start scrolling by providing a starting point and the distance to travel.
	 * The scroll always lasts 500 milliseconds; the duration argument is ignored.
	 *
	 * @param startX
	 *            Starting horizontal scroll offset
	 * @param startY
	 *            Starting vertical scroll offset
	 * @param dx
	 *            Horizontal distance to travel
	 * @param dy
	 *            Vertical distance to travel
	 * @param duration
	 *            Ignored
	 */
	public final void startScroll(int startX, int startY, int dx, int dy,
			int duration) {

		mMode = 0;

		mScrollerX.startScroll(startX, dx, 500);
		mScrollerY.startScroll(startY, dy, 500);
	}

	/**
	 * Call this when you want to 'spring back' into a valid coordinate range.
	 * The horizontal range always starts at 0; minX is ignored.
	 *
	 * @param startX
	 *            Starting X coordinate
	 * @param startY
	 *            Starting Y coordinate
	 * @param minX
	 *            Minimum valid X value
	 * @param maxX
	 *            Maximum valid X value
	 * @param minY
	 *            Minimum valid Y value
	 * @param maxY
	 *            Maximum valid Y value
	 * @return true if a springback was initiated, false if startX and startY were
	 *          already within the valid range.
	 */
	public final boolean springBack(int startX, int startY, int minX, int maxX, int minY,
			int maxY) {

		// Mode 1 lets computeScrollOffset drive each axis through its own phases.
		mMode = 1;

		final boolean spingbackX = mScrollerX.springBack(startX, 0, maxX);
		final boolean spingbackY = mScrollerY.springBack(startY, minY, maxY);
		return spingbackX || spingbackY;
	}

	/**
	 * Start scrolling based on a fling gesture. The distance travelled depends
	 * on the initial velocity of the fling; a fling in the same direction as a
	 * running one adds up both velocities.
	 */
	public final void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY) {

		// This applies only while an earlier motion is still running. If both axes keep their
		// direction, velocities add, e.g. 1200 + 800 = 2000 px/s. A zero component matches only a
		// zero current velocity.
		if (mFlywheel && !isFinished()) {
			float oldVelocityX = mScrollerX.mCurrVelocity;
			float oldVelocityY = mScrollerY.mCurrVelocity;
			if (Math.signum(velocityX) == Math.signum(oldVelocityX) &&
					Math.signum(velocityY) == Math.signum(oldVelocityY)) {
				velocityX += oldVelocityX;
				velocityY += oldVelocityY;
			}
		}

		mMode = 1;
		mScrollerX.fling(startX, velocityX, minX, maxX, 0);
		mScrollerY.fling(startY, velocityY, minY, maxY, 0);
	}

	/**
	 * Stops the animation. Aborting the animation causes the scroller to move
	 * to the final x and y position.
	 */
	public final void abortAnimation() {
		mScrollerX.finish();
		mScrollerY.finish();
	}

	/**
	 * One axis of motion. In mState, TO_EDGE follows the spline fling curve, TO_BOUNCE eases
	 * toward a bound with a cubic, and 2 decelerates at a constant rate past an edge.
	 */
	static final class ScrollAxis {
		// Current state of the animation.
		private static final int TO_EDGE = 0;
		private static final int TO_BOUNCE = 1;

		private int mStart;
		private int mCurrent;
		private int mFinal;
		// Initial velocity.
		private int mVelocity;
		// Length of the animation.
		private int mDuration;
		// Animation starting time, in system milliseconds.
		private long mStartTime;
		/**
		 * These hold the unclamped spline duration and the signed spline distance. mDuration drops
		 * below mSplineDuration when the fling is clamped to a bound.
		 */
		private int mSplineDuration;
		private int mSplineDistance;
		private int mDistance;

		/**
		 * Velocity in px/s from the latest update, read when phases chain and when flings add up.
		 */
		private float mCurrVelocity;
		private float mAcceleration;
		private float mFriction = ViewConfiguration.getScrollFriction();
		private float mPhysicalCoeff;

		private int mState = TO_EDGE;

		private boolean mFinished = true;

		ScrollAxis(Context context) {
			// At density 1.0 this gives 160 ppi, so the coefficient is 160 * 386.0878 * 0.84 ≈
			// 51890.
			final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
			mPhysicalCoeff = ppi * 386.0878f // 9.80665 m/s^2 * 39.37 in/m
					* 0.84f;
		}

		final void updateInterpolation(float q) {
			// Maps linearly from start to final; for example, 0.5 from 100 to 300 gives 200.
			mCurrent = mStart + Math.round((mFinal - mStart) * q);
		}

		private static float getAcceleration(int velocity) {
			// Deceleration of 2000 px/s² against the sign of velocity. Zero is treated as negative
			// and gets +2000.
			return velocity > 0 ? -2000.0f : 2000.0f;
		}

		/**
		 * Shortens mDuration when a fling is clamped. The kept fraction of the distance is looked
		 * up in SPLINE_TIME, interpolating linearly between samples 1/100 apart. A fraction of 1
		 * or more leaves the duration unchanged.
		 */
		private void adjustDuration(int start, int oldFinal, int newFinal) {
			int oldDistance = oldFinal - start;
			int newDistance = newFinal - start;
			float x = Math.abs((float) newDistance / oldDistance);
			final int index = (int) (100 * x);
			if (index < 100) {
				final float xInf = (float) index / 100;
				final float xSup = (float) (index + 1) / 100;
				final float tInf = SPLINE_TIME[index];
				final float tSup = SPLINE_TIME[index + 1];
				final float timeCoef = tInf + (x - xInf) / (xSup - xInf) * (tSup - tInf);
				mDuration *= timeCoef;
			}
		}

		final void startScroll(int start, int distance, int duration) {
			mFinished = false;

			mStart = start;
			mFinal = start + distance;
			mStartTime = AnimationUtils.currentAnimationTimeMillis();
			mDuration = duration;

			mAcceleration = 0f;
			mVelocity = 0;
		}

		final void finish() {
			mCurrent = mFinal;
			mFinished = true;
		}

		/**
		 * Returns false and stays finished when start is already within [min, max]. Otherwise it
		 * starts a bounce to the violated bound.
		 */
		final boolean springBack(int start, int min, int max) {
			mFinished = true;

			mFinal = mStart = start;
			mVelocity = 0;

			mStartTime = AnimationUtils.currentAnimationTimeMillis();
			mDuration = 0;

			if (start < min) {
				startSpringBack(start, min);
			} else if (start > max) {
				startSpringBack(start, max);
			}

			return !mFinished;
		}

		/**
		 * delta and mAcceleration have opposite signs, so the square root is real. For example,
		 * 500 px past a bound takes sqrt(2 * 500 / 2000) s ≈ 707 ms.
		 */
		private void startSpringBack(int start, int end) {
			mFinished = false;
			mState = TO_BOUNCE;
			mStart = start;
			mFinal = end;

			int delta = start - end;
			mAcceleration = getAcceleration(delta);

			// Only the sign is used later; the TO_BOUNCE update takes its magnitude from
			// mDistance.
			mVelocity = -delta;

			mDistance = Math.abs(delta);
			mDuration = (int) (1000.0 * Math.sqrt(-2.0 * delta / mAcceleration));
		}

		/**
		 * A start outside [min, max] goes to startAfterEdge. Otherwise the spline distance comes
		 * from the velocity and the end is clamped to the bounds, shortening the duration to
		 * match.
		 */
		final void fling(int start, int velocity, int min, int max, int distance) {
			mDistance = distance;

			mFinished = false;

			mVelocity = velocity;
			mCurrVelocity = velocity;
			mSplineDuration = 0;
			mDuration = 0;
			mStartTime = AnimationUtils.currentAnimationTimeMillis();
			mStart = start;
			mCurrent = start;

			if (start > max || start < min) {
				startAfterEdge(start, min, max, velocity);
				return;
			}

			mState = TO_EDGE;
			double totalDistance = 0.0;

			if (velocity != 0) {
				// Zero velocity keeps duration and distance at 0, so the axis ends where it
				// started.
				mDuration = mSplineDuration = (int) (Math.exp(getSplineDeceleration(velocity) / (DECELERATION_RATE - 1.0)) * 1000.0);
				totalDistance = getSplineFlingDistance(velocity);
			}

			// getSplineFlingDistance is a magnitude, so the direction comes from the velocity.
			mSplineDistance = (int) (totalDistance * Math.signum(velocity));
			mFinal = start + mSplineDistance;

			// Clamp to a valid final position
			if (mFinal < min) {
				adjustDuration(mStart, mFinal, min);
				mFinal = min;
			}

			if (mFinal > max) {
				adjustDuration(mStart, mFinal, max);
				mFinal = max;
			}

			return;
		}

		/**
		 * Moving back toward the range, the axis flings across it if fast enough, or else springs
		 * back to the edge. Moving further out, or at rest, it enters the overshoot phase from the
		 * edge.
		 */
		private void startAfterEdge(int start, int min, int max, int velocity) {
			if (start > min && start < max) {
				Log.e("OverScroller", "startAfterEdge called from a valid position");
				mFinished = true;
				return;
			}

			final boolean positive = start > max;

			final int edge = positive ? max : min;
			final int overDistance = start - edge;
			final boolean keepIncreasing = overDistance * velocity >= 0;

			if (!keepIncreasing) {
				// Check if this flinging has just the right velocity to stop at the de
				// sired position.
				if (getSplineFlingDistance(velocity) > Math.abs(overDistance)) {
					// If this happens this mean velocity is in the same direction as we
					// want. We've detected already that it was too much.
					fling(start, velocity, positive ? min : start, positive ? start
							: max, mDistance);
				} else {
					// Velocity is too low to reach edge, don't waste time e.g 20px to
					// boundaries, just spring to it.
					startSpringBack(start, edge);
				}
			} else {
				// At zero velocity, the side of the overshoot decides the direction of
				// deceleration.
				mAcceleration = getAcceleration(velocity == 0 ? start - edge : velocity);
				// We will hit the edge with the initial acceleration. We still want
				// to be able to
				// reach the desired finalPosition so we add the time we had to reach
				// the edge.
				final float timeToEdge = -velocity / mAcceleration;
				final float distanceToEdge = (velocity * velocity / 2.0f / Math.abs(mAcceleration))
						+ Math.abs(edge - start);

				// Intentionally longer to be sure to reach the finalPosition.
				final float totalDuration = (float) Math.sqrt(2.0 * distanceToEdge / Math
						.abs(mAcceleration));
				mStartTime -= (int) ((totalDuration - timeToEdge) * 1000); // seconds
																			// to
																			// millisec
																			// onds
				mStart = edge;
				// This is the edge velocity that, under mAcceleration, covers exactly
				// distanceToEdge before stopping, since (aT)² / 2|a| = |a|T² / 2.
				mVelocity = (int) -(mAcceleration * totalDuration);
				onEdgeReached();
			}
		}

		/**
		 * Roughly 2.358.
		 */
		private static float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
		/**
		 * velocity must be nonzero, because zero would take the log of 0.
		 */
		private double getSplineDeceleration(int velocity) {
			return Math.log(INFLEXION * Math.abs(velocity) / (mFriction * mPhysicalCoeff));
		}

		/**
		 * Returns a magnitude in px; callers reapply the velocity sign.
		 */
		private double getSplineFlingDistance(int velocity) {
			final double l = getSplineDeceleration(velocity);
			final double decelMinusOne = DECELERATION_RATE - 1.0;
			return mFriction * mPhysicalCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * l);
		}

		/**
		 * Starts phase 2 from mStart. The stopping distance v² / 2|a| is capped at mDistance by
		 * raising the deceleration. For example, 1000 px/s at 2000 px/s² stops after 250 px in 500
		 * ms.
		 */
		private void onEdgeReached() {
			float distance = (mVelocity * mVelocity / (2 * Math.abs(mAcceleration)));
			float sign = Math.signum(mVelocity);
			if (distance > mDistance) {
				mAcceleration = -sign * mVelocity * mVelocity / (2 * mDistance);
				distance = mDistance;
			}
			mDistance = (int) distance;
			mState = 2;
			mFinal = mStart + (int) (mVelocity <= 0 ? -distance : distance);
			mDuration = -(int) (1000.0f * mVelocity / mAcceleration);
		}

		/**
		 * Chains the next phase. A clamped fling enters overshoot at the edge, an overshoot
		 * springs back to the edge, and a bounce or an unclamped fling ends with false.
		 */
		final boolean continueWhenFinished() {
			switch (mState) {
				case TO_EDGE:
					// Duration from start to null velocity
					if (mDuration < mSplineDuration) {
						// If the animation was clamped, we reached the edge
						mStart = mFinal;
						// Speed when reaching the edge.
						mVelocity = (int) mCurrVelocity;
						mAcceleration = getAcceleration(mVelocity);
						// The clock moves forward by the finished phase so the next phase starts
						// where it ended.
						mStartTime += mDuration;
						onEdgeReached();
					} else {
						// Normal stop, no need to continue, we are finished
						return false;
					}
					break;
				case TO_BOUNCE:
					return false;
				case 2:
					mStartTime += mDuration;
					startSpringBack(mFinal, mStart);
					break;
				default:
					break;
			}
			// Places the axis inside its new phase at once.
			update();
			return true;
		}

		/*
		 * Update the current position and velocity for current time. Returns
		 * true if update has been done and false if animation is finished.
		 */
		final boolean update() {
			// Past mDuration nothing moves, and the caller chains the next phase or finishes the
			// axis.
			final long time = AnimationUtils.currentAnimationTimeMillis() - mStartTime;
			if (time > mDuration) {
				return false;
			}

			double distance = 0.0;
			switch (mState) {
				case TO_EDGE: {
					// At q of 1 or more the full spline distance is used with zero velocity.
					float q = (float) (time) / mSplineDuration;
					final int index = (int) (100 * q);
					float x = 1.0f;
					float v = 0.0f;

					if (index < 100) {
						final float xInf = (float) index / 100;
						final float xSup = (float) (index + 1) / 100;
						final float tInf = SPLINE_POSITION[index];
						final float tSup = SPLINE_POSITION[index + 1];
						final float distanceCoef = (tSup - tInf) / (xSup - xInf);
						final float timeCoef = tInf + (q - xInf) * distanceCoef;
						// The segment slope is scaled by 1000 because times are in ms; the result
						// is px/s.
						v = distanceCoef * mSplineDistance / mSplineDuration * 1000.0f;
						x = timeCoef;
					}
					distance = x * mSplineDistance;
					mCurrVelocity = v;
				}
				break;

			case TO_BOUNCE:
				float t = (float) time / mDuration;
				final float t2 = t * t;
				final float sign = Math.signum(mVelocity);
				distance = sign * mDistance * (3.0f * t2 - 2.0f * t * t2);
				mCurrVelocity = sign * mDistance * 6.0f * (-t + t2);
				break;

				case 2:
					// Constant-acceleration motion, with time in seconds.
					float ts = time / 1000.0f;
					mCurrVelocity = mVelocity + mAcceleration * ts;
					distance = mVelocity * ts + mAcceleration * ts * ts / 2.0f;
					break;

				default:
					break;
			}

			// Positions are offsets from mStart of the current phase.
			mCurrent = mStart + (int) Math.round(distance);
			return true;
		}

		private static final float SPLINE_POSITION[];

		private static final float SPLINE_TIME[];

		private static final float START_TENSION = 0.5f;

		private static final float END_TENSION = 1.0f;

		private static final float P1 = START_TENSION * INFLEXION;

		private static final float P2 = 1.0f - END_TENSION * (1.0f - INFLEXION);

		static {
			// Precomputes 101 samples. SPLINE_POSITION[i] is the distance fraction at time i/100,
			// and SPLINE_TIME[i] is the time fraction at distance i/100. Each is found by
			// bisection to within 1e-5. x_min and y_min are not reset because alpha only grows, so
			// the previous root stays a lower bound.
			final int NB_SAMPLES = 100;
			final float[] SPLINE = new float[NB_SAMPLES + 1];
			SPLINE_TIME = new float[NB_SAMPLES + 1];
			SPLINE_POSITION = SPLINE;

			float x_min = 0.0f;
			float y_min = 0.0f;
			for (int i = 0; i < NB_SAMPLES; i++) {
				final float alpha = (float) i / NB_SAMPLES;

				float x_max = 1.0f;
				float x, tx, coef;
				while (true) {
					x = x_min + (x_max - x_min) / 2.0f;
					coef = 3.0f * x * (1.0f - x);
					tx = coef * ((1.0f - x) * P1 + x * P2) + x * x * x;
					if (Math.abs(tx - alpha) < 1E-5)
						break;
					if (tx > alpha)
						x_max = x;
					else
						x_min = x;
				}
				SPLINE[i] = coef * ((1.0f - x) * START_TENSION + x * END_TENSION) + x * x * x;

				float y_max = 1.0f;
				float y, dy;
				while (true) {
					y = y_min + (y_max - y_min) / 2.0f;
					coef = 3.0f * y * (1.0f - y);
					dy = coef * ((1.0f - y) * START_TENSION + y * END_TENSION) + y * y * y;
					if (Math.abs(dy - alpha) < 1E-5)
						break;

					if (dy > alpha)
						y_max = y;
					else
						y_min = y;
				}
				SPLINE_TIME[i] = coef * ((1.0f - y) * P1 + y * P2) + y * y * y;
			}
			// Ends are pinned to exactly 1 so the lookups at index + 1 = 100 meet the q >= 1 case.
			SPLINE_TIME[NB_SAMPLES] = SPLINE_POSITION[NB_SAMPLES] = 1.0f;
		}

	}

	static {
		// Set to 1 first so the call below is unnormalised; afterwards viscousFluid(1) returns 1.
		// This block needs sViscousFluidScale, which is set earlier.
		sViscousFluidNormalize = 1.0f;
		sViscousFluidNormalize = 1.0f / viscousFluid(1.0f);
	}
}
