package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.obnebex.novopresenter.photo.PDFReaderActivity;

import java.io.FileOutputStream;
import java.io.InputStream;

public class OfficeActivity extends Activity {

	private static final int OFFICE = 1;
	private InputStream is;
	private FileOutputStream os;
	private boolean bToAnotherActivity;
	private String fullPath;
	String filename ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getIntent().getExtras();
		Log.i("office","extra==null");
		Uri data_uri = getIntent().getData(); //get the intent data
		if(data_uri != null)
		{

			this.filename = getPath(data_uri);
			if(this.filename == null) {
				this.filename = data_uri.toString().replace("file://", "");
			} 

			Log.i("office","filename:" + filename);	
			// Decoding turns e.g. "My%20File.pdf" into "My File.pdf", so the extension test and
			// the viewer see the real name.
			filename = Uri.decode(filename);
			System.out.println("filename:" + filename);	
			
			// Extensions are matched without regard to case, so "REPORT.DOCX" also opens in
			// WordActivity.
			if (filename.toLowerCase().endsWith(".doc") || filename.toLowerCase().endsWith(".docx")) {
				bToAnotherActivity = true;
				Intent intent = new Intent(OfficeActivity.this, WordActivity.class);
				intent.putExtra("file_path", filename);
				intent.putExtra("file_browser", true);
				startActivityForResult(intent, OFFICE);
			} 
			else if (filename.toLowerCase().endsWith(".xls") || filename.toLowerCase().endsWith(".xlsx")) {
				bToAnotherActivity = true;
				Intent intent = new Intent(OfficeActivity.this, ExcelActivity.class);
				intent.putExtra("file_path", filename);
				intent.putExtra("file_browser", true);
				startActivityForResult(intent, OFFICE);
			} 
			else if (filename.toLowerCase().endsWith(".ppt") || filename.toLowerCase().endsWith(".pptx")) {
				bToAnotherActivity = true;
				Intent intent = new Intent(OfficeActivity.this, PowerpointActivity.class);
				intent.putExtra("file_path", filename);
				intent.putExtra("file_browser", true);
				startActivityForResult(intent, OFFICE);
			} else if (filename.toLowerCase().endsWith(".pdf")) {
				bToAnotherActivity = true;
				Intent intent = new Intent(OfficeActivity.this, PDFReaderActivity.class);
				intent.putExtra("file_path", filename);
				intent.putExtra("file_browser", true);
				startActivityForResult(intent, OFFICE);
			}
			else if(filename.startsWith("content://")) {
				Log.e("office IOException","filename.startsWith content://");
			}
			else {
				// Any name that is not a known extension and is not a content URI is reported here.
				Log.e("office","unsupported file: " + filename);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only the OFFICE request closes this activity, whatever its result code.
		switch (requestCode) {
		case OFFICE: {
			finish();
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Reads the media store DATA column for the URI, which is null when the query returns no
	 * cursor, no such column or no row.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst()) {
				return cursor.getString(column_index);
			}
		}
		return null;
	}
}
