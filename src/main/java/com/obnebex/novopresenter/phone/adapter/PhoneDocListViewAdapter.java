/*
 * Lists file and folder paths as rows of a phone list, picking an icon for each by file type. A
 * folder row shows only its name, and a file row shows its name, modified time and scaled size.
 * Every icon bitmap and colour is decoded once in the constructor and shared by all rows. A
 * boolean array parallel to the path list records which rows are selected; setIsItemSelected,
 * selectAll and cleanAllSelectedItem change it, getView paints selected rows with the selection
 * colour, and getSelectedFiles collects their paths in list order.
 */
package com.obnebex.novopresenter.phone.adapter;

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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhoneDocListViewAdapter extends BaseAdapter {
	private static final String LOG_TAG = "PhoneDocListViewAdapter";
	private LayoutInflater mInflater;
	private Bitmap pdf_bmp;
	private Bitmap office_folder; 
	private Bitmap office_excel;
	private Bitmap office_powerpoint;
	private Bitmap office_word; 
	private Bitmap icon_note_file; 
	private Bitmap image_icon;
	private Bitmap txt_icon;
	private Bitmap html_icon;
	private Bitmap video_icon;
	private Bitmap audio_icon;
	private Bitmap unknow_icon;
	/**
	 * Path list behind every row; the constructor replaces this initial list with the caller's
	 * list, and getOfficeList returns that same object.
	 */
	ArrayList<String> lis = new ArrayList<String>();
	/**
	 * Selection flag per row, indexed like lis and sized once from the list's size at
	 * construction, so every position passed to the selection methods must be below that size.
	 */
	private boolean[] isItemSelected;
	private int color_grey;
	private int select_mode_item_bg_color;
	private String file_not_support;
	
	public PhoneDocListViewAdapter(Context context, ArrayList<String> list) {
		mInflater = LayoutInflater.from(context);
		this.lis = list;
		file_not_support = context.getResources().getString(R.string.file_not_support);
		color_grey = context.getResources().getColor(R.color.dk_grey);
		select_mode_item_bg_color = context.getResources().getColor(R.color.select_mode_item_bg);
		
		// Icons are decoded here once so that getView only assigns existing bitmaps instead of
		// decoding per row.
		office_folder = BitmapFactory.decodeResource(context.getResources(), R.drawable.fileicon_document);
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
		icon_note_file = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_note_file);
		
		// Every row starts unselected, since a new boolean array holds only false.
		isItemSelected = new boolean[lis.size()];
	}
	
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
		// A fresh row is inflated on every call and convertView is not reused, so nothing from an
		// earlier row carries over; only the selected case therefore needs to set a background.
		View view = mInflater.inflate(R.layout.office_list_row_phone, null);
		
		LinearLayout office_list_row_layout = (LinearLayout)view.findViewById(R.id.office_list_row_layout);
		if(isItemSelected[position]){
			Log.i(LOG_TAG, "SELECT ITEM :" + position);
			office_list_row_layout.setBackgroundColor(select_mode_item_bg_color);
		}
		
		File f = new File(lis.get(position).toString());
		TextView folder_name = (TextView)view.findViewById(R.id.folder_name);
		LinearLayout office_file_layout = (LinearLayout)view.findViewById(R.id.office_file_layout);
		ImageView office_icon = (ImageView)view.findViewById(R.id.office_icon);
		
		// A path that does not exist still gets a row; File.lastModified and File.length return 0
		// for a missing path, so the file branch shows the epoch time, 0 bytes and the unknown
		// icon.
		if(!f.exists()){
			Log.e("office", "empty folder:" + f.getAbsolutePath());
			if(f.isDirectory()){
				office_icon.setImageBitmap(office_folder);
				folder_name.setText(f.getName());
				
				folder_name.setVisibility(View.VISIBLE);
				office_file_layout.setVisibility(View.GONE);
			}else{
				TextView office_file_name = (TextView)view.findViewById(R.id.office_file_name);
				TextView office_file_date = (TextView)view.findViewById(R.id.office_file_date);
				TextView office_file_size = (TextView)view.findViewById(R.id.office_file_size);
				office_icon.setImageBitmap(unknow_icon);
				
				folder_name.setVisibility(View.GONE);
				office_file_layout.setVisibility(View.VISIBLE);
				
				office_file_name.setText(f.getName());
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
				Date dt = new Date(f.lastModified());
				String last_modified = sdf.format(dt);
				office_file_date.setText(last_modified);
				
				office_file_size.setText(f.length() + " bytes");
			}
		}else{
			if(f.isDirectory()){
				office_icon.setImageBitmap(office_folder);
				folder_name.setText(f.getName());
				
				folder_name.setVisibility(View.VISIBLE);
				office_file_layout.setVisibility(View.GONE);
			}else{
				folder_name.setVisibility(View.GONE);
				office_file_layout.setVisibility(View.VISIBLE);
				
				TextView office_file_name = (TextView)view.findViewById(R.id.office_file_name);
				TextView office_file_date = (TextView)view.findViewById(R.id.office_file_date);
				TextView office_file_size = (TextView)view.findViewById(R.id.office_file_size);
				
				// Extensions are tested in order and the first match wins; the PDF test accepts
				// only all-lower or all-upper .pdf, while the others compare the lower-cased name,
				// so report.DOCX gets the Word icon.
				String lname = f.getName().toLowerCase();
				
				if(f.getName().endsWith(".PDF") || f.getName().endsWith(".pdf")) {
					office_icon.setImageBitmap(pdf_bmp);
				}else if(lname.endsWith(".nbk")){
					office_icon.setImageBitmap(icon_note_file);
				}else if(f.getName().toLowerCase().endsWith(".doc") || f.getName().toLowerCase().endsWith(".docx")){
					office_icon.setImageBitmap(office_word);
				}else if(f.getName().toLowerCase().endsWith(".xls") || f.getName().toLowerCase().endsWith(".xlsx")){
					office_icon.setImageBitmap(office_excel);
				}else if(f.getName().toLowerCase().endsWith(".ppt") || f.getName().toLowerCase().endsWith(".pptx")){
					office_icon.setImageBitmap(office_powerpoint);
				}else if(lname.endsWith(".png") || lname.endsWith(".jpg") 
						|| lname.endsWith(".jpeg") || lname.endsWith(".gif") || lname.endsWith(".bmp")){
					office_icon.setImageBitmap(image_icon);
				}else if(NovoConstant.isVideo(lis.get(position).toString())){
					office_icon.setImageBitmap(video_icon);
				}else if(NovoConstant.isAudio(lis.get(position).toString())){
					office_icon.setImageBitmap(audio_icon);
				}else if(lname.endsWith(".txt")){
					office_icon.setImageBitmap(txt_icon);
				}else if(lname.endsWith(".htm") || lname.endsWith(".html") ){
					office_icon.setImageBitmap(html_icon);
				}else{
					office_icon.setImageBitmap(unknow_icon);
				}
				
				office_file_name.setText(f.getName());
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
				Date dt = new Date(f.lastModified());
				String last_modified = sdf.format(dt);
				office_file_date.setText(last_modified);
				
				office_file_size.setText(f.length() + " bytes");
				
				// Sizes use binary units with strict greater-than tests, where 1073741824 is 1024
				// cubed and 1048576 is 1024 squared; 1572864 bytes shows 1.5 MB, while exactly
				// 1024 bytes stays 1024 bytes.
				long file_length = f.length();
				if(file_length > 1073741824L){
					office_file_size.setText(roundOneDecimal(file_length, 1073741824L) + " GB");
				}else if(file_length > 1048576L){
					office_file_size.setText(roundOneDecimal(file_length, 1048576L) + " MB");
				}else if(file_length > 1024L){
					office_file_size.setText(roundOneDecimal(file_length, 1024L) + " KB");
				}else{
					office_file_size.setText(file_length + " bytes");
				}
			}
		}
		
		return view;
	}
	
	//divides and rounds the result to one decimal place
	private double roundOneDecimal(long nominator, long denominator){
		double result = ((double)nominator/(double)denominator);
		return (Math.round(result * 10))/10.0;
	}

	public ArrayList<String> getOfficeList() {
		return lis;
	}

	public boolean getIsItemSelected(int position) {
		return isItemSelected[position];
	}

	public void setIsItemSelected(boolean isItemSelected, int position) {
		this.isItemSelected[position] = isItemSelected;
	}

	/**
	 * Walks the flags in index order, so the returned list keeps the rows' order; it is empty when
	 * nothing is selected.
	 */
	public ArrayList<String> getSelectedFiles() {
		ArrayList<String> selected_files = new ArrayList<String>();
		for(int i=0; i<isItemSelected.length; i++){
			if(isItemSelected[i]){
				selected_files.add(lis.get(i));
				Log.i(LOG_TAG, "return selected file: " + lis.get(i));
			}
		}
		return selected_files;
	}
	
	/**
	 * Only the flags change here; rows already drawn keep their background until getView runs
	 * again for them.
	 */
	public void cleanAllSelectedItem(){
		for(int i=0; i<isItemSelected.length; i++){
			isItemSelected[i] = false;
		}
	}
	
	/**
	 * Marks every row up to the array's length, which is the list size at construction.
	 */
	public void selectAll(){
		for(int i=0; i<isItemSelected.length; i++){
			isItemSelected[i] = true;
		}
	}
}
