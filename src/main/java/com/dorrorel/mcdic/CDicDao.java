/*
 * Runs prefix lookups on the dic table, whose rows hold mon in column 0 and ch in column 1. With
 * the Context constructor, open must run before any query; it gets the database from CDbHelper,
 * which builds and fills the table on first use. query keeps one shared cursor; getRecordList
 * pages forward through it, and getRecordListBefor reads rows behind its current position. find,
 * findMonLikeLimit and findChinese each open and close their own cursor.
 */
package com.dorrorel.mcdic;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CDicDao {

	/**
	 * Only the Context constructor sets dbh, and open depends on it.
	 */
	CDbHelper dbh = null;
	SQLiteDatabase mDb = null;
	Cursor mCursor = null;

	public CDicDao(Context context) {
		dbh = new CDbHelper(context);
	}
	
	public CDicDao(SQLiteDatabase db) {
		mDb = db;
	}

	public void open() throws Exception {
		try {
			mDb = dbh.getWritableDatabase();
			if (null == mDb) {
				throw new Exception("mDb == null\n"
						+ "CDicDao#public void open() throws Exception");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Log.d("DicDao", "open");
			throw new Exception();
		}
	}

	public void close() {
		if (mCursor != null) {
			mCursor.close();
		}
		mDb.close();
	}

	public List<String> findMonLikeLimit(String mon, int limit) {
		String where = "mon LIKE ?";
		String columns[] = { "mon", "ch" };
		// The pattern is mon plus '%', so 'ab' matches rows whose mon starts with ab, up to limit
		// rows. A '%' or '_' inside mon also acts as a wildcard, and SQLite's LIKE ignores ASCII
		// case. Only column 0 is returned.
		Cursor c = mDb.query("dic", columns, where, new String[] { mon + "%" }, null, null, null, Integer.toString(limit));
		List<String> result = new ArrayList<String>();

		while (c.moveToNext()) {
			String mn = c.getString(0);
			result.add(mn);
		}
		c.close();
		
		return result;
	}
	
	/**
	 * Returns the number of rows whose mon starts with where. For null or empty input it returns
	 * -1 and leaves the previous cursor open and in place.
	 */
	public int query(String where) throws Exception {
		if (null == where || where.length() <= 0) {
			return -1;
		}
		
		if (mCursor != null) {
			mCursor.close();
		}
		
		// The argument becomes the bound pattern before where is reused as the selection text.
		String[] whereArgs = { where + "%" };
		where = "mon LIKE ?";
		
		mCursor = null;
		try {
			// A null column list selects every column, which gives mon then ch as the table
			// declares them. The new cursor starts before its first row.
			mCursor = mDb.query("dic", null, where, whereArgs, null, null, null);
		} catch (Exception e) {
			Log.e("query", e.getMessage());
			throw e;
		}
		return mCursor.getCount();
	}
	
	/**
	 * Each call continues where the previous call stopped. With 25 matches, calls with size 10
	 * return 10, 10 and 5 records, then empty lists.
	 */
	public List<CDicRecord> getRecordList(int size) {
		List<CDicRecord> list;
		list = new ArrayList<CDicRecord>();
		if (size >= 1 && mCursor !=null) {
			for (int i = 0; i < size; i++) {
				if (!mCursor.moveToNext()) {
					break;
				}
				CDicRecord r = new CDicRecord(mCursor.getString(0), mCursor.getString(1));
				list.add(r);
			}
		}
		return list;
	}

	public List<CDicRecord> getRecordListBefor(int beforIndex ,int count) throws Exception {
		List<CDicRecord> list;
		list = new ArrayList<CDicRecord>();
		
		if (mCursor.isClosed()) {
			Exception e = new Exception("mCursor is null,\n" 
					+ "public List< CDicRecord> getRecordListBefor(int beforIndex ,int count) throws Exception");
			Log.e("error", e.getMessage());
			e.printStackTrace();
			throw new Exception();
		}
		
		// The position is saved and restored after reading, so the next getRecordList call is not
		// shifted.
		int oldPosition = mCursor.getPosition();
		int start;
		// The window ends just before beforIndex: 30 and 10 read rows 20 to 29, while 4 and 10
		// read rows 0 to 3.
		if (beforIndex < count) {
			start = 0;
			count = beforIndex;
		} else {
			start = beforIndex - count;
		}
		boolean b = mCursor.moveToPosition(start);
		if (b) {
			for (int i = 0; i < count; i++) {
				CDicRecord r = new CDicRecord(mCursor.getString(0), mCursor.getString(1));
				list.add(r);
				if (!mCursor.moveToNext()) {
					break;
				}
			}
			mCursor.moveToPosition(oldPosition);
		}
		return list;
	}
	
	
	public List<CDicRecord> find(String mon, int limit) {
		List<CDicRecord> list;
		list = new ArrayList<CDicRecord>();
		if (null == mon || mon.length() <= 0) {
			return list;
		}

		String where = "mon LIKE ?";
		Cursor c = mDb.query("dic", null, where, new String[] { mon + "%" }, null, null, null,
				Integer.toString(limit));

		while (c.moveToNext()) {
			CDicRecord r = new CDicRecord(c.getString(0), c.getString(1));
			list.add(r);
		}
		c.close();

		return list;
	}

	public String findChinese(String mon) {

		Log.d("recived mon is",mon);
		// drop the last two characters before searching (a shorter word searches with "")
		String monForSearch = mon.substring(0, Math.max(0, mon.length() - 2));

		String where = "mon LIKE ?";
		// For 'abcde' the pattern is 'abc%'. With no ORDER BY, SQLite decides which matching row
		// is read first.
		Cursor c = mDb.query("dic", null, where, new String[] { monForSearch.trim() + "%" }, null, null, null);
		Log.d("selection", where);
		String ret = "";
		try{
			c.moveToFirst();
			if (c.getCount() < 1){
				Log.d("findChinese","c is 0");
			}
			// Column 1 is ch. When nothing matches, getString throws and the not-found text is
			// returned.
			ret = c.getString(1);
		} catch (Exception e){
			ret = "not found: " + monForSearch;
		}
		c.close();

		return ret;
	}
}
