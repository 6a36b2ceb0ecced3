/*
 * Keeps a small SQLite table of IP addresses, one row per address along with its connected time.
 * insert adds a new address, update rewrites the time of an existing one, and queryIp counts the
 * rows for an address. getSortedIpInDB returns all addresses ordered by stored time, largest
 * first.
 */
package com.obnebex.novopresenter.photo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class IpDB extends SQLiteOpenHelper {

	private static final String LOG_TAG = "IpDB";

	private static final String DATABASE_NAME = "ip_db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "ip_table";

	public static final String FIELD_IP = "ip";
	public static final String FIELD_TIME = "connected_time";

	public IpDB(Context context) {
		
		super(context,DATABASE_NAME,null,DATABASE_VERSION);
		
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)  {
				
		// ip is the primary key, so each address can appear only once; connected_time is stored as
		// an integer.
		String sql = "CREATE TABLE "+TABLE_NAME+" (ip text primary key "+", "+" connected_time INTEGER"+")";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)  {
		// Any version change drops the table and all stored addresses before recreating it.
		String sql = "DROP TABLE IF EXISTS "+TABLE_NAME;
		db.execSQL(sql); 
		onCreate(db); 		
	}
	
	public Cursor select() {

		SQLiteDatabase db = getReadableDatabase();
		// Returns every row and column; the cursor stays open and the caller must close it.
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
		return cursor;
	}
	
	public long insert(String ip, long connected_time)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();

		cv.put(FIELD_IP, ip);
		cv.put(FIELD_TIME, connected_time);

		// Returns the new row id, or -1 if the insert fails, for instance when the address already
		// exists.
		long row = db.insert(TABLE_NAME, null, cv);
		return row;		
	}
	
	public int queryIp(String ip) {
		SQLiteDatabase db = getWritableDatabase();
		
		String where = "ip" + " = ?";

		String[] whereValue = { ip };
		Cursor cursor = db.query(TABLE_NAME, null, where, whereValue,null, null, null);
		// Because ip is the primary key, the count is 0 or 1.
		return cursor.getCount();
	}
	
	public ArrayList<String> getSortedIpInDB(){
		SQLiteDatabase db = getWritableDatabase();
		ArrayList<String> result = new ArrayList<String>();
		String[] columns = {FIELD_IP};
		
		String orderBy = FIELD_TIME;
		Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null,orderBy + " DESC");
		while (cursor.moveToNext()) {
			String str = cursor .getString(0);
			Log.i(LOG_TAG, "getSortedIpInDB ip in db:" + str);
			result.add(str);
		}
		cursor.close();
		return result;
	}
	
	public void update(String ip, long connected_time)
	{
		SQLiteDatabase db = getWritableDatabase();
		String where = FIELD_IP + " = ?";
		String[]whereValue ={ ip };

		ContentValues cv = new ContentValues();
		cv.put(FIELD_TIME,connected_time);
		
		// Only existing rows change; an address not in the table is not added.
		db.update(TABLE_NAME, cv, where, whereValue);
	}
}
