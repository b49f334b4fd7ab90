/*
 * Stores naat data in one SQLite database with four tables: a content/count table, a naat table, a
 * playlist table and a naat-khwan table. A caller builds the adapter with a Context and calls one
 * of the open methods, which gets a database handle from the nested SQLiteOpenHelper. It then
 * calls the insert, query and delete methods, and finally close. Playlist and naat-khwan inserts
 * first look for a row with the same key, so adding the same item again leaves one row. Methods
 * that return a Cursor leave closing it to the caller; the list and lookup methods read their
 * cursor and close it themselves.
 */
package com.dalrelia.app_Naatsharif.LocalDb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalrelia.app_Naatsharif.Model.Naat;

import java.util.ArrayList;
import java.util.List;

public class SQLiteAdapter 
{
	/**
	 * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade when it opens an
	 * existing database file.
	 */
	public static final int MYDATABASE_VERSION = 3;
	public static final String MYDATABASE_NAME = "MY_DATABASE";
	public static final String MYDATABASE_TABLE = "MY_TABLE";
	public static final String MYNAAT_TABLE = "MY_NAAT";
	public static final String KEY_ID = "_id";
	public static final String KEY_CONTENT = "Content";
	public static final String NAAT_KHWAN = "naatKhwan";
	public static final String NAAT_PRI_KEY = "naatPriKey";
	public static final String NAAT_URL = "naatURL";
	public static final String NAAT_TITLE = "naatTitle";
	public static final String NAAT_TIME = "naatTime";
	public static final String NAAT_COUNT = "NaatCount";
	public static final String NAAT_NAME = "name";
	public static final String NAAT_KHWAN_PRI_KEY = "naatkhuwanPriKey";
	

	// declared table name for storing items
	public static final String TABLE_PLAYLIST = "tbl_PlayList";
	public static final String TABLE_NAATKHWAN="tbl_naatkhwan";

	/**
	 * Schema for MY_TABLE: _id as integer primary key, Content as required text, and NaatCount as
	 * optional text.
	 */
	private static final String SCRIPT_CREATE_DATABASE=
    "create table " + MYDATABASE_TABLE + " (" + KEY_ID
    + " integer primary key, " + KEY_CONTENT
    + " text not null, "+ NAAT_COUNT
    +" text);";
	
	// script to create table to store items.
	private static final String CREATE_PLAYLIST_TBLE =
			"create table IF NOT EXISTS " + TABLE_PLAYLIST + " (" + NAAT_PRI_KEY
		    + " integer primary key, " + NAAT_KHWAN
		    + " text, "+ NAAT_TITLE
		    +" text, "+ NAAT_URL
		    +" text, "+NAAT_TIME
		    +" text"+")";
	/**
	 * IF NOT EXISTS, also used in the playlist script above, lets onUpgrade run both scripts on a
	 * database that already has these tables without an error.
	 */
	private static final String CREATE_NAATKHWAN_TABLE =
			"create table IF NOT EXISTS " + TABLE_NAATKHWAN + " (" + NAAT_KHWAN_PRI_KEY
		    + " integer primary key, " + NAAT_KHWAN
		    + " text"+")";


	private SQLiteHelper sqLiteHelper;
	/**
	 * Set only by the open methods, and every data method reads it, so one open call must come
	 * first or the data methods throw NullPointerException.
	 */
	private SQLiteDatabase sqLiteDatabase;
	
	private Context context;
	
	
	public SQLiteAdapter(Context c)
	{
		context = c;
	}
	
	/**
	 * Uses the helper constructor that fills in the fixed name and version itself; the result is
	 * the same writable handle that openToWrite gives.
	 */
	public SQLiteAdapter open() throws SQLException
	{
		sqLiteHelper = new SQLiteHelper(context);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;		
	}
	
	public SQLiteAdapter openToRead() throws SQLException
	{
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;		
	}
	
	public SQLiteAdapter openToWrite() throws SQLException
	{
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;		
	}
	
	/**
	 * Closing the helper also closes the database handle it gave out, but the field still holds
	 * the closed handle. Any exception here is swallowed, including the one thrown when no open
	 * method ever set the helper.
	 */
	public void close()
	{
		try
		{
			sqLiteHelper.close();
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * The caller picks the table, but the column names are those of MY_TABLE. Returns the new row
	 * id, or -1 when SQLiteDatabase.insert fails, for example when content is null and the column
	 * is not null.
	 */
	public long insert(
			String table, Integer id, String content, String count)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_ID, id);
		contentValues.put(KEY_CONTENT, content);
		contentValues.put(NAAT_COUNT, count);
		return sqLiteDatabase.insert(table, null, contentValues);
	}
	
