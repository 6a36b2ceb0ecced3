/*
 * Shows the note's pages as a scrolling list of thumbnails beside the main drawing area, with
 * buttons to add, delete and move pages. The adapter maps each row position to a 1-based page
 * number (position + 1). Each row bind starts a background task that asks the main activity for
 * that page's bitmap and paints it into the row's own reusable bitmap. Static counters shared by
 * every instance act as busy flags: clicks are ignored while they show pending work, and thumbnail
 * tasks wait on them. onAttachedToWindow must run first, because it creates the list and finds the
 * activity that every other method uses.
 */
package com.google.android.apps.markers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.utils.NovoConstant;

public class PageLayout extends RelativeLayout {

	public static final String TAG = "PageLayout";
	public static final int VIEW_WIDTH = (int) NovoConstant.dpToPixel(200.0f);

	public static final int THUMBNAIL_WIDTH = (int) NovoConstant
			.dpToPixel(180.0f);
	/**
	 * Keeps the note's aspect ratio: width is cast to float before dividing to avoid integer
	 * truncation, so a 360 px width with an 800x600 note gives 360 / 800 * 600 = 270.
	 */
	public static final int THUMBNAIL_HEIGHT = (int) ((float) PageLayout.THUMBNAIL_WIDTH
			/ MarkersActivity.NOTE_WIDTH * MarkersActivity.NOTE_HEIGHT);

	/**
	 * Shared by all instances and tasks. Only readThumbnailAsyncCount is changed here, under the
	 * class lock. A nonzero convertFileAsyncCount blocks every page numbered at or above its
	 * value.
	 */
	public static int readThumbnailAsyncCount = 0;
	public static int readLayersAsyncCount = 0;
	public static int writeLayersAsyncCount = 0;
	public static int convertFileAsyncCount = 0;

	public static String saveFileAsyncName = "";

	/**
	 * Stored as each row's tag. pageIndex starts at -1, so the first bind of a new row always
	 * clears its image and shows the loading animation.
	 */
	private class ViewHolder {
		public int pageIndex = -1;
		public ImageView imageView;
		public Bitmap bitmap;
	}

	private MarkersActivity mMainActivity;
	private ViewGroup mMainLayout;
	private ListView mListView;
	private PageListAdapter mPageListAdapter;
	/**
	 * Page just added by the add button. The next bind of that page clears its row even when a
	 * recycled row already shows that number, and then resets this to -1.
	 */
	private int mAddPageIndex = -1;


	public PageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PageLayout(Context context) {
		this(context, null);
	}

