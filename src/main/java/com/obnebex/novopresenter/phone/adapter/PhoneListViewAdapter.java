/*
 * Holds the caller's two lists as given and builds a new row from the phone row layout on every
 * getView call. Each row shows its label and hides the file part of the layout. The icon is the
 * folder bitmap when the path is a folder on disk and is hidden otherwise, and the row matching
 * selectedPath is colored.
 */
package com.obnebex.novopresenter.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnebex.novopresenter.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists labelled entries of the phone screens (storages and clouds, URL actions, note folders):
 * row i shows items[i] and stands for paths[i]. A path that is a folder gets the folder icon, and
 * the row whose path equals the selected path is highlighted.
 */
public class PhoneListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<String> items;
	private ArrayList<String> paths;
	private String selectedPath;
	private Bitmap office_folder;
	private int list_selected_color;

	/**
	 * paths must have an entry for every index of items, because the count comes from items alone
	 * while getView also reads paths. A null selectedPath highlights no row.
	 */
	public PhoneListViewAdapter(Context context, ArrayList<String> items, ArrayList<String> paths, String selectedPath) {
		mInflater = LayoutInflater.from(context);
		this.items = items;
		this.paths = paths;
		this.selectedPath = selectedPath;
		// Decoded once for each adapter and shared by every folder row.
		office_folder = BitmapFactory.decodeResource(context.getResources(), R.drawable.fileicon_document);
		list_selected_color = context.getResources().getColor(R.color.list_selected);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.office_list_row_phone, null);
		LinearLayout office_list_row_layout = (LinearLayout) view.findViewById(R.id.office_list_row_layout);
		TextView folder_name = (TextView) view.findViewById(R.id.folder_name);
		LinearLayout office_file_layout = (LinearLayout) view.findViewById(R.id.office_file_layout);
		ImageView office_icon = (ImageView) view.findViewById(R.id.office_icon);

		folder_name.setText(items.get(position));
		folder_name.setVisibility(View.VISIBLE);
		office_file_layout.setVisibility(View.GONE);
		if (new File(paths.get(position)).isDirectory()) {
			office_icon.setImageBitmap(office_folder);
		} else {
			office_icon.setVisibility(View.GONE);
		}
		// The whole row first gets the normal list background, then the selected color goes on the
		// inner layout over it.
		view.setBackgroundResource(R.drawable.bg_filelist);
		if (paths.get(position).equals(selectedPath)) {
			office_list_row_layout.setBackgroundColor(list_selected_color);
		}
		return view;
	}
}
