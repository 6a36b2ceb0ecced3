/*
 * Grid adapter that draws function tiles from three parallel static arrays on
 * NovoPresenterActivity: funcList_imgText sets the count and the labels, funcList_image the
 * drawable ids, and func_item_enable whether a tile is masked. The other two arrays must be at
 * least as long as funcList_imgText, since getView indexes all three by the same position.
 */
package com.obnebex.novopresenter.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnebex.novopresenter.R;

public class FuncAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	public FuncAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public int getCount() {
		// A null label array yields an empty grid instead of failing.
		return NovoPresenterActivity.funcList_imgText == null ? 0 : NovoPresenterActivity.funcList_imgText.length;
	}

	public Object getItem(int position) {
		return NovoPresenterActivity.funcList_imgText[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.grid_item, null);
		ImageView func_img = (ImageView)view.findViewById(R.id.func_img);
		TextView func_text = (TextView)view.findViewById(R.id.func_text);
		FrameLayout black_mask = (FrameLayout)view.findViewById(R.id.black_mask);
		// A drawable id of 0 is skipped, leaving whatever image grid_item itself supplies.
		if (NovoPresenterActivity.funcList_image[position] != 0)
			func_img.setImageDrawable(context.getResources().getDrawable(NovoPresenterActivity.funcList_image[position]));
		func_text.setText(NovoPresenterActivity.funcList_imgText[position]);
		// disabled items are covered with a dark mask
		if (!NovoPresenterActivity.func_item_enable[position])
			black_mask.setVisibility(View.VISIBLE);
		else
			black_mask.setVisibility(View.GONE);
		return view;
	}
}
