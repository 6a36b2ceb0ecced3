/*
 * Adapter that turns a list of NovoPresenterActivity.DriveObject entries into rows of the
 * office_list_row layout for a list view. The constructor decodes every icon bitmap and looks up
 * the colors and fallback text once; getView then hands those shared bitmaps to each row it
 * builds. A row either shows a folder name alone or switches to the file layout, with an icon
 * picked by file suffix, the name, a formatted date and a readable size produced through
 * roundOneDecimal. The list is held by reference, so the caller, getDriveList and the drawn rows
 * all share the same entries.
 */
package com.obnebex.novopresenter.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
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

import java.util.ArrayList;

public class DriveAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private static final String LOG_TAG = "DriveAdapter";
	/**
	 * This empty list is replaced by the constructor argument, so the adapter draws whatever list
	 * object the caller passed in, including later edits made to it.
	 */
	ArrayList<NovoPresenterActivity.DriveObject> lis=new ArrayList<NovoPresenterActivity.DriveObject>();
	private Bitmap pdf_bmp, image_icon,txt_icon, html_icon, video_icon;
	private Bitmap unknow_icon, audio_icon;	
	private String file_not_support;
	private Bitmap office_folder,office_word,office_excel,
		office_powerpoint;
	private int color_grey,color_white;
	/**
	 * All bitmaps are decoded here once rather than per row, so every row shares the same Bitmap
	 * instances.
	 */
	public DriveAdapter(Context context, ArrayList<NovoPresenterActivity.DriveObject> lis) {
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

	public Object getItem(int position) {
		return lis.get(position);
	}

	/**
	 * The id is just the row index, so an item that moves in the list gets a new id.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh row is inflated on every call and convertView is not reused. Folders show only
	 * folder_name with the folder icon; a folder whose title is null instead shows the
	 * file_not_support text in grey, with no icon and no click listener of its own. Files hide
	 * folder_name and fill office_file_layout instead.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.office_list_row, null);
		NovoPresenterActivity.DriveObject drive_item = lis.get(position);
		boolean bFolder = drive_item.bFolder;
		TextView folder_name = (TextView) view.findViewById(R.id.folder_name);
		// When NovoPresenterActivity.bTablet is false, both name labels are drawn white; otherwise
		// the layout's own color stays.
		if (!NovoPresenterActivity.bTablet)
			folder_name.setTextColor(color_white);
		LinearLayout office_file_layout = (LinearLayout) view.findViewById(R.id.office_file_layout);
		ImageView office_icon = (ImageView) view.findViewById(R.id.office_icon);
		String file_name = drive_item.title;
	    Log.i(LOG_TAG, "DriveAdapter file_name:"+file_name);
    	Log.i(LOG_TAG, "DriveAdapter bFolder:"+bFolder);
	    if (bFolder) {
	    	office_icon.setImageBitmap(office_folder);
	    	String title = drive_item.title;
	    	if (title != null) {	    		
	    		folder_name.setText(drive_item.title);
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
	    	// File rows need a non-null title, since the suffix tests work on its lowercase form,
	    	// so "Report.PDF" matches ".pdf".
	    	String lname = file_name.toLowerCase();
	    	// Suffix checks run top to bottom and the first match wins, so a name accepted by
	    	// NovoConstant.isVideo gets the video icon even if its suffix also appears in the
	    	// audio list below.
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
			// The "kk" pattern gives hours 1 to 24, so a file created five minutes after midnight
			// shows as 24:05 rather than 00:05.
			String dateString = DateFormat.format("yyyy/MM/dd  kk:mm", drive_item.createddate.getValue()).toString();
			office_file_date.setText(dateString);
			if (!bFolder) {
				if (drive_item.size != null) {
					long size = drive_item.size;
					// Limits are powers of 1024 compared with strict greater-than, so exactly 1024
					// bytes still prints "1024 bytes" while 1536 bytes prints "1.5 KB". A null
					// size prints "0 bytes".
					if (size > 1073741824) {
						office_file_size.setText(roundOneDecimal(size,1073741824)+" GB");
					} else if (size > 1048576) {
						office_file_size.setText(roundOneDecimal(size,1048576)+" MB");
					} else if (size > 1024) {
						office_file_size.setText(roundOneDecimal(size,1024)+" KB");
					} else {
						office_file_size.setText(size+" bytes");
					}
				} else {
					office_file_size.setText("0 bytes");
				}
			}
	    }
		return view;
	}

	/**
	 * Divides, then rounds half up to one decimal place: 1572864 / 1048576 gives 1.5, times 10 is
	 * 15, rounded 15, divided by 10 is 1.5; 1100000 / 1048576 is about 1.049, times 10 is 10.49,
	 * rounded 10, giving 1.0.
	 */
	private double roundOneDecimal(long nominator, long denominator) {
        double d = (double) nominator/denominator;

        return(double)Math.round(d*10)/10;
    }

	/**
	 * Returns the very list the adapter draws from, not a copy.
	 */
	public ArrayList<NovoPresenterActivity.DriveObject> getDriveList() {
		return lis;
	}
}
