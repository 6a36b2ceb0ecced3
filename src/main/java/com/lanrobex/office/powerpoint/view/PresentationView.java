/*
 * Hosts one SlideView inside the scrolling, flipping container and turns zoom, fit-to-view and
 * touch gestures into a single drawing scale. The effective scale is the user scale times a fit
 * factor, and it is pushed into the Metrics object. Most scale changes are followed by clearing
 * the slide's bitmap caches and layers, recomputing the scroll range and invalidating. While a
 * pinch is in progress, a snapshot taken at the pinch-start scale is stretched on screen instead
 * of the slide being repainted. onDraw also paints text lines from StringTable over the content
 * whenever the LicenseChecker reports it is not verified.
 */
package com.lanrobex.office.powerpoint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.common.base.Preconditions;
import com.lanrobex.diagnostics.Logger;
import com.lanrobex.office.license.LicenseChecker;
import com.lanrobex.office.license.StringTable;
import com.lanrobex.office.powerpoint.BitmapCache;
import com.lanrobex.office.powerpoint.ViewState;
import com.lanrobex.office.powerpoint.ZoomController;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.metrics.PresentationMetrics;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import proguard.annotation.Keep;

/**
 * UI container class for slide view
 * 
 */
@Keep
@SuppressLint("WrongCall")
public class PresentationView extends FlipScrollView {

	/**
	 * The slide being shown; it is null until setContentView is called, and onDraw, clearCaches,
	 * resetTouchState and updateThreshold all test for that.
	 */
	private SlideView slide;

	// pre-allocated variables
	private Metrics graphicsContext = new PresentationMetrics(this);

	/**
	 * matrix is rebuilt by updateMatrix before each draw as a pure translation from slide to view
	 * coordinates; inverseMatrix is refreshed together with it.
	 */
	private Matrix matrix = new Matrix();
	private Matrix inverseMatrix = new Matrix();

	// glue states
	private int maxScrollX = 0, maxScrollY = 0;
	/**
	 * scale is the user zoom set through notifyScale; fitScale is the auto-fit factor, which is
	 * 1.0 when auto-fit is off or there is no slide; Metrics receives their product.
	 */
	private float scale = 1.0f;
	private float fitScale = 1.0f;

	/**
	 * Set together by enableMultiTouchScale and cleared together by disableMultiTouchScale;
	 * gesture scales reach notifyScale only while multiTouchListener is non-null.
	 */
	private boolean multiTouchEnabled;
	private boolean autoFixScreen;

	private ZoomController multiTouchListener;

	/**
	 * Snapshot of the slide rendered at captureScale, drawn by onDraw in place of the live slide
	 * during a pinch; it is recycled on touch down, on double tap and when scaling ends.
	 */
	private Bitmap captureBitmap;
	private float captureScale;
	/**
	 * When false, onTouchEvent returns false without passing the event to FlipScrollView, so no
	 * gesture hooks run.
	 */
	private boolean touchEnabled = true;
	private LicenseChecker licenseChecker = LicenseChecker.INSTANCE;
	/**
	 * Optional; when set, it decides canFlipForward and canFlipBackward instead of the superclass.
	 */
	private ViewState slideRequestListener;
	private Paint paint;