	public PageLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onAttachedToWindow() {
		LayoutInflater.from(getContext()).inflate(R.layout.note_page, this,
				true);

		// Clears the thumbnail and layer-read counters each time the panel is attached.
		PageLayout.readThumbnailAsyncCount = 0;
		PageLayout.readLayersAsyncCount = 0;

		mMainActivity = (MarkersActivity) getContext();
		// Looks two levels up the view tree for the main drawing layout, which later gets
		// invalidated when the current page's thumbnail arrives.
		mMainLayout = (ViewGroup) ((ViewGroup) getParent().getParent())
				.findViewById(R.id.note_main);

		findViewById(R.id.note_page_add).setOnClickListener(onClickListener);
		findViewById(R.id.note_page_del).setOnClickListener(onClickListener);
		findViewById(R.id.note_page_up).setOnClickListener(onClickListener);
		findViewById(R.id.note_page_down).setOnClickListener(onClickListener);

		mPageListAdapter = new PageListAdapter();
		mListView = (ListView) findViewById(R.id.note_page_list);
		mListView.setAdapter(mPageListAdapter);
		// List positions are 0-based and page indexes are 1-based, hence the -1.
		mListView.setSelection(mMainActivity.getPageIndex() - 1);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ignores the tap while layers are being read or written, or while conversion has
				// not yet reached the tapped page.
				if (PageLayout.readLayersAsyncCount > 0
						|| PageLayout.writeLayersAsyncCount > 0
						|| (PageLayout.convertFileAsyncCount != 0 && PageLayout.convertFileAsyncCount <= mPageListAdapter
								.getItem(position))) {
					System.gc();
					return;
				}

				mMainActivity.setPage(mPageListAdapter.getItem(position));

				// Only visible rows exist as children, so the highlight is cleared on those and
				// set on the tapped row.
				for (int i = 0; i < parent.getChildCount(); ++i) {
					parent.getChildAt(i).findViewById(R.id.page_view_on)
							.setBackgroundColor(0);
				}

				view.findViewById(R.id.page_view_on).setBackgroundColor(
						PageLayout.COLOR_SELECTED);
			}
		});
	}

	protected static final int COLOR_SELECTED = 0xFF61D4FA;

	/**
	 * Does not rebind rows. It scrolls and re-highlights: with page 12 current and positions 0 to
	 * 7 visible, position 11 is out of range, so setSelection(11) brings it into view.
	 */
	public void notifyDataSetChanged() {
		if (mMainActivity.getPageIndex() - 1 < mListView
				.getFirstVisiblePosition()
				|| mMainActivity.getPageIndex() - 1 > mListView
						.getLastVisiblePosition()) {
			mListView.setSelection(mMainActivity.getPageIndex() - 1);
		}

		for (int i = 0; i < mListView.getChildCount(); ++i) {
			final View convertView = mListView.getChildAt(i);
			final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			convertView.findViewById(R.id.page_view_on).setBackgroundColor(
					viewHolder.pageIndex == mMainActivity.getPageIndex() ? COLOR_SELECTED
							: 0);
		}
	}

	private class PageListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMainActivity.getPageCount();
		}

		@Override
		public Integer getItem(int position) {
			return position + 1;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.note_page_list_item, parent, false);
				final ViewHolder viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.page_view);
				// Each new row gets its own mutable bitmap of thumbnail size. Later painting draws
				// into it rather than replacing the drawable.
				viewHolder.imageView.getLayoutParams().width = THUMBNAIL_WIDTH;
				viewHolder.imageView.getLayoutParams().height = THUMBNAIL_HEIGHT;
				viewHolder.imageView.setImageBitmap(Bitmap.createBitmap(
						THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT,
						Bitmap.Config.ARGB_4444));
				convertView.setTag(viewHolder);

				final ImageView imageView = (ImageView) convertView
						.findViewById(R.id.page_loading);
				final AnimationDrawable animationDrawable = (AnimationDrawable) imageView
						.getDrawable();
				animationDrawable.start();
			}

			final ViewHolder viewHolder = (ViewHolder) convertView.getTag();

			// Wipes the row to white and restarts the loading animation only when the row now
			// shows a different page or a newly added one. Otherwise the old image stays visible
			// while it is reloaded.
			if (viewHolder.pageIndex != getItem(position)
					|| mAddPageIndex == getItem(position)) {
				final Canvas canvas = new Canvas(((BitmapDrawable) viewHolder.imageView
						.getDrawable()).getBitmap());
				canvas.drawColor(Color.WHITE);
				mAddPageIndex = -1;

				final ImageView imageView = (ImageView) convertView
						.findViewById(R.id.page_loading);
				imageView.setVisibility(View.VISIBLE);
				final AnimationDrawable animationDrawable = (AnimationDrawable) imageView
						.getDrawable();
				animationDrawable.start();
			}

			viewHolder.pageIndex = getItem(position);

			// A new task starts on every bind, even when the row already shows the same page.
			final ReadThumbnailAsyncTask readThumbnailAsyncTask = new ReadThumbnailAsyncTask();
			readThumbnailAsyncTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, viewHolder);

			convertView.findViewById(R.id.page_view_on).setBackgroundColor(
					viewHolder.pageIndex == mMainActivity.getPageIndex() ? COLOR_SELECTED
							: 0);
			((TextView) convertView.findViewById(R.id.page_num))
					.setText(String.valueOf(viewHolder.pageIndex));

			Log.i(TAG, "getView: position = " + position + ", convertView = " + convertView);

			return convertView;
		}
	}

	private boolean mUpdateRemoteViewer = false;

	private class ReadThumbnailAsyncTask extends
			AsyncTask<ViewHolder, Void, ViewHolder> {

		@Override
		protected void onPreExecute() {
			synchronized (PageLayout.class) {
				Log.i(TAG, "ReadThumbnailAsyncTask: +readThumbnailAsyncCount = "
						+ (++readThumbnailAsyncCount));
			}
		}

		@Override
		protected ViewHolder doInBackground(ViewHolder... params) {
			ViewHolder viewHolder = params[0];

			// Polls every 300 ms while layer writes are pending and this row is the current page.
			while (PageLayout.writeLayersAsyncCount > 0
					&& viewHolder.pageIndex == mMainActivity.getPageIndex()) {
				Log.i(TAG,
						"readthumbnail is waiting: writeLayersAsyncCount = "
								+ PageLayout.writeLayersAsyncCount
								+ ", pageIndex = " + viewHolder.pageIndex);
				SystemClock.sleep(300);
			}
			// Waits while conversion has not passed this page. If the activity terminates, it
			// zeroes the counter and returns null, so onPostExecute does nothing.
			while (PageLayout.convertFileAsyncCount != 0
					&& PageLayout.convertFileAsyncCount <= viewHolder.pageIndex) {
				Log.i(TAG,
						"readthumbnail is waiting: convertFileAsyncCount = "
								+ PageLayout.convertFileAsyncCount
								+ ", pageIndex = " + viewHolder.pageIndex);
				SystemClock.sleep(750);
				if (mMainActivity.isTerminate()) {
					readThumbnailAsyncCount = 0;
					return null;
				}
			}

			viewHolder.bitmap = mMainActivity.getBitmap(viewHolder.pageIndex,
					THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT,
					Bitmap.Config.ARGB_4444);

			final int remaining;
			// The decrement happens under the lock. A result of 0 means this was the last
			// outstanding thumbnail, which triggers one remote viewer update.
			synchronized (PageLayout.class) {
				remaining = --readThumbnailAsyncCount;
			}
			Log.i(TAG, "ReadThumbnailAsyncTask: -readThumbnailAsyncCount = "
					+ remaining + ", pageIndex = "
					+ viewHolder.pageIndex);

			if (remaining == 0) {
				mUpdateRemoteViewer = true;
			}

			return viewHolder;
		}

		@Override
		protected void onPostExecute(ViewHolder viewHolder) {
			if (viewHolder != null) {
				// The fetched bitmap was requested at thumbnail size, so it is drawn at 0,0 into
				// the row bitmap and then recycled. The row keeps only its own bitmap.
				if (viewHolder.bitmap != null && !viewHolder.bitmap.isRecycled()) {
					final Canvas canvas = new Canvas(
							((BitmapDrawable) viewHolder.imageView
									.getDrawable()).getBitmap());
					canvas.drawBitmap(viewHolder.bitmap, 0, 0, null);
					viewHolder.imageView.invalidate();
					viewHolder.bitmap.recycle();
				}
				viewHolder.bitmap = null;

				// The loading animation sits in the same parent as the thumbnail and is stopped
				// and hidden even when no bitmap came back.
				final ViewGroup imageGroup = (ViewGroup) viewHolder.imageView
						.getParent();
				final ImageView imageView = (ImageView) imageGroup
						.findViewById(R.id.page_loading);
				final AnimationDrawable animationDrawable = (AnimationDrawable) imageView
						.getDrawable();
				animationDrawable.stop();
				imageView.setVisibility(View.GONE);

				// Refreshes the main drawing view when this thumbnail belongs to the page being
				// edited.
				if (viewHolder.pageIndex == mMainActivity.getPageIndex()) {
					mMainLayout.findViewById(R.raw.arimobi).invalidate();
				}
				
				if (mUpdateRemoteViewer) {
					mUpdateRemoteViewer = false;
					mMainActivity.updateRemoteViewer();
				}
			}
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			// Every button is ignored while any layer read, layer write or thumbnail read is still
			// counted.
			if (PageLayout.readLayersAsyncCount > 0
					|| PageLayout.writeLayersAsyncCount > 0
					|| PageLayout.readThumbnailAsyncCount > 0) {
				System.gc();
				return;
			}
			
			switch (view.getId()) {
			case R.id.note_page_add:
				mMainActivity.addPage();
				// Records the new page so its row is cleared when rebound.
				mAddPageIndex = mMainActivity.getPageIndex();
				break;
			case R.id.note_page_del:
				mMainActivity.delPage();
				break;
			case R.id.note_page_up:
				mMainActivity.movePagePrev();
				break;
			case R.id.note_page_down:
				mMainActivity.movePageNext();
				break;
			}

			// Rebinds the visible rows, which starts a fresh thumbnail task for each one.
			mPageListAdapter.notifyDataSetChanged();

			// Scrolls so the current page's row (position = page - 1) is visible after the change.
			if (mMainActivity.getPageIndex() - 1 < mListView
					.getFirstVisiblePosition()
					|| mMainActivity.getPageIndex() - 1 > mListView
							.getLastVisiblePosition()) {
				mListView.setSelection(mMainActivity.getPageIndex() - 1);
			}

			System.gc();
		}
	};
}
