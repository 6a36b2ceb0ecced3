/*
 * Draws a plain list from two parallel lists: items gives each row's label, and paths gives each
 * row's key. getItem returns that key, and getView compares it by equals with selectedPath to
 * paint the matching row in the select_mode_item_bg colour. Subclasses only pass their own
 * selection through the constructor.
 */
package com.obnebex.novopresenter.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnebex.novopresenter.R;

import java.util.ArrayList;

/**
 * Left-hand list of a tablet screen (storage roots, folders, web sources): one row per name in
 * items, and the row whose entry in paths equals the selected path is highlighted.
 */
public class ListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/** items (shown names) and paths run in step, one entry per row. */
	private ArrayList<String> items;
	private ArrayList<String> paths;
	private String selectedPath;
	private int select_item_bg_color;

	public ListViewAdapter(Context context, ArrayList<String> items, ArrayList<String> paths, String selectedPath) {
		mInflater = LayoutInflater.from(context);
		this.items = items;
		this.paths = paths;
		this.selectedPath = selectedPath;
		// The colour is read once here, so a later theme or colour change needs a new adapter.
		select_item_bg_color = context.getResources().getColor(R.color.select_mode_item_bg);
	}

	public int getCount() {
		// The count follows items. paths must be at least as long, or getItem and getView throw
		// for the last rows.
		return items.size();
	}

	public Object getItem(int position) {
		return paths.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated for every call, so a highlight painted on one row never shows up
		// on another.
		View view = mInflater.inflate(R.layout.list_view_row, null);
		LinearLayout row = (LinearLayout) view.findViewById(R.id.list_view_row_layout);
		TextView name = (TextView) view.findViewById(R.id.list_view_row_name);
		name.setText(items.get(position));
		if (paths.get(position).equals(selectedPath)) {
			row.setBackgroundColor(select_item_bg_color);
		}
		return view;
	}
}
