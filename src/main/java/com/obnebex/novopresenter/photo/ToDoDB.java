/*
 * SQLite helper for the favorite_db database, whose one table stores a URL, a title and a PNG icon
 * blob for each favorite under an autoincrement _id. Each method opens the database through the
 * helper. select hands an open Cursor to the caller, which must close it, while queryUrl closes
 * its own cursor.
 */
package com.obnebex.novopresenter.photo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ToDoDB extends SQLiteOpenHelper{
	/*
SQLite 有以下五種資料型態：

NULL：空值。
INTEGER：帶符號的整數，依據值的大小存於 1、2、3、4、6 或 8 bytes 中。
REAL：浮點數值，存於 8 bytes 的 IEEE 浮點數字。
TEXT：字串文字，使用資料庫編碼 (UTF-8、UTF-16BE 或 UTF-16LE) 存。
BLOB：二進位資料，完全根據它的輸入。
	 
	 */
	// 資料庫名稱
	private static final String DATABASE_NAME = "favorite_db";

	// 資料庫版本，資料結構改變的時候要更改這個數字，通常是加一
	private static final int DATABASE_VERSION = 1;

	// 資料表名稱
	private static final String TABLE_NAME = "favorite_table";

	// 資料表各欄位名稱
	public static final String FIELD_id = "_id";
	public static final String FIELD_TITLE = "favorite_title";
	public static final String FIELD_ICON = "favorite_icon";
	public static final String FIELD_URL = "favorite_url";

	
		
	public ToDoDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The _id column name lets the cursor from select back Android cursor adapters, which
		// require that column.
		final String _CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
				" (" +
				FIELD_id + " INTEGER primary key autoincrement,  " +
				FIELD_URL + " text, "+
				FIELD_TITLE + " text, "+
				FIELD_ICON + " blob" +
				")";
		db.execSQL(_CREATE_TABLE);
		
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table and every saved favorite before recreating the empty schema.
		final String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(sql);
		
		// 建立新版本資料表
		onCreate(db);

	}
	
	// 資料查詢，這方法會傳回一個 Cursor 物件
	public Cursor select(){
		SQLiteDatabase db = this.getReadableDatabase();
			
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
		return cursor;
	}

	//資料新增
	public long insert(String url,  String title, final Bitmap icon){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        // A null icon leaves the stream empty, so an empty blob is stored rather than SQL NULL.
        // PNG is lossless, so the quality of 100 is ignored.
        if(icon != null){
        	icon.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }
               
        byte[] tempIcon = baos.toByteArray();
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(FIELD_URL, url);
		cv.put(FIELD_TITLE, title);
		cv.put(FIELD_ICON, tempIcon);
	
		// Returns the new row id, or -1 if the insert failed.
		long row = db.insert(TABLE_NAME, null, cv);
		
		return row;
	}
	
	
	
	// 資料刪除
	public void delete(int id){
		SQLiteDatabase db = this.getWritableDatabase();
		
		final String WHERE = FIELD_id + " = ?";
		final String[] whereValue ={Integer.toString(id)};
		// Deleting an id that does not exist removes nothing and raises no error.
		db.delete(TABLE_NAME, WHERE, whereValue);
		
	}

	/**
	 * Counts rows whose URL matches exactly, or 0 when none do; the try/finally closes the cursor
	 * even if getCount throws.
	 */
	public int queryUrl(String url){
		SQLiteDatabase db = this.getWritableDatabase();
		final String WHERE = FIELD_URL+ " = ?";
		final String[] whereValue ={url};
		Cursor cursor = db.query(TABLE_NAME, null, WHERE, whereValue, null, null, null);
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	// 資料更新
	public void update(int id, String text, String url){
		// Only the title and URL are rewritten; the stored icon stays as it was.
		SQLiteDatabase db = this.getWritableDatabase();
		
		final String WHERE = FIELD_id + " = ?";
		final String[] whereValue ={Integer.toString(id)};
		
		ContentValues cv = new ContentValues();
		cv.put(FIELD_TITLE, text);
		cv.put(FIELD_URL, url);
		
		db.update(TABLE_NAME, cv, WHERE, whereValue);
		
	}

}
