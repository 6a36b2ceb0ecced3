/*
 * Drives a PresentationView for one presentation file. checkEncrypted builds a DocumentSession,
 * loadFile starts it, and the session's status callbacks are posted to a Handler. There,
 * onDocumentReady marks the document loaded, builds the slide navigator and shows page 1. Paging,
 * zooming and scrolling are forwarded to the view and mostly do nothing, or return 0 or false,
 * until documentLoaded is set. Callers use 1-based page numbers, which are offset by the first
 * slide number before reaching the navigator.
 */
package com.lanrobex.office.powerpoint.extension.impl;

import android.graphics.Canvas;
import android.os.Handler;

import com.lanrobex.office.powerpoint.AndroidDocumentSessionBuilder;
import com.lanrobex.office.powerpoint.DocumentSession;
import com.lanrobex.office.powerpoint.DocumentSessionStatusListener;
import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.ZoomController;
import com.lanrobex.office.powerpoint.ViewState;
import com.lanrobex.office.powerpoint.span.TabStopProperties;
import com.lanrobex.office.powerpoint.view.PresentationView;
import com.lanrobex.office.powerpoint.view.SlideShowNavigator;
import com.lanrobex.office.powerpoint.view.SlideView;
import com.lanrobex.office.powerpoint.view.metrics.DefaultMetrics;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.callback.BoolListener;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PageViewController;
import com.lanrobex.sdk.PresentationController;
import com.lanrobex.sdk.beta.AbstractDocumentViewController;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public final class PPTViewController extends AbstractDocumentViewController implements DocumentSessionStatusListener, ZoomController, ViewState, PresentationController {
	/**
	 * Ascending order is required by Arrays.binarySearch in zoomIn and zoomOut, and the first and
	 * last entries also bound canZoomTo.
	 */
	private static final float[] ZOOM_LEVELS = {1.0f, 1.25f, 1.5f, 2.0f};

	private PresentationView presentationView;
	private DocumentSession session;
	private SlideShowNavigator navigator;

	/**
	 * The no-argument constructor binds this Handler to the Looper of the thread that creates the
	 * controller, so posted session callbacks run there.
	 */
	private final Handler handler = new Handler();
	private LoadListener loadListener;

	private PageViewController.PageChangedListener pageChangedListener;
	private DocumentViewController.PageScaleListener pageScaleListener;

	/**
	 * Holds the 1-based page shown in the view, or -1 before the first successful gotoPage.
	 */
	private int currentPage = -1;
	private boolean documentLoaded;
	private int firstSlideNumber = 0;
	private int slideCount = 0;
	private float scale;

	PPTViewController(PresentationView view) {
		presentationView = view;
		presentationView.setVerticallyFlipPage();
		presentationView.enableAutoFixScreen();
		presentationView.enableMultiTouchScale(this);
		presentationView.setSlideRequestListener(this);
		// The starting scale of 1 matches the first zoom step, so zoomIn from here goes to 1.25.
		presentationView.notifyScale(scale = 1);
		documentLoaded = false;
	}

	@Override
	public boolean checkEncrypted(File file) throws IOException {
		// loadFile calls startSession on this session, so it must be built here first; this
		// controller receives the session's status callbacks.
		session = new AndroidDocumentSessionBuilder(file, presentationView.getContext()).setSessionStatusListener(this).build();
		return false;
	}

	@Override
	public void loadFile(String password, LoadListener listener) {
		this.loadListener = listener;
		session.startSession();
	}

	@Override
	public void stopLoading() {
		// Before the document has loaded, this call does nothing.
		if (documentLoaded) {
			session.endSession();
		}
	}

	void release() {
		stopLoading();
		// With the session cleared, postToHandler drops later callbacks, and an onDocumentReady
		// runnable that is already queued returns early.
		this.session = null;
	}

	@Override
	public void drawPage(Canvas g, int pageNum, int width, int height) {
		if (!documentLoaded) {
			throw new IllegalStateException();
		}
		PresentationContext pptContext = session.getPPTContext();
		// A navigator and metrics are built for each call, so any page can be drawn off-screen
		// without changing the view's current slide.
		SlideShowNavigator naviagtor = new SlideShowNavigator(pptContext);
		Metrics metrics = new DefaultMetrics(pptContext);
		TabStopProperties prop = pptContext.getDocumentModelView();
		// The smaller of the width and height ratios is used, so the whole slide fits inside the
		// target area with its proportions kept.
		metrics.setScale(Math.min(
				width / metrics.emuToPixels(prop.getTabPosition()),
				height / metrics.emuToPixels(prop.getTabLeader())
		));
		// Uses the same page-to-slide mapping as gotoPage. Nothing is drawn when no slide is
		// returned.
		SlideView slideView = naviagtor.navigateToSlide(
				metrics,
				firstSlideNumber + pageNum - 1
		);
		if (slideView != null) {
			int slideWidth = slideView.getScaledWidth();
			int slideHeight = slideView.getScaledHeight();
			// The restore in finally puts the caller's canvas transform back even if drawing
			// throws.
			g.save();
			try {
				// Centers the slide in the leftover space; for example, a 600-pixel-wide slide in
				// an 800-pixel area gives dx = 100.
				float dx = (width - slideWidth) / 2f;
				float dy = (height - slideHeight) / 2f;
				g.translate(dx, dy);
				slideView.drawOnCanvas(g);
			} finally {
				g.restore();
			}
		}
	}


	@Override
	public int getPageCount() {
		if (!documentLoaded) {
			return 0;
		}
		return slideCount;
	}

	@Override
	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	public boolean nextPage() {
		return gotoPage(currentPage + 1);
	}

	@Override
	public boolean prevPage() {
		return gotoPage(currentPage - 1);
	}

	@Override
	public boolean gotoPage(int page) {
		if (!documentLoaded) {
			return false;
		}
		int old = currentPage;
		boolean ok = false;
		// Page 1 maps to firstSlideNumber; with a first slide number of 256, page 3 asks for slide
		// 258.
		final SlideView slideView = navigator.navigateToSlide(
				presentationView.getGraphicsContext(),
				firstSlideNumber + page - 1
		);
		if (slideView != null) {
			presentationView.setContentView(slideView);
			ok = true;
		}
		// currentPage changes only on success, so a failed move keeps the old page.
		if (ok) {
			currentPage = page;
			if (pageChangedListener != null) {
				// Exceptions from the listener are caught and printed, so a throwing listener
				// cannot turn a finished page change into a false result.
				try {
					pageChangedListener.onPageChanged(currentPage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		}
		currentPage = old;
		return false;
	}

	@Override
	public PageViewController.PageChangedListener setPageChangedListener(PageViewController.PageChangedListener listener) {
		PageViewController.PageChangedListener old = pageChangedListener;
		pageChangedListener = listener;
		return old;
	}

	@Override
	public void setPinchZoomEnabled(boolean canZoom) {
		if (canZoom) {
			presentationView.enableMultiTouchScale(this);
		} else {
			presentationView.disableMultiTouchScale();
		}
	}

	@Override
	public void zoomIn() {
		if (!documentLoaded) {
			return;
		}
		float now = scale;
		// If the scale is between steps, binarySearch returns a negative code, and the next line
		// turns it into the index of the next larger step.
		int index = Arrays.binarySearch(ZOOM_LEVELS, now);
		if (index < 0) {
			index = -index - 1;
		}
		// Steps up one level and clamps at the last step: 1.25 (index 1) becomes 1.5, and 2.0
		// stays 2.0.
		index += 1;
		index = index >= ZOOM_LEVELS.length ? (ZOOM_LEVELS.length - 1) : index;
		this.scale = ZOOM_LEVELS[index];
		presentationView.notifyScale(this.scale);
	}

	@Override
	public void zoomOut() {
		if (!documentLoaded) {
			return;
		}
		float now = scale;
		int index = Arrays.binarySearch(ZOOM_LEVELS, now);
		if (index < 0) {
			index = -index - 1;
		}
		// For a scale between steps, such as 1.3, the insertion point is 2, so stepping down gives
		// index 1 and a scale of 1.25. The result is clamped at 1.0.
		index -= 1;
		index = index < 0 ? 0 : index;
		this.scale = ZOOM_LEVELS[index];
		presentationView.notifyScale(this.scale);
	}

	@Override
	public void goToTop() {
		if (documentLoaded) {
			presentationView.scrollTo(presentationView.getCurrentScrollX(), 0);
		}
	}

	@Override
	public void goToBottom() {
		if (documentLoaded) {
			// Keeps the current horizontal offset and asks for the largest possible y.
			presentationView.scrollTo(presentationView.getCurrentScrollX(), Integer.MAX_VALUE);
		}
	}

	@Override
	public int getScrollX() {
		return documentLoaded ? presentationView.getCurrentScrollX() : 0;
	}

	@Override
	public int getScrollY() {
		return documentLoaded ? presentationView.getCurrentScrollY() : 0;
	}

	@Override
	public int getMaxScrollX() {
		return documentLoaded ? presentationView.getMaxScrollX() : 0;
	}

	@Override
	public int getMaxScrollY() {
		return documentLoaded ? presentationView.getMaxScrollY() : 0;
	}

	@Override
	public void scrollTo(int x, int y, boolean smooth) {
		if (documentLoaded) {
			presentationView.scrollTo(x, y);
		}
	}

	@Override
	public boolean canZoomTo(float scale) {
		// The range is inclusive, from 1.0 to 2.0.
		return scale >= ZOOM_LEVELS[0] && scale <= ZOOM_LEVELS[ZOOM_LEVELS.length - 1];
	}

	@Override
	public void setZoom(float scale) {
		// Records the scale and notifies the listener, but does not call notifyScale on the view
		// as zoomIn and zoomOut do.
		this.scale = scale;
		if (pageScaleListener != null) {
			pageScaleListener.onPageScaleChanged();
		}
	}

	@Override
	public void setVerticallyFlipPage() {
		presentationView.setVerticallyFlipPage();
	}

	@Override
	public void setHorizontallyFlipPage() {
		presentationView.setHorizontallyFlipPage();
	}

	@Override
	public void setAutoDirectionFlipPage() {
		presentationView.setAutoDirectionFlipPage();
	}

	private void postToHandler(Runnable runnable) {
		// Callbacks that arrive after release are dropped here because the session is null.
		if (session != null) {
			handler.post(runnable);
		}
	}

	@Override
	public boolean isReadOnly() {
		return nextPage();
	}

	@Override
	public boolean isLoaded() {
		return prevPage();
	}

	@Override
	public void onDocumentProgressChanged(int progress) {
		// This runs on whichever thread the session reports from, since it is not posted through
		// the handler.
		if (loadListener != null) {
			loadListener.onProgressChanged(progress);
		}
	}

	@Override
	public void setBackgroundColor(int c) {
		presentationView.setBackgroundColor(c);
	}

	@Override
	public void enableTouchEvent(boolean enable) {
		presentationView.setTouchEnabled(enable);
	}

	@Override
	public void setPageScrollListener(final PageScrollListener listener) {
		if (listener == null) {
			presentationView.setScrollListener(null);
		} else {
			presentationView.setScrollListener(new BoolListener() {
				@Override
				public void onToggle(final boolean b) {
					// Each toggle is reposted with View.post, so the caller's listener runs on the
					// view's UI thread.
					presentationView.post(new Runnable() {
						@Override
						public void run() {
							listener.onPageScolled(b);
						}
					});
				}
			});
		}
	}

	@Override
	public void setPageScaleListener(PageScaleListener listener) {
		this.pageScaleListener = listener;
	}

	@Override
	public void onSessionStarted() {
		postToHandler(new Runnable() {
			@Override
			public void run() {
				if (loadListener != null) {
					loadListener.onProgressChanged(0);
				}
			}
		});
	}

	@Override
	public void onSessionEnded() {
	}

	@Override
	public void onDocumentReady() {
		postToHandler(new Runnable() {
			@Override
			public void run() {
				// release may run between posting and running this, in which case the document is
				// never marked loaded.
				if (session == null) {
					return;
				}
				// Must be set before the gotoPage(1) call below, which otherwise refuses to
				// navigate.
				documentLoaded = true;
				navigator = new SlideShowNavigator(session.getPPTContext());
				firstSlideNumber = navigator.getFirstSlideNumber();
				slideCount = navigator.getSlideCount();
				if (loadListener != null) {
					// 10000 is reported as full progress before the loaded callback.
					loadListener.onProgressChanged(10000);
					loadListener.onDocumentLoaded();
				}
				// Showing page 1 sets currentPage and notifies any page listener.
				gotoPage(1);
			}
		});
	}

	@Override
	public void onDocumentException(final Exception e) {
		postToHandler(new Runnable() {
			@Override
			public void run() {
				if (loadListener != null) {
					loadListener.onError(null, e);
				}
			}
		});
	}
}
