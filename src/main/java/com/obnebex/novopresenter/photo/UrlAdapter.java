/*
 * Shows UrlRecord entries as rows of user and URL, and keeps a boolean selection flag for each
 * position in an array parallel to the record list. Callers change flags through
 * setIsItemSelected, selectAll or cleanAllSelectedItem, and read them through getIsItemSelected or
 * getSelectedURLs. None of these redraw, so the caller must call notifyDataSetChanged to update
 * highlights.
 */
package com.obnebex.novopresenter.photo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.utils.UrlRecord;

import java.util.ArrayList;

public class UrlAdapter extends BaseAdapter {
	private static final String LOG_TAG = null;
	private LayoutInflater mInflater;
	private int select_mode_item_bg_color;

	private ArrayList<UrlRecord> m_url_record;

	/**
	 * Sized once from the record count in the constructor; a position indexes both this array and
	 * m_url_record.
	 */
	private boolean[] isItemSelected;
	public UrlAdapter(Context context,  ArrayList<UrlRecord> url_record) { 
		mInflater = LayoutInflater.from(context);
		m_url_record = url_record;
		isItemSelected = new boolean[m_url_record.size()];
		select_mode_item_bg_color = context.getResources().getColor(R.color.select_mode_item_bg);
	}

	@Override
	public int getCount() {
		return m_url_record.size();
	}

	@Override
	public Object getItem(int position) {
		return m_url_record.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each row is freshly inflated, so an unselected row keeps the layout's default
		// background.
		View view = mInflater.inflate(R.layout.url_list_row, null);
		LinearLayout url_list_row_layout = (LinearLayout) view.findViewById(R.id.url_list_row_layout);

		TextView user_tv = (TextView) view.findViewById(R.id.user);
		TextView url_tv = (TextView) view.findViewById(R.id.url);

		user_tv.setText(m_url_record.get(position).user);
		url_tv.setText(m_url_record.get(position).url);

		if(isItemSelected[position]){
			Log.i(LOG_TAG, "SELECT URL ITEM :"+position);
			url_list_row_layout.setBackgroundColor(select_mode_item_bg_color);
		}
		
		return view;
	}

	public boolean getIsItemSelected(int position){
		return isItemSelected[position];
	}
	public void cleanAllSelectedItem(){
		for(int i = 0 ; i<isItemSelected.length; i++){
			isItemSelected[i] = false;
		}
	}
	/**
	 * Collects selected records in list order, e.g. flags [true, false, true] return records 0 and
	 * 2; the result is an empty list when nothing is selected.
	 */
	public ArrayList<UrlRecord> getSelectedURLs(){
		ArrayList<UrlRecord> selected_url_array = new ArrayList<UrlRecord>();
		for(int i = 0 ; i< isItemSelected.length ; i++){
			if(isItemSelected[i]){
				selected_url_array.add(m_url_record.get(i));
			}
		}
		return selected_url_array;
	}
	public void selectAll(){
		for(int i = 0 ; i<isItemSelected.length; i++){
			isItemSelected[i] = true;
		}
	}
	public void setIsItemSelected(boolean item_selected, int position){
		isItemSelected[position] = item_selected;
	}
}
