/*
 * Shows one photo full screen, pages through a list of photos and keeps a receiver in step by
 * capturing the screen and sending it as a JPEG. onCreate builds the photo list, either from the
 * "allFiles" extra or from the gallery adapter's listing of the photo's folder, and sizes the
 * one-row thumbnail grid. showPhoto decodes the chosen file and hands it to PhotoView, then
 * schedules one delayed sync. That sync captures the root layout and sends it when the connection
 * state held by the presenter activity allows it. PhotoView keeps a fitted scale and offset, and
 * pinching and panning change a second, current pair.
 */
package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.TopFullView;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * Tablet screen that shows one photo full screen. Swipes (through TopFullView) page through the
 * photos of the folder, a tap shows or hides the thumbnail strip, pinching zooms, and while
 * connected each shown photo is captured and sent to the receiver.
 */
public class SinglePhotoActivity extends Activity {
	private static final String LOG_TAG = "SinglePhotoActivity";

	/** 0: touches page through and zoom the photo (the only mode of this screen). */
	public static int gestureMode = 0;
	/**
	 * Filled from the display metrics in onCreate; the width and full height bound the decoded
	 * photo.
	 */
	public int densityDpi;
	public int screenWidth;
	public int fullScreenHeight;
	/** GalleryAdapter loads thumbnails only while the strip is not scrolling. */
	public boolean photo_gallery_idle = true;
	/**
	 * Only read by updateLayout; showGallery and hideGallery change visibility without touching
	 * it.
	 */
	public boolean isShowGallery = false;
	public boolean isShowFuncList = false;
	/** Set by the touch layer before it asks for a capture after a reset or double tap. */
	public boolean bResetSize = false;
	public boolean bDoubleClick = false;
	/** The photo view; it also takes the touches that TopFullView hands on. */
	public PhotoView touchView;
	/**
	 * The same object as touchView.
	 */
	public PhotoView drawing;
	public LinearLayout con_qrcode_layout;

