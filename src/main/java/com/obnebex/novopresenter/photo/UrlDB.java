/*
 * SQLite helper for url_db, which records URLs received from users together with the sender and a
 * receive time. insert stamps each row with the local time as zero-padded text, and queryAll reads
 * every row back as UrlRecord objects sorted newest first. select instead returns a raw Cursor
 * that the caller must close. Upgrades drop and recreate the table, discarding the stored URLs.
 */
package com.obnebex.novopresenter.photo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obnebex.novopresenter.utils.UrlRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class UrlDB  extends SQLiteOpenHelper{

	@SuppressWarnings("unused")
	private static final String LOG_TAG = "UrlDB";
	/*
SQLite 有以下五種資料型態：

NULL：空值。
INTEGER：帶符號的整數，依據值的大小存於 1、2、3、4、6 或 8 bytes 中。
REAL：浮點數值，存於 8 bytes 的 IEEE 浮點數字。
TEXT：字串文字，使用資料庫編碼 (UTF-8、UTF-16BE 或 UTF-16LE) 存。
BLOB：二進位資料，完全根據它的輸入。
	 */
	// 資料庫名稱
	private static final String DATABASE_NAME = "url_db";

	// 資料庫版本，資料結構改變的時候要更改這個數字，通常是加一
	private static final int DATABASE_VERSION = 1;

	// 資料表名稱
	private static final String TABLE_NAME = "url_table";

	// 資料表各欄位名稱
	public static final String FIELD_id = "_id";
	public static final String FIELD_USER = "user";
	public static final String FIELD_URL = "url";
	public static final String FIELD_TIME = "received_time";




	public UrlDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// received_time defaults to SQLite's CURRENT_TIMESTAMP, which is UTC, but insert always
		// supplies local time, so the default applies only to rows inserted without that column.
		final String _CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
				" (" +
				FIELD_id + " INTEGER primary key autoincrement,  " +
				FIELD_URL + " text, "+
				FIELD_USER + " text, "+
				FIELD_TIME + "  TIMESTAMP DEFAULT CURRENT_TIMESTAMP" +
				")";
		db.execSQL(_CREATE_TABLE);


	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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
	public long insert( String url, String user){


		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(FIELD_URL, url);
		cv.put(FIELD_USER, user);
		cv.put(FIELD_TIME, getDateTime());
		long row = db.insert(TABLE_NAME, null, cv);

		return row;
	}

	/**
	 * Year-first, zero-padded, 24-hour text sorts as plain strings in time order, which the DESC
	 * sort in queryAll relies on; e.g. "10:05:00" sorts after "09:59:59".
	 */
	private String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

	public ArrayList<UrlRecord> queryAll(){
		SQLiteDatabase db = this.getWritableDatabase();

		// 从大到小
		String sort = FIELD_TIME + " DESC";
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, sort, null);

		ArrayList<UrlRecord> record_array = new ArrayList<UrlRecord>();

		// moveToFirst returns false on an empty table, which gives an empty list.
		if (cursor.moveToFirst()){
			while (!cursor.isAfterLast()) {

				UrlRecord record = new UrlRecord();
				int id = cursor.getInt(cursor.getColumnIndex(FIELD_id));
				String url = cursor.getString(cursor.getColumnIndex(FIELD_URL));
				String user = cursor.getString(cursor.getColumnIndex(FIELD_USER));
				// The time is read only for the log line; UrlRecord receives just the id, user and
				// URL.
				String time = cursor.getString(cursor.getColumnIndex(FIELD_TIME));

				record.user = user;
				record.url = url;
				record.id = id ;

				record_array.add(record);
				Log.i("UrlDB", "query All"+
								" user:"+ user + " url:"+ url
								+" time:"+ time);
				cursor.moveToNext();
			}
		}

		return record_array;
	}

	// 資料刪除
	public void delete(int id){
		SQLiteDatabase db = this.getWritableDatabase();

		final String WHERE = FIELD_id + " = ?";
		final String[] whereValue ={Integer.toString(id)};
		// Removes the row with that _id; an unknown id deletes nothing.
		db.delete(TABLE_NAME, WHERE, whereValue);

	}

	/**
	 * Returns how many stored rows carry exactly this URL, or 0 if none; the cursor is closed in
	 * finally.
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

}
