/*
 * Adapter that draws DropboxObject entries as office_list_row rows, using the same row logic as
 * the Drive list. Icons, colors and the fallback text are loaded once in the constructor and
 * shared by every row. getView shows either a folder name or a file layout with a suffix-chosen
 * icon, name, date and size, and sizes are scaled through roundOneDecimal. The entry list is held
 * by reference and handed back unchanged by getDropboxList, so changes made through either path
 * are what the list shows once it redraws.
 */
package com.obnebex.novopresenter.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DropboxAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private static final String LOG_TAG = "DropboxAdapter";
	/**
	 * The empty list here is overwritten in the constructor by the caller's list.
	 */
	ArrayList<DropboxObject> lis=new ArrayList<DropboxObject>();
	private Bitmap pdf_bmp, image_icon,txt_icon, html_icon, video_icon;
	private Bitmap unknow_icon, audio_icon;	
	private String file_not_support;
	private Bitmap office_folder,office_word,office_excel,
		office_powerpoint;
	private int color_grey,color_white;
	/**
	 * Each icon is decoded once here; getView only hands these shared bitmaps to its ImageViews.
	 */
	public DropboxAdapter(Context context, ArrayList<DropboxObject> lis) {
		mInflater = LayoutInflater.from(context);
		this.lis = lis;
		file_not_support = context.getResources().getString(R.string.file_not_support);
        color_grey = context.getResources().getColor(R.color.dk_grey);
		color_white = context.getResources().getColor(R.color.white);
		office_folder = BitmapFactory.decodeResource(context.getResources(), R.drawable.office_folder);
		office_word = BitmapFactory.decodeResource(context.getResources(), R.drawable.office_word);
		office_excel = BitmapFactory.decodeResource(context.getResources(), R.drawable.office_excel);
		office_powerpoint = BitmapFactory.decodeResource(context.getResources(), R.drawable.office_powerpoint);
		pdf_bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file_pdf);
		image_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file_image);
		txt_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file_txt);
		html_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file_html);
		video_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file_video);
		unknow_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file_unknown);
		audio_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file_audio);
	}

	public int getCount() {
		return lis.size();
	}

	/**
	 * Returns the DropboxObject at position; an index outside 0 to getCount()-1 throws from
	 * ArrayList.
	 */
	public Object getItem(int position) {
		return lis.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new row on each call without using convertView. A folder with a null title is
	 * drawn as a grey file_not_support label with the icon hidden and no click listener; other
	 * folders show their title next to the folder icon.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.office_list_row, null);
		DropboxObject dropbox_item = lis.get(position);
		boolean bFolder = dropbox_item.bFolder;
		TextView folder_name = (TextView) view.findViewById(R.id.folder_name);
		// White text is applied only when NovoPresenterActivity.bTablet is false.
		if (!NovoPresenterActivity.bTablet)
			folder_name.setTextColor(color_white);
		LinearLayout office_file_layout = (LinearLayout) view.findViewById(R.id.office_file_layout);
		ImageView office_icon = (ImageView) view.findViewById(R.id.office_icon);
		if (bFolder) {
			office_icon.setImageBitmap(office_folder);
			String title = dropbox_item.title;
			if (title != null) {
				folder_name.setText(dropbox_item.title);
			} else {
				office_icon.setVisibility(View.GONE);
				folder_name.setText(file_not_support);
				folder_name.setTextColor(color_grey);
				view.setOnClickListener(null);
			}
			folder_name.setVisibility(View.VISIBLE);
			office_file_layout.setVisibility(View.GONE);
	    } else {
			folder_name.setVisibility(View.GONE);
			office_file_layout.setVisibility(View.VISIBLE);
			TextView office_file_name = (TextView) view.findViewById(R.id.office_file_name);
			TextView office_file_date = (TextView) view.findViewById(R.id.office_file_date);
			TextView office_file_size = (TextView) view.findViewById(R.id.office_file_size);
            // File entries must have a non-null title, because its lowercase copy drives the
            // case-insensitive suffix tests.
            String file_name = dropbox_item.title;
	    	String lname = file_name.toLowerCase();
	    	// The first matching test decides the icon; names passing NovoConstant.isVideo are
	    	// shown as video even when their suffix is also listed as audio.
	    	if (lname.endsWith(".pdf")) {
	    		office_icon.setImageBitmap(pdf_bmp);
	    	} else if (lname.endsWith(".doc") || lname.endsWith(".docx")) {
	    		office_icon.setImageBitmap(office_word);
		    } else if (lname.endsWith(".xls")|| lname.endsWith(".xlsx")) {
	    		office_icon.setImageBitmap(office_excel);
		    } else if (lname.endsWith(".ppt") || lname.endsWith(".pptx")) {
	    		office_icon.setImageBitmap(office_powerpoint);
	    	} else if (lname.endsWith(".png") || lname.endsWith(".jpg") ||
				   lname.endsWith(".jpeg") || lname.endsWith(".gif") || lname.endsWith(".bmp")) {
				office_icon.setImageBitmap(image_icon);
			} else if (NovoConstant.isVideo(file_name)) {
				office_icon.setImageBitmap(video_icon);
			} else if (lname.endsWith(".3gpp") || lname.endsWith(".m4a") || lname.endsWith(".aac") ||
					lname.endsWith(".flac") || lname.endsWith(".mp3") || lname.endsWith(".mid") ||
					lname.endsWith(".xmf") || lname.endsWith(".mxmf") || lname.endsWith(".rtttl") ||
					lname.endsWith(".rtx") || lname.endsWith(".ota") || lname.endsWith(".imy") ||
					lname.endsWith(".ogg") || lname.endsWith(".mkv") || lname.endsWith(".wav")) {
				office_icon.setImageBitmap(audio_icon);
			} else if (lname.endsWith(".txt")) {
				office_icon.setImageBitmap(txt_icon);
			} else if (lname.endsWith(".htm") || lname.endsWith(".html")) {
				office_icon.setImageBitmap(html_icon);
			} else {
				office_icon.setImageBitmap(unknow_icon);
			}
	    	office_file_name.setText(file_name);
			if (!NovoPresenterActivity.bTablet)
				office_file_name.setTextColor(color_white);
            Log.i(LOG_TAG,"dropbox_item.createddate:"+dropbox_item.createddate);
            // A new formatter is built for each row in the default locale and time zone; "HH"
            // gives hours 00 to 23, and createddate must be set for file rows.
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            String dateString = df.format(dropbox_item.createddate);

			office_file_date.setText(dateString);
            // size is a primitive, so an entry whose size was never set reads as 0 and prints "0
            // bytes".
            long size = dropbox_item.size;
            // Strict greater-than against 1024-based limits: 1048576 bytes stays in KB as "1024.0
            // KB", while 1048577 moves to MB as "1.0 MB".
            if (size > 1073741824) {
                office_file_size.setText(roundOneDecimal(size,1073741824)+" GB");
            } else if (size > 1048576) {
                office_file_size.setText(roundOneDecimal(size,1048576)+" MB");
            } else if (size > 1024) {
                office_file_size.setText(roundOneDecimal(size,1024)+" KB");
            } else {
                office_file_size.setText(size+" bytes");
            }
	    }
		return view;
	}


	/**
	 * Rounds the quotient half up to one decimal: 5000 / 1024 is about 4.883, times 10 is 48.83,
	 * which rounds to 49, giving 4.9.
	 */
	private double roundOneDecimal(long nominator, long denominator) {
		double d = (double) nominator/denominator;

		return (double)Math.round(d*10)/10;

	}

	/**
	 * Gives callers the same list instance the rows are drawn from.
	 */
	public ArrayList<DropboxObject> getDropboxList() {
		return lis;
	}
}
