/*
 * Shared literal values: separators, the database file name and asset folder used by CDbHelper, a
 * default font size, and font names.
 */
package com.dorrorel.mcdic;

public class Constants {
	public static final String SP = " ";
	public static final String NL = "\r\n";

	public static final String DATABASE = "dic.sqlite";
	public static final String DBTEXT_PATH = "dictxt";
	/**
	 * Font size that ContentActivity passes to its text view.
	 */
	public static final int DEFAULT_FONT_SIZE = 24;

	public static final String FONT_NAME_MONGOLIAN_WHITE = "Mongolian White";
	public static final String FONT_NAME_MONGOLIAN_ART = "Mongolian Art";
	public static final String FONT_NAME_MONGOLIAN_WRITING = "Mongolian Writing";
	public static final String FONT_NAME_MONGOLIAN_SONIN = "Mongolian Sonin";

}
