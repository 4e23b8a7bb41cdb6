/*
 * Maps a character string to a fixed drawing setting made of an angle and x and y offsets, and
 * reports whether a string belongs to a small set of marks. The static settings table is built
 * once when the class loads, and its fields are final, so every caller shares the same entries.
 * getSetting scans that table in declaration order and returns the first entry whose string is
 * equal, or null. isPunctuationMark scans the separate PUNCTUATION_MARK list the same way.
 */
package com.dorrorel.mcdic;

public class CharSetting {
	
	/**
	 * Lookup table that getSetting scans from front to back. Angles here are 0, 90 or -90. Most
	 * entries, including every Latin letter and the trailing ':' ';' '/' '.', share angle 90, x 0
	 * and y -0.1. Some strings appear more than once; for example, the second and fifteenth
	 * literals are equal. Because the scan stops at the first equal string, a later duplicate is
	 * never returned, and changing the setting for such a string means editing its earliest entry.
	 */
	public static final CharSetting[] settings =
        {new CharSetting("\ufffdA" ,    0.0f  , 0.7f , -0.6f) ,
		 new CharSetting("\ufffdB" ,    0.0f  , 0.7f , -0.6f) ,
		 new CharSetting("\ufffdu" ,    90.0f , -1.0f , -0.3f) ,
		 new CharSetting("\ufffdv" ,    90.0f , -1.0f , 0.0f) ,
        
		 new CharSetting("\ufffd\ufffd" ,    0.0f  , 0.1f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,    0.0f  , 0.1f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,    0.0f  , 0.1f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,    0.0f  , 0.1f , -0.1f) ,
                 
		 new CharSetting("\ufffd\ufffd" ,    0.0f  , 0.1f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,    0.0f  , 0.1f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,    0.0f  , 0.1f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,    0.0f  , 0.1f , -0.1f) ,
                 
		 new CharSetting("\ufffd\ufffd" ,    0.0f  , 0.1f , -0.1f) ,
		 new CharSetting("\ufffd@" ,    0.0f  , 0.1f , -0.1f) ,
		 new CharSetting("\ufffdB" ,    0.0f  , 0.1f , -0.1f) ,
		 new CharSetting("\ufffdD" ,    0.0f  , 0.1f , -0.1f) ,
         
		 new CharSetting("\ufffdF" ,    0.0f  , 0.1f , -0.1f) ,
		 new CharSetting("\ufffdH" ,    0.0f  , 0.1f , -0.1f) ,
		 new CharSetting("\ufffdb" ,    0.0f  , 0.1f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,    0.0f  , 0.1f , -0.1f) ,
         
		 new CharSetting("\ufffd\ufffd" ,    0.0f  , 0.1f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,    0.0f  , 0.1f , -0.1f) ,

		 new CharSetting("\ufffd[" ,  -90.0f  , 0.0f , 0.9f) ,
		 
		 //小写字母
		 new CharSetting("a" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("b" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("c" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("d" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("e" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("f" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("g" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("h" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("i" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("j" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("k" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("l" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("m" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("n" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("o" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("p" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("q" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("r" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("s" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("t" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("u" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("v" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("w" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("x" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("y" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("z" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 //大写字母
		 new CharSetting("A" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("B" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("C" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("D" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("E" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("F" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("G" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("H" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("I" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("J" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("K" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("L" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("M" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("N" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("O" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("P" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("Q" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("R" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("S" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("T" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("U" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("V" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("W" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("X" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("Y" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("Z" ,   90.0f  , 0.0f , -0.1f) ,
		
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffd\ufffd" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("\ufffd`" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffda" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdb" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdc" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("\ufffdd" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffde" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdf" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdg" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("\ufffdh" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdi" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdj" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdk" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("\ufffdl" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdm" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdn" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdo" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("\ufffdp" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdq" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdr" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffds" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("\ufffdt" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdu" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdv" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdw" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("\ufffdx" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdy" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdF" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("\ufffdG" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 new CharSetting("\ufffd^" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("" ,   90.0f  , 0.0f , -0.1f) ,
		 
		 // 标点符号
		 new CharSetting(":" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting(";" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("/" ,   90.0f  , 0.0f , -0.1f) ,
		 new CharSetting("." ,   90.0f  , 0.0f , -0.1f) ,
		};
	
	/**
	 * Strings that isPunctuationMark accepts. They are the same literals as the first four
	 * settings entries, so each also has a setting: angle 0 for the first two and 90 for the next
	 * two.
	 */
	private static final String[] PUNCTUATION_MARK = 
        {"\ufffdA",
		 "\ufffdB",
		 "\ufffdu",
		 "\ufffdv",
	};
	
	
	
	/**
	 * getSetting compares this string with String.equals, so matching is exact and case-sensitive;
	 * 'a' and 'A' are separate entries.
	 */
	public final String charcter;
	public final float  angle;
	/**
	 * x and y are stored as given. Across the table they stay between -1.0 and 0.9.
	 */
	public final float  x;
	public final float  y;
	
	/**
	 * Stores the arguments without checks. A null charcter would make getSetting throw when the
	 * scan reaches that entry, so only non-null strings belong in the table.
	 */
	public CharSetting(String charcter , float angle , float x , float y) {
		this.charcter = charcter;
		this.angle = angle;
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Costs one equals call per entry until a hit. For 'c', the scan passes the leading entries,
	 * then 'a' and 'b', and returns the entry with angle 90, x 0 and y -0.1. A null argument or a
	 * string not in the table returns null, so callers check the result before reading its fields.
	 */
	public static CharSetting getSetting(String charcter) {
		for (int i = 0 ; i < settings.length; i++) {
			if (settings[i].charcter.equals(charcter)) {
				return settings[i];
			}
		}
		
		return null;
	}
	
	/**
	 * Checks ch only against PUNCTUATION_MARK, not against settings, so ':' ';' '/' '.' return
	 * false here even though settings lists them. A null ch returns false because
	 * mark.equals(null) is false.
	 */
	public static boolean isPunctuationMark(String ch) {
		for(String mark :PUNCTUATION_MARK) {
			if (mark.equals(ch)) {
				return true;
			}
		}
		
		return false;
	}
}
