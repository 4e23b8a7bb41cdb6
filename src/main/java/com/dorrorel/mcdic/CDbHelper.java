package com.dorrorel.mcdic;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class CDbHelper extends SQLiteOpenHelper {

	private Context context = null;
	CDbHelper(Context context) {
		super(context, Constants.DATABASE, null, 1);
		this.context = context;
	}
	public void onCreate(SQLiteDatabase db) {
		long startTime = System.currentTimeMillis();
		try {
			db.execSQL("PRAGMA encoding=utf16le;");
			db.execSQL("PRAGMA foreign_keys=OFF;");
			// ANALYZE creates sqlite_stat1, the SQLite statistics table that the next statement
			// writes to. In that table the stat text is an estimated row count followed by the
			// number of rows per distinct key value.
			db.execSQL("ANALYZE sqlite_master;");
			db.execSQL("INSERT INTO sqlite_stat1 VALUES('dic','kyeindex','24119 2')");
			db.execSQL("CREATE TABLE dic (mon VARCHAR NOT NULL , ch )");
			db.execSQL("CREATE INDEX 'IDX_DIC' ON 'dic' ('mon' ASC)");
			db.beginTransaction();
	    } catch (SQLException e) {
	       e.printStackTrace();
	       Log.e("sql error", e.getMessage() + " , create database ");
	    }

		AssetManager assetManager = context.getResources().getAssets();
		String[] txtList = null;
		// One compiled insert is reused for every line; each bind replaces the values from the
		// previous line.
		SQLiteStatement stat = db.compileStatement("INSERT INTO dic VALUES(?,?)");
		try {
			txtList = assetManager.list(Constants.DBTEXT_PATH);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("assetManager error", e.getMessage() + " , read assetManager");
		}
		for (int i = 0; i < txtList.length; i++) {
			// line is declared outside the try so that the catch blocks can log the line that was
			// being read when the error occurred.
			String line = null;
			// Both streams close when this block exits. An error stops reading this file only:
			// rows already inserted stay, and the loop goes on with the next file.
			try (InputStream is = assetManager.open(Constants.DBTEXT_PATH
						+ "/" + txtList[i]);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"))) {

				while (null != (line = reader.readLine())) {
					// each line is "mongolian|$chinese"
					String[] strValues = line.split("\\|\\$");

					// split drops trailing empty strings, so 'abc|$' gives one part and is
					// skipped. 'a|$b|$c' inserts a and b and ignores the rest.
					if (strValues.length < 2) {
						continue;
					}
					stat.bindString(1, strValues[0]);
					stat.bindString(2, strValues[1]);
					stat.executeInsert();
				}
				
			} catch (SQLException e) {
				Log.v("DB error", e.getMessage() + " " + line);
				e.printStackTrace();
		    } catch (UnsupportedEncodingException e) {
		        Log.v("Encoding error", e.getMessage());
		        e.printStackTrace();
			} catch (IOException e) {
				Log.v("IO error", (e.getMessage() + line));
				e.printStackTrace();
			} catch (Exception e) {
				Log.v("Unknown error", (e.getMessage() + line));
				e.printStackTrace();
			}
		}
		// Marks the transaction begun at the top as successful, so endTransaction commits every
		// row inserted by the loop.
		db.setTransactionSuccessful();
		db.endTransaction();

		Log.d("spend time ", Long.toString(System.currentTimeMillis() - startTime));
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
