/*
 * Builds the grid's entry list once, in the constructor, from one listing of the folder, and keeps
 * a thumbs array of the same length indexed by list position. getView draws each cell from that
 * list as a folder icon, a decoded thumbnail or a placeholder, and a placeholder starts the
 * loader. A single background thread walks the whole list, decodes the missing image thumbnails
 * and posts notifyDataSetChanged to the main looper after each one, so cells redraw as thumbnails
 * arrive. stopLoadingThread interrupts that thread.
 */
package com.obnebex.novopresenter.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Photo grid of one folder: its sub-folders that hold photos or videos (folders first), then its
 * photos and videos, by name. Thumbnails are decoded on a loader thread and shown as they come.
 */
public class ImageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<String> lis = new ArrayList<String>();
	private Bitmap[] thumbs;
	private int cellSize;
	private Thread loader;
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageAdapter(Context context, String currentPath, HashSet<String> img_folder_set, Fragment1 fragment, int screenWidth) {
		mInflater = LayoutInflater.from(context);
		// Cells are square and an eighth of the screen wide: a 1200 px wide screen gives 150 px
		// cells, which is also the size thumbnails are decoded for.
		cellSize = screenWidth / 8;
		File[] files = new File(currentPath).listFiles();
		if (files != null) {
			// Sorting the File array orders entries by path, so by name within this one folder.
			// Folders go into lis at once and media wait in their own list until the loop ends, so
			// every folder comes before every file.
			Arrays.sort(files);
			ArrayList<String> media = new ArrayList<String>();
			for (File f : files) {
				if (f.isDirectory()) {
					if (fragment.isImageFolder(f.getAbsolutePath(), img_folder_set)) {
						lis.add(f.getAbsolutePath());
					}
				} else if (NovoConstant.isImage(f.getAbsolutePath()) || NovoConstant.isVideo(f.getAbsolutePath())) {
					media.add(f.getAbsolutePath());
				}
			}
			lis.addAll(media);
		}
		// The array must be sized after lis is final, because each position of lis is also its
		// slot here. Folder and video slots always stay null.
		thumbs = new Bitmap[lis.size()];
	}

	public ArrayList<String> getGridViewList() {
		return lis;
	}

	public int getCount() {
		return lis.size();
	}

	public Object getItem(int position) {
		return lis.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.image_grid_item, null);
		view.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
		ImageView image = (ImageView) view.findViewById(R.id.grid_item_image);
		TextView name = (TextView) view.findViewById(R.id.grid_item_name);
		File f = new File(lis.get(position));
		name.setText(f.getName());
		if (f.isDirectory()) {
			image.setImageResource(R.drawable.office_folder);
		} else if (thumbs[position] != null) {
			image.setImageBitmap(thumbs[position]);
		} else {
			image.setImageResource(NovoConstant.isVideo(f.getAbsolutePath()) ? R.drawable.icon_file_video : R.drawable.icon_file_image);
			// Every placeholder cell calls this, but startLoading returns at once while a loader
			// is alive, so one pass starts at most one thread.
			startLoading();
		}
		return view;
	}

	private synchronized void startLoading() {
		// At most one loader runs at a time. A finished or stopped loader is replaced by a new
		// one, which skips the entries that already have a thumbnail.
		if (loader != null && loader.isAlive()) {
			return;
		}
		loader = new Thread("ImageAdapter") {
			public void run() {
				for (int i = 0; i < lis.size() && !isInterrupted(); i++) {
					// Only entries that isImage accepts are decoded. Folders, videos and slots
					// decoded earlier keep what they have.
					if (thumbs[i] != null || !NovoConstant.isImage(lis.get(i))) {
						continue;
					}
					thumbs[i] = NovoConstant.decodeSampledBitmapFromFile(lis.get(i), cellSize, cellSize);
					// The redraw is posted to the main looper because the adapter must notify on
					// the UI thread. It is posted only when the decode gave a bitmap.
					if (thumbs[i] != null) {
						handler.post(new Runnable() {
							public void run() {
								notifyDataSetChanged();
							}
						});
					}
				}
			}
		};
		loader.start();
	}

	/** Stops decoding; the thumbnails still missing are decoded when the grid is drawn again. */
	public synchronized void stopLoadingThread() {
		if (loader != null) {
			loader.interrupt();
			loader = null;
		}
	}
}