	/**
	 * Column names match the MY_NAAT schema built in onCreate, where name, url, _duration and
	 * khawanname are not null; a null in any of them makes the insert return -1.
	 */
	public long insertNaat(String table, Integer id, Integer khawanid,  String name, String url, String duration, String khawanName)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_ID, id);
		contentValues.put("khawanid", khawanid);
		contentValues.put("name", name);
		contentValues.put("url", url);
		contentValues.put("_duration", duration);
		contentValues.put("khawanname", khawanName);
		return sqLiteDatabase.insert(table, null, contentValues);
	}
	
	public int deleteAll()
	{
		return sqLiteDatabase.delete(MYDATABASE_TABLE, null, null);
	}
	
	public int deleteNaats()
	{
		return sqLiteDatabase.delete(MYNAAT_TABLE, null, null);
	}
	
	public Cursor queueAll()
	{
		Log.i("Main", "queueAll()");
		String[] columns = new String[]
				{KEY_ID, KEY_CONTENT, NAAT_COUNT};

		// Null selection, grouping and order arguments return every row in SQLite's default order.
		Cursor cursor = sqLiteDatabase.query(
				MYDATABASE_TABLE, columns, null, null, null, null, null);
		return cursor;
	}
	
	public Cursor queueNaats()
	{
		String[] columns = new String[]
				{KEY_ID, "khawanid", "name", "url", "_duration", "khawanname"};

		Cursor cursor = sqLiteDatabase.query(
				MYNAAT_TABLE, columns, null, null, null, null, null);
		return cursor;
	}
	
	public Cursor selectNaat(Integer khawanid)
	{
		String[] columns = new String[]
				{KEY_ID, "khawanid", "name", "url", "_duration", "khawanname"};

		// The id is joined into the where clause. A null khawanid gives "khawanid=null", which in
		// SQL matches no row, so the cursor comes back empty.
		Cursor cursor = sqLiteDatabase.query(
				MYNAAT_TABLE, columns, "khawanid=" + khawanid, null, null, null, null);
		Log.i("Main", "selectNaat()");
		return cursor;
	}
	
	public Cursor playNaat(Integer naatid)
	{
		String[] columns = new String[]
				{"khawanid", "url", "_duration", "name", "khawanname"};
		// _id is the primary key of MY_NAAT, so this cursor holds at most one row.
		Cursor cursor = sqLiteDatabase.query(
				MYNAAT_TABLE, columns, "_id=" + naatid, null, null, null, null);
		Log.i("Main", "playNaat()");
		return cursor;
	}
	
	/**
	 * Returns 0 when the naat's key is already in the playlist; otherwise returns the new row id,
	 * or -1 if the insert fails. For example, adding the naat with key 7 twice gives a row id the
	 * first time and 0 the second time.
	 */
	public long AddNaatToPlayList(Naat naat)
	{
		long inserted = 0;
		if(!isNaatExists(naat.getPrimary_key()))
		{
			ContentValues cv =new ContentValues();
				cv.put(NAAT_PRI_KEY, naat.getPrimary_key());
				cv.put(NAAT_KHWAN, naat.getNaatKhwan());
				cv.put(NAAT_TITLE,naat.getNaat_title());
				cv.put(NAAT_TIME, naat.getNaat_time());
				cv.put(NAAT_URL, naat.getNaat_url());
				inserted = sqLiteDatabase.insert(TABLE_PLAYLIST, null, cv);
		}
		return inserted;
		
	}
	
	public List<Naat> getPlayList()
	{
		List<Naat> playList = new ArrayList<Naat>();;
		String seletionQuery= "SELECT * FROM "+TABLE_PLAYLIST+" ";	
		Cursor cursor= null;
		try
		{
			cursor = sqLiteDatabase.rawQuery(seletionQuery, null);
			// The cursor starts before the first row, so moveToNext visits every row. Columns are
			// found by name rather than by position from SELECT *.
			while (cursor.moveToNext()) 
			{
				Naat naat = new Naat();
				naat.setPrimary_key(cursor.getInt(cursor.getColumnIndex(SQLiteAdapter.NAAT_PRI_KEY)));
				naat.setNaat_title(cursor.getString(cursor.getColumnIndex(SQLiteAdapter.NAAT_TITLE)));
				naat.setNaat_url(cursor.getString(cursor.getColumnIndex(SQLiteAdapter.NAAT_URL)));
				naat.setNaat_time(cursor.getString(cursor.getColumnIndex(SQLiteAdapter.NAAT_TIME)));
				naat.setNaatKhwan(cursor.getString(cursor.getColumnIndex(SQLiteAdapter.NAAT_KHWAN)));
				playList.add(naat);
			}
			
		}catch(Exception e)
		{
			// After an error, the naats read so far are still returned rather than an empty list.
			e.printStackTrace();
		}
		finally
		{
			if(cursor!=null)
			cursor.close();
		}
		
		
		return playList;
	}
	
	public boolean isNaatExists(int naatID)
	{
		// The key is compared as the quoted text '5'. The column has integer affinity, so SQLite
		// converts the text and it matches the stored integer 5.
		String seletionQuery= "SELECT * FROM "+TABLE_PLAYLIST+" Where "+NAAT_PRI_KEY+"='"+ naatID +"'";
		Cursor cursor = null;
		boolean isRecordExists = false;
		try
		{
			cursor = sqLiteDatabase.rawQuery(seletionQuery, null);
			// moveToFirst is true only when at least one row came back. A query that throws leaves
			// the result false.
			if(cursor.moveToFirst())
			{
				isRecordExists = true;
			}
		}catch(Exception e)
		{
			
		}
		finally
		{
			if(cursor!=null)
				cursor.close();
		}
		
		return isRecordExists;
	}
	
	public void removeFromPlayList(int naatID)
	{
		// A key with no row deletes nothing; no error is raised.
		sqLiteDatabase.delete(TABLE_PLAYLIST,NAAT_PRI_KEY+"="+naatID,null);
	}
	
	public void clearPlayList()
	{
		sqLiteDatabase.delete(TABLE_PLAYLIST,null,null);
	}
	/*
	 * Adding Naat Khwan to db
	 */
	public long AddNaatKhwan(int naatkhwanId,String naatkhwan)
	{
		// Follows the same check-then-insert pattern as AddNaatToPlayList: returns 0 for an id
		// that already exists, otherwise the insert result.
		long inserted = 0;
		if(!isNaatKhwanExist(naatkhwanId))
		{
			ContentValues cv =new ContentValues();
			cv.put(NAAT_KHWAN_PRI_KEY, naatkhwanId);
			cv.put(NAAT_KHWAN, naatkhwan);
			inserted = sqLiteDatabase.insert(TABLE_NAATKHWAN, null, cv);
		}
		return inserted;
		
	}
	
	boolean isNaatKhwanExist(int id)
	{
		String seletionQuery= "SELECT * FROM "+TABLE_NAATKHWAN+" Where "+NAAT_KHWAN_PRI_KEY+"='"+ id +"'";
		Cursor cursor = null;
		boolean isRecordExists = false;
		try
		{
			cursor = sqLiteDatabase.rawQuery(seletionQuery, null);
			if(cursor.moveToFirst())
			{
				isRecordExists = true;
			}
		}catch(Exception e)
		{
			
		}
		finally
		{
			if(cursor!=null)
				cursor.close();
		}
		
		return isRecordExists;
	}
	/**
	 * Returns an empty string when no row has this id or when the query fails.
	 */
	public String getNaatKhwanById(int id)
	{
		String naatKhwan="";
		String selectionQuery = "SELECT "+NAAT_KHWAN+" FROM "+ TABLE_NAATKHWAN+" WHERE "+NAAT_KHWAN_PRI_KEY+"='"+id+"'";
		Cursor cursor = null;
		try
		{
			cursor = sqLiteDatabase.rawQuery(selectionQuery, null);
			if(cursor.moveToFirst())
			{
				naatKhwan = cursor.getString(cursor.getColumnIndex(NAAT_KHWAN));
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(cursor!=null)
				cursor.close();
		}
		return naatKhwan;
	}
	
	/**
	 * Inner class, so the statics of the outer adapter hold the names and scripts it uses.
	 */
	public class SQLiteHelper extends SQLiteOpenHelper  
	{
		public SQLiteHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);

		}
		public SQLiteHelper(Context context) {
			super(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);

		}

		/**
		 * Runs only when the database file does not exist yet. If creating MY_TABLE fails, the
		 * error is outside the try and ends creation. A failure in the try is printed, and the
		 * statements after it are skipped.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			
			db.execSQL(SCRIPT_CREATE_DATABASE);
			try
			{
				db.execSQL(CREATE_PLAYLIST_TBLE);
				db.execSQL(CREATE_NAATKHWAN_TABLE);
				db.execSQL("create table " + MYNAAT_TABLE + " (" + KEY_ID
	                    + " integer primary key, " + "khawanid"
	                    + " integer,"+NAAT_NAME+" text not null, url text not null, _duration text not null, khawanname text not null)");
			} catch(SQLException e)
			{
				e.printStackTrace();
			}
			
		}
		/**
		 * Runs for any increase of MYDATABASE_VERSION. It only creates the playlist and naat-khwan
		 * tables if they are missing, so existing tables and rows stay as they are.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
			db.execSQL(CREATE_PLAYLIST_TBLE);
			db.execSQL(CREATE_NAATKHWAN_TABLE);
		}
	}
	
	
}
