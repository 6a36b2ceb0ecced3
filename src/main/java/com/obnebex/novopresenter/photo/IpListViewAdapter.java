/*
 * Feeds a list view with IpRoom rows, each showing an address and a room name. getView inflates
 * ip_list_row for every call and fills both texts. It shows the scan icon only when isScanIp is
 * set and paints a light yellow background when isLookupIp is set. A null list yields zero rows.
 */
package com.obnebex.novopresenter.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnebex.novopresenter.R;

import java.util.List;

public class IpListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private ImageView scan_wifi_icon;
	private String currentPath = null;
	private List<IpRoom> iprooms = null;

	public IpListViewAdapter(Context context, List<IpRoom> iproom) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		iprooms = iproom;
	}

	@Override
	public int getCount() {
		return iprooms != null ? iprooms.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return iprooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView text;
		TextView room;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
			// convertView is always replaced by a fresh inflation, so no state carries over
			// between rows; the holder is stored as a tag but never read back.
			convertView = mInflater.inflate(R.layout.ip_list_row, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.ip_listitem_text);
			holder.room = (TextView) convertView.findViewById(R.id.ip_listitem_room);
			// scan_wifi_icon is a field but is used immediately, so it only ever refers to the row
			// just built.
			scan_wifi_icon = (ImageView) convertView.findViewById(R.id.scan_wifi_icon);
	

		holder.text.setText(iprooms.get(position).ip);
		holder.room.setText(iprooms.get(position).room);
		if(!iprooms.get(position).isScanIp){
			scan_wifi_icon.setVisibility(View.INVISIBLE);
		}else{
			scan_wifi_icon.setVisibility(View.VISIBLE);
		}
		
		if(iprooms.get(position).isLookupIp){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.light_yellow));
		}else{
			convertView.setBackgroundDrawable(null);
		}
		convertView.setTag(holder);
		return convertView;
	}
}
