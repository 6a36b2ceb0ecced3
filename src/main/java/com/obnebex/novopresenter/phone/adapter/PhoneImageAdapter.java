/*
 * Builds the list of entries once in the constructor and keeps three stores by position: paths,
 * thumbnails and started flags. getView shows a folder tile, a finished thumbnail or a loading
 * view. For a loading view it may start a loadBitmap thread, which fills the thumbnail slot and
 * posts to the handler. The handler refreshes the grid so that cell is drawn again with its
 * bitmap. stopLoadingThread lets unfinished cells start over.
 */
package com.obnebex.novopresenter.phone.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Grid of one folder on the phone photo screen: first the subfolders that hold images or videos,
 * then the folder's images and videos, each by name. Thumbnails load one thread per cell, started
 * only while the grid is idle, with a loading view until the bitmap is ready.
 */
public class PhoneImageAdapter extends BaseAdapter {
	// Must match android:numColumns of phone_photo_grid in fragment_photo.
	private static final int COLUMNS = 3;

	private NovoPresenterActivity context;
	private LayoutInflater mInflater;
	private ContentResolver cr;
	/**
	 * Entry paths in display order. getGridViewList returns this same list, so changing it would
	 * put it out of step with bmp_array and the flags.
	 */
	ArrayList<String> lis = new ArrayList<String>();
	ArrayList<Boolean> item_thread_stared = new ArrayList<Boolean>();
	private Bitmap[] bmp_array;
	private int cell_width;
	private Bitmap office_folder;

	/**
	 * media_paths holds the paths of the device's images and videos; a subfolder is listed only if
	 * one of them lies inside it.
	 */
	public PhoneImageAdapter(Activity activity, String folder_path, HashSet<String> media_paths, int screenWidth) {
		context = (NovoPresenterActivity) activity;
		mInflater = LayoutInflater.from(activity);
		cr = activity.getContentResolver();
		// Example: a 1080 px screen gives 360 px square cells, and integer division drops the
		// remainder of an uneven width.
		cell_width = screenWidth / COLUMNS;
		office_folder = BitmapFactory.decodeResource(activity.getResources(), R.drawable.fileicon_document);

		// A path that is not a readable folder gives null, and the grid stays empty.
		File[] files = new File(folder_path).listFiles();
		if (files != null) {
			// File order compares whole paths, which within one folder means by name. On Android
			// this is case-sensitive, so upper-case names come first.
			Arrays.sort(files);
			for (File f : files) {
				if (f.isDirectory() && holdsMedia(f, media_paths)) {
					lis.add(f.getAbsolutePath());
				}
			}
			for (File f : files) {
				String path = f.getAbsolutePath();
				if (f.isFile() && (NovoConstant.isImage(path) || NovoConstant.isVideo(path))) {
					lis.add(path);
				}
			}
		}
		// Bitmaps and started flags are indexed by position, like lis.
		bmp_array = new Bitmap[lis.size()];
		for (int i = 0; i < lis.size(); i++) {
			item_thread_stared.add(false);
		}
	}

	private static boolean holdsMedia(File dir, HashSet<String> media_paths) {
		String dir_path = dir.getAbsolutePath();
		for (String path : media_paths) {
			// The trailing slash keeps a sibling from matching: for /sdcard/DCIM,
			// /sdcard/DCIM/Camera/a.jpg counts but /sdcard/DCIM2/a.jpg does not. Each subfolder
			// scans the whole set.
			if (path.equals(dir_path) || path.startsWith(dir_path + "/")) {
				return true;
			}
		}
		return false;
	}

	public ArrayList<String> getGridViewList() {
		return lis;
	}

	public class loadBitmap implements Runnable {
		int position = 0;

		public loadBitmap(int position) {
			this.position = position;
		}

		@Override
		public void run() {
			String filename = lis.get(position);
			// A slot already filled by an earlier thread is not loaded again.
			if (bmp_array[position] == null) {
				try {
					context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filename))));
					if (NovoConstant.isImage(filename)) {
						bmp_array[position] = NovoConstant.getImageThumbnail(context, cr, filename);
					} else if (NovoConstant.isVideo(filename)) {
						bmp_array[position] = NovoConstant.getVideoThumbnail(context, cr, filename);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null thumbnail sends no message, and the cell keeps the loading view.
				if (bmp_array[position] != null) {
					Message msg = new Message();
					msg.what = 0;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Redraws the whole grid, so getView runs again and finds the new bitmap in bmp_array.
			notifyDataSetChanged();
			context.delayToSyncRVA(300);
		}
	};

	@Override
	public int getCount() {
		return lis.size();
	}

	@Override
	public Object getItem(int position) {
		return lis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Each call builds a new view, with convertView left aside, and checks the disk to tell a
		// folder from a file.
		File f = new File(lis.get(position));
		if (f.isDirectory()) {
			LinearLayout folder = new LinearLayout(context);
			folder.setOrientation(LinearLayout.VERTICAL);
			folder.setGravity(Gravity.CENTER);
			ImageView icon = new ImageView(context);
			icon.setImageBitmap(office_folder);
			TextView name = new TextView(context);
			name.setText(f.getName());
			name.setGravity(Gravity.CENTER);
			name.setSingleLine(true);
			folder.addView(icon);
			folder.addView(name);
			view = folder;
		} else if (bmp_array[position] != null) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageBitmap(bmp_array[position]);
			view = imageView;
		} else {
			// The item's loading thread starts only while the grid is idle, and not twice at once.
			if (context.phone_gallery_idle && !item_thread_stared.get(position)) {
				item_thread_stared.set(position, true);
				new Thread(new loadBitmap(position)).start();
			}
			view = mInflater.inflate(R.layout.loading, null);
		}
		// Every cell, folder tiles included, gets the same square size.
		view.setLayoutParams(new AbsListView.LayoutParams(cell_width, cell_width));
		return view;
	}

	// Items still without a bitmap start loading again the next time they are drawn while idle
	public void stopLoadingThread() {
		// Only the flags change. A thread already running still completes and can still post its
		// bitmap.
		for (int i = 0; i < bmp_array.length; i++) {
			if (bmp_array[i] == null) {
				item_thread_stared.set(i, false);
			}
		}
	}
}