	private RelativeLayout root_layout;
	private HorizontalScrollView gallery_layout;
	private GridView gallery;
	private GalleryAdapter galleryAdapter;
	private ArrayList<String> photos = new ArrayList<String>();
	private int current = 0;
	/**
	 * Last capture; null while the root layout has no size, and sendImage then sends nothing.
	 */
	private Bitmap snapshot;
	private Handler syncHandler = new Handler();
	/**
	 * One shared instance, so removeCallbacks can cancel a pending sync before a new one is
	 * posted.
	 */
	private final Runnable sync_runnable = new Runnable() {
		public void run() {
			refreshProjection();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_photo_activity);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		densityDpi = dm.densityDpi;
		screenWidth = dm.widthPixels;
		fullScreenHeight = dm.heightPixels;

		root_layout = (RelativeLayout) findViewById(R.id.root_layout);
		FrameLayout photo_frame = (FrameLayout) findViewById(R.id.photo_frame);
		gallery_layout = (HorizontalScrollView) findViewById(R.id.gallery_layout);
		gallery = (GridView) findViewById(R.id.gallery);
		con_qrcode_layout = (LinearLayout) findViewById(R.id.con_qrcode_layout);

		touchView = new PhotoView(this);
		drawing = touchView;
		photo_frame.addView(touchView);
		// Added after the photo view, so it lies on top and gets touches first.
		photo_frame.addView(new TopFullView(this));

		String curImageFilePath = getIntent().getStringExtra("curImageFilePath");
		String allFiles = getIntent().getStringExtra("allFiles");
		// A path with no parent, such as "a.jpg", gives a null folder, and the adapter is then
		// given "/".
		File folder = new File(curImageFilePath).getParentFile();
		galleryAdapter = new GalleryAdapter(this, folder == null ? "/" : folder.getAbsolutePath());
		if (allFiles != null && allFiles.length() > 0) {
			// "a;b;" lists the photos to page through, in order
			for (String f : allFiles.split(";")) {
				if (f.length() > 0) photos.add(f);
			}
		} else {
			photos.addAll(galleryAdapter.getGridViewList());
		}
		// indexOf gives -1 when the path is not listed, and the max turns that into 0; if the list
		// is empty, the next lines add the path so that index 0 exists.
		current = Math.max(0, photos.indexOf(curImageFilePath));
		if (photos.isEmpty()) {
			photos.add(curImageFilePath);
		}

		// A cell is three quarters of an inch in pixels, e.g. 320 dpi gives 240 px; with as many
		// columns as photos, 10 photos make a 2400 px row for the scroll view to pan.
		int cell = densityDpi * 3 / 4;
		gallery.setNumColumns(galleryAdapter.getCount());
		gallery.setColumnWidth(cell);
		gallery.setLayoutParams(new FrameLayout.LayoutParams(Math.max(1, galleryAdapter.getCount()) * cell,
				ViewGroup.LayoutParams.MATCH_PARENT));
		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions follow the adapter's list, which can differ in order from photos;
				// a file that is not in photos is ignored.
				int index = photos.indexOf(galleryAdapter.getGridViewList().get(position));
				if (index >= 0) {
					showPhoto(index);
				}
			}
		});
		gallery.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Reloads the thumbnails that were skipped during the scroll once it stops.
				photo_gallery_idle = scrollState == SCROLL_STATE_IDLE;
				if (photo_gallery_idle) {
					galleryAdapter.notifyDataSetChanged();
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		updateLayout();
		showPhoto(current);
	}

	private void showPhoto(int index) {
		current = index;
		String path = photos.get(index);
		Log.i(LOG_TAG, "show " + path);
		Bitmap bmp = NovoConstant.decodeSampledBitmapFromFile(path, screenWidth, fullScreenHeight);
		touchView.setImage(bmp);
		// The delay lets the new photo be drawn before capture; page turns within 500 ms restart
		// the timer, so only the last photo is sent.
		delayToSyncRVA(500);
	}

	public void goToNextPage() {
		if (current < photos.size() - 1) {
			showPhoto(current + 1);
		}
	}

	public void goToPreviousPage() {
		if (current > 0) {
			showPhoto(current - 1);
		}
	}

	public void showGallery() {
		gallery_layout.setVisibility(View.VISIBLE);
	}

	public void hideGallery() {
		gallery_layout.setVisibility(View.GONE);
	}

	public void closeQRcode() {
		con_qrcode_layout.setVisibility(View.GONE);
	}

	public void updateLayout() {
		gallery_layout.setVisibility(isShowGallery ? View.VISIBLE : View.GONE);
		if (!NovoPresenterActivity.isShowConnectionLayout) {
			con_qrcode_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Draws the whole root layout, so the thumbnail strip and connection layout are captured too
	 * when visible.
	 */
	public Bitmap captureScreen() {
		if (root_layout.getWidth() <= 0 || root_layout.getHeight() <= 0) {
			snapshot = null;
			return null;
		}
		snapshot = Bitmap.createBitmap(root_layout.getWidth(), root_layout.getHeight(), Bitmap.Config.ARGB_8888);
		root_layout.draw(new Canvas(snapshot));
		bResetSize = false;
		bDoubleClick = false;
		return snapshot;
	}

	/** Hands the last capture to the receiver as a JPEG of at most 1,000,000 bytes. */
	public boolean sendImage() {
		if (snapshot == null || !NovoPresenterActivity.isConnected || NovoPresenterActivity.m_commTask == null
				|| !NovoPresenterActivity.canSendImageData
				|| !NovoPresenterActivity.m_commTask.m_dataThread.isDataConnected()) {
			return false;
		}
		byte[] fBytes = null;
		// Tries the configured quality, then 50, then 40, and stops at the first result of at most
		// 1,000,000 bytes; if all three are larger, nothing is sent.
		int[] qualities = { NovoPresenterActivity.quality_ratio, 50, 40 };
		for (int quality : qualities) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			snapshot.compress(Bitmap.CompressFormat.JPEG, quality, stream);
			fBytes = stream.toByteArray();
			if (fBytes.length <= 1000000) {
				break;
			}
		}
		if (fBytes.length > 1000000 || !NovoPresenterActivity.m_commTask.m_dataThread.isReadyToSend()) {
			return false;
		}
		// Hands the bytes to the data thread, which does the sending.
		NovoPresenterActivity.m_commTask.m_dataThread.setFileForDisplay(fBytes);
		return true;
	}

	/**
	 * Returns false when the capture is null, because sendImage refuses a null snapshot.
	 */
	public boolean refreshProjection() {
		captureScreen();
		return sendImage();
	}

	public void delayToSyncRVA(int delay) {
		syncHandler.removeCallbacks(sync_runnable);
		syncHandler.postDelayed(sync_runnable, delay);
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancels a pending sync so that no capture runs after the activity is destroyed.
		syncHandler.removeCallbacks(sync_runnable);
		super.onDestroy();
	}

	/**
	 * The photo fitted to the view. Pinching zooms it and one finger pans it while zoomed;
	 * resetSizePosition brings back the fitted size and place (orgScale, orgPosX, orgPosY).
	 */
	public static class PhotoView extends View {
		/**
		 * Current scale and offset, used by onDraw; the org values hold the fitted ones.
		 */
		public float mScaleFactor = 1;
		public float orgScale = 1;
		public float mPosX;
		public float mPosY;
		public float orgPosX;
		public float orgPosY;
		private Bitmap mBitmap;
		private float mLastX;
		private float mLastY;
		private ScaleGestureDetector mScaleDetector;

		public PhotoView(Context context) {
			super(context);
			mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector detector) {
					// Keeps the scale between the fitted size and five times it, e.g. orgScale
					// 0.5, current 2.4 and a pinch factor of 1.2 give 2.88, which is clamped to
					// 2.5.
					float scale = Math.max(orgScale, Math.min(orgScale * 5, mScaleFactor * detector.getScaleFactor()));
					// zoom about the fingers' focus
					mPosX = detector.getFocusX() - (detector.getFocusX() - mPosX) * scale / mScaleFactor;
					mPosY = detector.getFocusY() - (detector.getFocusY() - mPosY) * scale / mScaleFactor;
					mScaleFactor = scale;
					invalidate();
					return true;
				}
			});
		}

		public void setImage(Bitmap bitmap) {
			mBitmap = bitmap;
			// Before layout the view has zero size and fit leaves the old values; onSizeChanged
			// fits again once a size is known.
			fit();
			resetSizePosition();
			invalidate();
		}

		private void fit() {
			if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
				return;
			}
			// Fits the whole bitmap and centres it, e.g. a 1000×800 view and a 2000×1000 bitmap
			// give scale 0.5, orgPosX 0 and orgPosY (800 − 500) / 2 = 150.
			orgScale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
			orgPosX = (getWidth() - mBitmap.getWidth() * orgScale) / 2;
			orgPosY = (getHeight() - mBitmap.getHeight() * orgScale) / 2;
		}

		public void resetSizePosition() {
			mScaleFactor = orgScale;
			mPosX = orgPosX;
			mPosY = orgPosY;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			fit();
			resetSizePosition();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (mBitmap == null) {
				return;
			}
			canvas.save();
			// Translating before scaling puts bitmap pixel (x, y) at (mPosX + x·s, mPosY + y·s).
			canvas.translate(mPosX, mPosY);
			canvas.scale(mScaleFactor, mScaleFactor);
			canvas.drawBitmap(mBitmap, 0, 0, null);
			canvas.restore();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// The detector sees every event first, so isInProgress below is already up to date.
			mScaleDetector.onTouchEvent(event);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mLastX = event.getX();
				mLastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Pans only with one finger, outside a pinch and while zoomed; a pinch back to the
				// lower clamp sets exactly orgScale, which stops panning.
				if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress() && mScaleFactor != orgScale) {
					mPosX += event.getX() - mLastX;
					mPosY += event.getY() - mLastY;
					invalidate();
				}
				// Updated on every move, so the first pan after a pinch starts from the current
				// finger rather than jumping.
				mLastX = event.getX();
				mLastY = event.getY();
				break;
			}
			// Returning true keeps the move events coming after the down event.
			return true;
		}
	}
}
