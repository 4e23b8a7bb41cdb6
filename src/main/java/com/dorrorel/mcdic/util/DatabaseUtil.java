/*
 * Owns the app's SQLite database file. A private SQLiteOpenHelper creates four tables when the
 * file is first opened and, on a version change, rebuilds only the tunes table. Callers call open
 * for a writable handle and close to release it, and they use the public table-name constants to
 * build their queries.
 */
package com.dorrorel.mcdic.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseUtil {
	// Database name
	//
	public static final String DB_NAME = "MongolianMusic.db";
	
	// Tables in database
	//
	public static final String TABLE_PLAYLIST = "playlist";
	public static final String TABLE_RECENT_RADIOS = "recent_radios";
	public static final String TABLE_FAVORITES = "favorites";
	public static final String TABLE_TUNES = "tunes";
	
	// Database version
	//
	private static final int DB_VERSION = 2;
		
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private DatabaseHelper mDatabaseHelper = null;

	public DatabaseUtil(Context context)
	{
		mContext = context;
		mDatabaseHelper = new DatabaseHelper(mContext);
	}
	
	/**
	 * getWritableDatabase runs onCreate or onUpgrade on first use of a new version and throws
	 * SQLException if the file cannot be opened; the helper is rebuilt here if it is ever missing.
	 */
	public SQLiteDatabase open() throws SQLException
	{
		if (mDatabaseHelper == null)
			mDatabaseHelper = new DatabaseHelper(mContext);
		mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
		return mSQLiteDatabase;
	}
	
	public void close()
	{
		// Closes the helper's open handle; a later open call gets a fresh one from
		// getWritableDatabase.
		mDatabaseHelper.close();
	}

	private class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			super(context, DatabaseUtil.DB_NAME, null, DatabaseUtil.DB_VERSION);
		}

		/**
		 * Runs only when the database file does not exist yet; IF NOT EXISTS also lets onUpgrade
		 * call it to recreate just the dropped table.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			// Create playlist index table
			//
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PLAYLIST + " (" + "PlaylistName VARCHAR UNIQUE, " + "FileName INTEGER PRIMARY KEY AUTOINCREMENT" + ");" );
			
			// Create recent radios table
			//
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECENT_RADIOS + " (" + "radio_id INTEGER UNIQUE, " + "radio_idstr VARCHAR, " + "radio_name VARCHAR, radio_image VARCHAR, " + "radio_date INTEGER);" );
			
			// Create favorites track table
			//
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FAVORITES + " (" + 
					"track_id INTEGER UNIQUE, " + 
					"track_name VARCHAR, " + 					
					"track_duration INTEGER, " +
					"track_url VARCHAR, " +
					"track_stream VARCHAR, " +
					"track_rating REAL, " + // current rating
					"album_id INTEGER, " +
					"album_name VARCHAR, " +
					"album_image VARCHAR, " + // album preview pic url
					"album_rating REAL, " + // current rating
					"artist_name VARCHAR" +					
					");" );
			
			// Create tunes table
			//
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TUNES + " (" + 
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"name VARCHAR," + 					
					"duration INTEGER, " +
					"url VARCHAR, " +
					"stream VARCHAR, " +
					"rating REAL, " +
					"fileName VARCHAR" +					
					");" );
		}

		/**
		 * Both version numbers are ignored, so every upgrade does the same thing: for example,
		 * going from version 1 to 2 empties tunes while playlist, recent_radios and favorites keep
		 * their rows.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) 
		{
			// Remove table
			//
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_TUNES);
			
			// Create tables once again
			//
			onCreate(db);
		}
	}
}