	@Keep
	public PresentationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.licenseChecker.init(context);
		// One Paint reused by every onDraw and reset at the start of each overlay, so drawing
		// allocates no Paint.
		this.paint = new Paint();
	}

	@Keep
	public void setContentView(SlideView slide) {
		this.slide = slide;
		// Scale and caches are redone only when the fit factor changed for the new slide, but the
		// scroll range is always recomputed because the new slide's size can differ.
		if (fitSlideToView()) {
			applyScale();
			clearCaches();
		}
		resetTouchState();
		invalidate();
	}

	@Nullable
	@Keep
	public SlideView getContentView() {
		return slide;
	}

	@Keep
	public Metrics getGraphicsContext() {
		return this.graphicsContext;
	}

	/**
	 * Recomputes the scrollable range as scaled slide size minus view size, floored at zero, then
	 * clamps the current scroll. Example: a 1500 px scaled width in a 1080 px view gives
	 * maxScrollX 420; a 900 px width gives 0.
	 */
	private void resetTouchState() {
		// reset scrollable area and scroll position
		if (slide == null) {
			maxScrollX = 0;
			maxScrollY = 0;
		} else {
			// calculate offset from scaled boundary
			maxScrollX = slide.getScaledWidth() - getWidth();
			maxScrollY = slide.getScaledHeight() - getHeight();
			// no scrolling when the slide fits into the view
			if (maxScrollX < 0) {
				maxScrollX = 0;
			}
			if (maxScrollY < 0) {
				maxScrollY = 0;
			}
		}
		// Runs after both limits are final so the clamp sees the new range.
		clampScroll();
	}

	/**
	 * change scale factor and adjust size accordingly
	 */
	@Keep
	public void notifyScale(float scale) {
		// An equal scale is a no-op, so repeated notifications with the same value do not drop
		// every cache.
		if (scale != this.scale) {
			// apply and clear cache
			this.scale = scale;
			applyScale();
			clearCaches();
			// invalidate
			resetTouchState();
			invalidate();
		}
	}

	/**
	 * calculate scale for graphics context
	 */
	private void applyScale() {
		// Example: user scale 2.0 with fitScale 0.5 gives Metrics a scale of 1.0.
		graphicsContext.setScale(scale * fitScale);
	}

	/**
	 * Clear caches inside bitmap-pool and layers
	 */
	private void clearCaches() {
		// Cached decoded images and layer contents were made at the old scale, so both pools are
		// evicted and the layers rebuilt through releaseLayers.
		if (slide != null) {
			BitmapCache cache = slide.getPresentation().getRecordPool();
			cache.decodeCache.evictAll();
			cache.bitmapCache.evictAll();
			slide.releaseLayers();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The snapshot was rendered at captureScale, so it is stretched by scale / captureScale;
		// captured at 1.0 and now at 1.5 gives a 1.5x stretch.
		if (captureBitmap != null) {
			updateMatrix();
			// save and restore in try/finally keep the translation from reaching the overlay drawn
			// below, even if painting throws.
			canvas.save();
			try {
				canvas.concat(matrix);
				float scale = this.scale / captureScale;
				canvas.scale(scale, scale);
				canvas.drawBitmap(captureBitmap, 0, 0, null);
			} finally {
				canvas.restore();
			}
		} else if (slide != null) {
			updateMatrix();
			canvas.save();
			try {
				canvas.concat(matrix);
				slide.paintTo(canvas);
			} finally {
				canvas.restore();
			}
		}

		// The overlay is drawn after restore, in untransformed view coordinates, so it does not
		// scroll or zoom with the slide.
		final boolean isVerify = licenseChecker.isVerified();
		final StringTable stringTable = StringTable.INSTANCE;

		final Paint paint = this.paint;
		paint.reset();
		paint.setAntiAlias(true); // for in-frame text

		if (!isVerify) {
			// notification message (background warning)
			paint.setColor(Color.RED);
			paint.setTextSize(22);
			// Three lines stacked at the left edge: the first baseline is one text size down (22),
			// then 44 and 66.
			int y = (int) paint.getTextSize();
			canvas.drawText(stringTable.getFirst(), 0, y, paint);
			canvas.drawText(stringTable.getSecond(), 0, y += paint.getTextSize(), paint);
			canvas.drawText(stringTable.getThird(), 0, y += (paint.getTextSize() * 1), paint);

			// in-frame warning
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.RED);
			paint.setAlpha(127);
			paint.setTextSize(26);
			// Half-transparent (alpha 127) centred text; x and y add half the view's size to its
			// left and top position.
			int x = getLeft() + getWidth() / 2;
			y = getTop() + getHeight() / 2;
			canvas.drawText(stringTable.getFourth(), x, y, paint);
		}
	}

	/**
	 * Reads slide sizes, so it needs a slide; on an axis with no scroll range the slide is centred
	 * instead of following the scroll offset.
	 */
	private void updateMatrix() {
		matrix.reset();
		int offx = -scrollX;
		int offy = -scrollY;
		if (maxScrollX == 0) {
			// Example: view width 1080 and scaled slide width 900 give an offset of 90 on each
			// side.
			offx = (getWidth() - slide.getScaledWidth()) / 2;
		}
		if (maxScrollY == 0) {
			offy = (getHeight() - slide.getScaledHeight()) / 2;
		}
		matrix.preTranslate(offx, offy);
		// update inverse matrix
		matrix.invert(inverseMatrix);
	}

	@Override
	public int getMaxScrollX() {
		return maxScrollX;
	}

	@Override
	public int getMaxScrollY() {
		return maxScrollY;
	}

	/**
	 * scrollX and scrollY are the inherited scroll offsets that updateMatrix negates.
	 */
	public int getCurrentScrollX() {
		return scrollX;
	}

	public int getCurrentScrollY() {
		return scrollY;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The fit factor is recomputed for the new size first; unlike setContentView, scale and
		// cache clearing then run unconditionally.
		updateThreshold(w, h);
		applyScale();
		clearCaches();
		resetTouchState();
		invalidate();
	}

	@CheckForNull
	@Keep
	public Bitmap getCapture(float baseScale) {
		if (slide != null) {
			float oldScale = scale;
			boolean same = oldScale == baseScale;
			try {
				if (!same) {
					scale = baseScale;
					applyScale();
					clearCaches();
				}
				Bitmap bitmap = Bitmap.createBitmap(slide.getScaledWidth(), slide.getScaledHeight(), Bitmap.Config.RGB_565);
				if (bitmap != null) {
					Canvas canvas = new Canvas(bitmap);
					slide.paintTo(canvas);
					return bitmap;
				}
			} catch (OutOfMemoryError e) {
				Logger.warn("Unable allocate memory to create bitmap!");
			} finally {
				if (!same) {
					scale = oldScale;
					applyScale();
					clearCaches();
				}
			}
		}
		return null;
	}

	//
	// gesture hooks
	//

	@Override
	protected final void onTouchDown() {
		// A new touch discards any pinch snapshot so the next frame paints the live slide.
		super.onTouchDown();
		recycleCapture();
		invalidate();
	}

	@Override
	protected final void onScaleChanged(float scaleFactor, boolean scaling) {
		super.onScaleChanged(scaleFactor, scaling);

		// A snapshot at the current scale is taken only when none exists, so it happens once per
		// pinch; when scaling ends it is dropped. Either way scale * scaleFactor is forwarded,
		// e.g. 1.0 * 1.2 sends 1.2.
		if (scaling) {
			if (captureBitmap == null) {
				recycleCapture();
				captureBitmap = getCapture(scale);
				captureScale = scale;
			}
		} else {
			recycleCapture();
		}
		applyScaleToListener(scale * scaleFactor);
	}

	@Override
	protected final void onDoubleTap() {
		super.onDoubleTap();
		recycleCapture();
		// Double tap resets the zoom to 1.0 through the same listener path as pinching.
		applyScaleToListener(1.0f);
	}

	private void recycleCapture() {
		if (captureBitmap != null) {
			captureBitmap.recycle();
			captureBitmap = null;
		}
	}

	/**
	 * With no ZoomController registered, gesture scales are ignored and the view keeps its scale;
	 * otherwise the view is rescaled before the controller hears the new zoom.
	 */
	private void applyScaleToListener(float scale) {
		ZoomController listener = multiTouchListener;
		if (listener != null) {
			notifyScale(scale);
			listener.setZoom(scale);
		}
	}

	//
	// multi-touch methods
	//

	/**
	 * enable/disable touch feature
	 */
	public final void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	@Keep
	public void disableMultiTouchScale() {
		multiTouchEnabled = false;
		multiTouchListener = null;
	}

	@Keep
	public void enableMultiTouchScale(ZoomController listener) {
		// checkNotNull throws on null, so multi-touch is never enabled without a listener.
		multiTouchListener = Preconditions.checkNotNull(listener);
		multiTouchEnabled = true;
	}

	@Override
	@Keep
	public boolean isMultiTouchEnabled() {
		return multiTouchEnabled;
	}

	@Keep
	public void disableAutoFixScreen() {
		// Re-applies scale, clears caches and recomputes the scroll range unconditionally, whether
		// or not fitScale changed.
		autoFixScreen = false;
		fitSlideToView();
		applyScale();
		clearCaches();
		resetTouchState();
		invalidate();
	}

	@Keep
	public void enableAutoFixScreen() {
		// Same unconditional refresh as disableAutoFixScreen, with auto-fit turned on.
		autoFixScreen = true;
		fitSlideToView();
		applyScale();
		clearCaches();
		resetTouchState();
		invalidate();
	}

	@Keep
	public boolean isAutoFixScreenEnabled() {
		return autoFixScreen;
	}

	private boolean fitSlideToView() {
		return updateThreshold(getWidth(), getHeight());
	}

	/**
	 * Takes the smaller of the width and height ratios so the whole slide fits, and returns true
	 * only when fitScale changed. Example: view 1080x720 and slide 960x540 density pixels give
	 * 1.125 and 1.333, so 1.125. With auto-fit off or no slide it sets 1.0 and returns false.
	 */
	private boolean updateThreshold(int w, int h) {
		boolean dirty = false;
		if (autoFixScreen && slide != null) {
			final float oldScale = fitScale;
			// use the smaller ratio so the whole slide fits
			int slideWidth = slide.getActualSlideWidth();
			int slideHeight = slide.getActualSlideHeight();
			fitScale = (float) w / slideWidth;
			fitScale = Math.min(fitScale, (float) h / slideHeight);
			// get modified
			if (fitScale != oldScale) {
				dirty = true;
			}
		} else {
			fitScale = 1.0f;
		}
		return dirty;
	}

	@Keep
	public void setSlideRequestListener(ViewState listener) {
		this.slideRequestListener = listener;
	}

	// //
	// Callbacks
	// //

	@Override
	protected final boolean canScale(float scaleFactor) {
		// Scaling is allowed only when a ZoomController is registered and accepts the resulting
		// scale.
		boolean ret = false;
		final ZoomController hub = multiTouchListener;
		if (hub != null) {
			float dstScale = scale * scaleFactor;
			ret = hub.canZoomTo(dstScale);
		}
		return ret;
	}

	@Override
	protected final boolean canFlipForward() {
		if (slideRequestListener != null) {
			// A registered ViewState overrides the superclass here: flipping forward follows its
			// isReadOnly value.
			return slideRequestListener.isReadOnly();
		} else {
			return super.canFlipForward();
		}
	}

	@Override
	protected final boolean canFlipBackward() {
		if (slideRequestListener != null) {
			// Flipping backward follows the listener's isLoaded value.
			return slideRequestListener.isLoaded();
		} else {
			return super.canFlipBackward();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false tells Android the view did not consume the event.
		return touchEnabled ? super.onTouchEvent(event) : false;
	}

}
