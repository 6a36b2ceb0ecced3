package com.obnebex.novopresenter.photo;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnebex.novopresenter.R;

import java.util.ArrayList;

/**
 * Favorite web pages from ToDoDB: each row shows the page icon, title and URL. The rows are read
 * from the cursor as they are drawn, so a requery shows the new rows; the id, title and URL lists
 * that callers index by position are read afresh on each call.
 */
public class MyFavoriteListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Cursor mCursor;

	public MyFavoriteListViewAdapter(Context context, Cursor cursor) {
		mInflater = LayoutInflater.from(context);
		mCursor = cursor;
	}

	/**
	 * The old cursor is dropped, not closed, when the new one takes its place.
	 */
	public void updateLis(Cursor cursor) {
		mCursor = cursor;
		notifyDataSetChanged();
	}

	public ArrayList<Integer> getIdList() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < getCount(); i++) {
			mCursor.moveToPosition(i);
			list.add(mCursor.getInt(mCursor.getColumnIndexOrThrow(ToDoDB.FIELD_id)));
		}
		return list;
	}

	public ArrayList<String> getTitleList() {
		return getColumn(ToDoDB.FIELD_TITLE);
	}

	public ArrayList<String> getUrlList() {
		return getColumn(ToDoDB.FIELD_URL);
	}

	/**
	 * Shared by the title and URL lists. It walks the same rows in the same order as getIdList, so
	 * the three lists can be indexed together.
	 */
	private ArrayList<String> getColumn(String column) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < getCount(); i++) {
			mCursor.moveToPosition(i);
			list.add(mCursor.getString(mCursor.getColumnIndexOrThrow(column)));
		}
		return list;
	}

	public int getCount() {
		// A missing or closed cursor counts as empty, so the list draws no rows instead of
		// failing.
		return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
	}

	public Object getItem(int position) {
		mCursor.moveToPosition(position);
		return mCursor.getString(mCursor.getColumnIndexOrThrow(ToDoDB.FIELD_URL));
	}

	public long getItemId(int position) {
		mCursor.moveToPosition(position);
		return mCursor.getInt(mCursor.getColumnIndexOrThrow(ToDoDB.FIELD_id));
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.favorite_list_row, null);
		ImageView icon = (ImageView) view.findViewById(R.id.favorite_icon);
		TextView title = (TextView) view.findViewById(R.id.favorite_title);
		TextView url = (TextView) view.findViewById(R.id.favorite_url);
		mCursor.moveToPosition(position);
		title.setText(mCursor.getString(mCursor.getColumnIndexOrThrow(ToDoDB.FIELD_TITLE)));
		url.setText(mCursor.getString(mCursor.getColumnIndexOrThrow(ToDoDB.FIELD_URL)));
		// an empty blob means the page gave no icon
		byte[] blob = mCursor.getBlob(mCursor.getColumnIndexOrThrow(ToDoDB.FIELD_ICON));
		// A blob that does not decode also gives null. The icon then keeps the layout's default
		// image.
		Bitmap bmp = blob == null || blob.length == 0 ? null : BitmapFactory.decodeByteArray(blob, 0, blob.length);
		if (bmp != null) {
			icon.setImageBitmap(bmp);
		}
		return view;
	}
}
