/*
 * Holds one dictionary row: a mon string and its ch text. The two-argument constructor stores a
 * null ch as an empty string; the three-argument constructor keeps an id and no ch.
 */
package com.dorrorel.mcdic;

public class CDicRecord {
	private String mMn;
	private String mCn;
	private int mId;

	public CDicRecord(String m, String c) {
		mMn = m;
		if (null == c) {
			mCn = "";
		} else {
			mCn = c;
		}
		
	}
	
	public CDicRecord(int id,String m, String c) {
		mMn = m;
		mId = id;
	}

	public String getMn() {
		return mMn;
	}

	public String getCn() {
		return mCn;
	}
	
	public int getId() {
		return mId;
	}
	
	
}
