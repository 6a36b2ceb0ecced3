/*
 * Builds a selectable list with one row per file path: a grey not-supported message for a missing
 * path, a folder row for a directory, or, for a regular file, an icon chosen from its name plus
 * its modification time and a scaled size. A boolean array parallel to the list records which rows
 * are selected. getView tints selected rows, and the select, clear and query methods read or
 * change the same array. Icon bitmaps are decoded once in the constructor and shared by all rows.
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OfficeListViewAdapter extends BaseAdapter {

	private static final String LOG_TAG = "OfficeListViewAdapter";
	private LayoutInflater mInflater;

	ArrayList<String> lis = new ArrayList<String>();
	
	private String file_not_support;
	private int color_grey;
	
    private Bitmap office_folder;
	private Bitmap office_word;
	private Bitmap office_excel;
	private Bitmap office_powerpoint;
	private Bitmap pdf_bmp;	
	private Bitmap image_icon;
	private Bitmap txt_icon;
	private Bitmap html_icon;
	private Bitmap video_icon;
	private Bitmap unknow_icon;
	private Bitmap audio_icon;
	private Bitmap icon_note_file;
	/**
	 * Holds one flag per list position and is sized from the list at construction; it is never
	 * resized, so every position used with it must lie within that original length.
	 */
	private boolean [] isItemSelected;
	/**
	 * Background color applied to a row whose selection flag is set.
	 */
	private int select_mode_item_bg_color;
	
	public OfficeListViewAdapter( Context context , ArrayList<String> list ) {
		mInflater = LayoutInflater.from( context );
		// The caller's list is kept as is, not copied, and getSelectedFiles reads paths from it by
		// index.
		lis = list;
		file_not_support = context.getResources().getString( R.string.file_not_support );
		color_grey = context.getResources().getColor( R.color.dk_grey );
		select_mode_item_bg_color = context.getResources().getColor( R.color.select_mode_item_bg );
		
		office_folder 		= BitmapFactory.decodeResource(context.getResources(), R.drawable.office_folder);
		office_word 		= BitmapFactory.decodeResource(context.getResources(), R.drawable.office_word);		
		office_excel 		= BitmapFactory.decodeResource(context.getResources(), R.drawable.office_excel);		
		office_powerpoint 	= BitmapFactory.decodeResource(context.getResources(), R.drawable.office_powerpoint);		
		pdf_bmp 			= BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file_pdf);		
		image_icon 			= BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file_image);
		txt_icon 			= BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file_txt);
		html_icon 			= BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file_html);
		video_icon 			= BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file_video);
		unknow_icon 		= BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file_unknown);
		audio_icon 			= BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file_audio);
		icon_note_file 		= BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_note_file);
		// All flags start false, so nothing is selected until setIsItemSelected or selectAll runs.
		this.isItemSelected = new boolean[list.size()];
	}
	
	public int getCount() {
		return lis.size();
	}

	public Object getItem(int position) {		
		return lis.get( position );
	}

	public long getItemId(int position) {		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call, so rows that are not selected simply keep the
		// layout's default background and no else branch is needed.
		convertView = mInflater.inflate( R.layout.office_list_row , null);
		File f = new File( lis.get( position ).toString() );
		
		LinearLayout office_list_row_layout = (LinearLayout)convertView.findViewById( R.id.office_list_row_layout );
		TextView folder_name = (TextView)convertView.findViewById( R.id.folder_name );
		LinearLayout office_file_layout = (LinearLayout)convertView.findViewById( R.id.office_file_layout );
		ImageView office_icon = (ImageView)convertView.findViewById( R.id.office_icon );
		
		// The selection tint is applied before the file type is examined, so missing paths and
		// directories can be highlighted as well.
		if(isItemSelected[position]){
			Log.i(LOG_TAG, "SELECT ITEM :"+position);
		    office_list_row_layout.setBackgroundColor(select_mode_item_bg_color);

		}
			
		if( !f.exists() ) {
			Log.e("office" , "empty folder:" + f.getAbsolutePath() );
			office_icon.setVisibility( View .GONE );
			folder_name.setText( file_not_support );
			folder_name.setTextColor(color_grey);
			folder_name.setVisibility( View.VISIBLE );			
			office_file_layout.setVisibility( View.GONE );			
        } else if( f.isDirectory() ) {
			office_icon.setImageBitmap( office_folder );
			folder_name.setText( f.getName() );
			folder_name.setVisibility( View.VISIBLE );			
			office_file_layout.setVisibility( View.GONE );
			
        } else {
			// For a regular file, the single name line is hidden and the block with name, date and
			// size is shown.
			folder_name.setVisibility( View.GONE );			
			office_file_layout.setVisibility( View.VISIBLE );
			TextView  office_file_name = (TextView)convertView.findViewById( R.id.office_file_name );
			TextView  office_file_date = (TextView)convertView.findViewById( R.id.office_file_date );
			TextView  office_file_size = (TextView)convertView.findViewById( R.id.office_file_size );
			
			
			// The first matching test picks the icon. Here .nbk is checked right after PDF, and
			// audio is decided by NovoConstant.isAudio after the video test, so a name both tests
			// accept gets the video icon. The PDF test matches only .pdf or .PDF exactly.
			String lname = f.getName().toLowerCase();
			if( f.getName().endsWith(".PDF") || f.getName().endsWith(".pdf") ) {
				
				office_icon.setImageBitmap( pdf_bmp );			
				
			} else if (lname.endsWith(".nbk")) {
				office_icon.setImageBitmap( icon_note_file );
			}
			else if( f.getName().toLowerCase().endsWith(".doc") || f.getName().toLowerCase().endsWith(".docx") ) {
				
				office_icon.setImageBitmap( office_word );
				
			} else if( f.getName().toLowerCase().endsWith(".xls") || f.getName().toLowerCase().endsWith(".xlsx") ) {
				
				office_icon.setImageBitmap( office_excel );
				
			} else if( f.getName().toLowerCase().endsWith(".ppt") || f.getName().toLowerCase().endsWith(".pptx") ) {
				
				office_icon.setImageBitmap( office_powerpoint );
			} else if( lname.endsWith(".png") || lname.endsWith(".jpg") || lname.endsWith(".jpeg") || lname.endsWith(".gif") || lname.endsWith(".bmp") ) {
				
				office_icon.setImageBitmap( image_icon );
				
			} else if( NovoConstant.isVideo(lis.get( position ).toString()) ) {
				
				office_icon.setImageBitmap( video_icon );	
				
			} else if( NovoConstant.isAudio(lis.get( position ).toString()) ) 
					{
				
				office_icon.setImageBitmap( audio_icon );
				
			} else if( lname.endsWith(".txt") ) {
				
				office_icon.setImageBitmap( txt_icon );
				
			} // support html .htm .html files
			else if( lname.endsWith(".htm") || lname.endsWith(".html") ) {
				
				office_icon.setImageBitmap( html_icon );
			} else {
				
				office_icon.setImageBitmap( unknow_icon );
			}
			
			office_file_name.setText( f.getName() );
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		    String dateString = sdf.format(new Date(f.lastModified()) );
		    office_file_date.setText( dateString );
		    
		    office_file_size.setText( f.length() + " bytes" );
		    
		    long size = f.length();
		    
		    // Thresholds are strict: 1024 bytes stays 1024 bytes, while 3145728 bytes is above
		    // 1048576 and shows as 3145728 / 1048576 = 3.0 MB.
		    if( size > 1073741824 ) { // GB
		    	office_file_size.setText( roundOneDecimal( size , 1073741824 ) + " GB" );
		    } else if( size > 1048576 ) { // MB
		    	office_file_size.setText( roundOneDecimal( size , 1048576 ) + " MB" );
		    } else if( size > 1024 ) { // KB
		    	office_file_size.setText( roundOneDecimal( size , 1024 ) + " KB" );
		    } else {
		    	office_file_size.setText( size + " bytes" );
		    }
		}		
		
		return convertView;
	}
	
	/**
	 * Rounds the quotient to one decimal by applying Math.round to ten times the value: 5000 /
	 * 1024 = 4.883, times 10 is 48.83, which rounds to 49, giving 4.9.
	 */
	private double roundOneDecimal( long nominator , long denominator ) {
		double num = (double)nominator / (double)denominator ;
		num = Math.round(num * 10.0 ) / 10.0 ;
		return num;
	}
	
	public ArrayList<String> getOfficeList() {
		return lis;
	}

	public boolean getIsItemSelected(int position) {
		return this.isItemSelected[position];
	}

	/**
	 * Only the flag changes; the row shows the new tint once the list redraws it, for example
	 * after notifyDataSetChanged.
	 */
	public void setIsItemSelected(boolean boo,int position) {
		this.isItemSelected[position] = boo;
	}

	/**
	 * Walks the flags in index order, so selected paths come back in list order; with nothing
	 * selected the result is an empty list.
	 */
	public ArrayList<String> getSelectedFiles() {
		ArrayList<String> files = new ArrayList<String>();
		for(int i=0; i<isItemSelected.length;i++){
			if(isItemSelected[i]){
				files.add(lis.get(i));
				Log.i(LOG_TAG ,"return selected file: "+ lis.get(i));
			}
		}
		
		return files;
	}
	
	public void cleanAllSelectedItem(){
		for(int i=0; i<isItemSelected.length;i++){
			isItemSelected[i] = false;
		}
	}
	
	/**
	 * Marks every position covered by the flag array, which is the list's length at construction.
	 */
	public void selectAll(){
		for(int i=0; i<isItemSelected.length;i++){
			isItemSelected[i] = true;
		}
	}
}
