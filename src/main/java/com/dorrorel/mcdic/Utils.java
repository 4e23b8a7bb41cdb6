/*
 * Provides static helpers for Mongolian text display: loading one of three bundled font files from
 * the app's assets by name, passing text through MongolianConverter, and transliterating Latin
 * keyboard input one character at a time. The helpers hold no state and can be called in any
 * order.
 */
package com.dorrorel.mcdic;

import android.content.Context;
import android.graphics.Typeface;

import com.dorrorel.mongol.encode.MongolianConverter;

public class Utils {
	
    /**
     * Shortcut for getTypefaceByFontName with the white font constant, so it loads the same asset
     * as the fallback branch.
     */
    public static Typeface getDefaultTypeface(Context context) {
        return getTypefaceByFontName(context, Constants.FONT_NAME_MONGOLIAN_WHITE);
    }

    /**
     * Compares fontName with the constant on the left, so a null or unknown name reaches the last
     * branch and yields the white font instead of throwing. Every call loads the file from assets
     * again and returns a new Typeface, because nothing is cached here.
     */
    public static Typeface getTypefaceByFontName(Context context, String fontName) {
        if (Constants.FONT_NAME_MONGOLIAN_WHITE.equals(fontName)) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/MongolianWhite.ttf");
        } else if (Constants.FONT_NAME_MONGOLIAN_WRITING.equals(fontName)) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/MongolianWriting.ttf");
        } else if (Constants.FONT_NAME_MONGOLIAN_ART.equals(fontName)) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/MongolianArt.ttf");
        } else {
            return Typeface.createFromAsset(context.getAssets(), "fonts/MongolianWhite.ttf");
        }
    }
    
    public static String encode18ToE8(String str){
    	// Hands the whole string to MongolianConverter.convert and returns its result unchanged.
    	return MongolianConverter.convert(str);
    }
    
	/**
	 * Walks the input one UTF-16 unit at a time and appends one replacement unit for each, so the
	 * output is as long as the input. Matching is case-sensitive. Every lowercase letter has an
	 * entry, but uppercase B, J, M, O, P, T, U, V, X and Y do not, so they pass through as they
	 * are. "!" and "?" map to themselves. For "ab?" the result is the a entry, the b entry, then
	 * "?". An empty string gives an empty result, and a null string throws on length().
	 */
	public static String convertEnglishToMongolian(String str) {
		String tmp = "";
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < str.length(); i++) {
			tmp = str.substring(i, i + 1);
			if (tmp.equals("a")) {
				sb.append("\u1820");
			} else if (tmp.equals("A")) {
				sb.append("\u180E");
			} else if (tmp.equals("b")) {
				sb.append("\u182A");
			} else if (tmp.equals("c")) {
				sb.append("\u183C");
			} else if (tmp.equals("C")) {
				sb.append("\u1842");
			} else if (tmp.equals("d")) {
				sb.append("\u1833");
			} else if (tmp.equals("D")) {
				sb.append("\u180B");
			} else if (tmp.equals("e")) {
				sb.append("\u1821");
			} else if (tmp.equals("E")) {
				sb.append("\u1827");
			} else if (tmp.equals("f")) {
				sb.append("\u1839");
			} else if (tmp.equals("F")) {
				sb.append("\u180C");
			} else if (tmp.equals("g")) {
				sb.append("\u182D");
			} else if (tmp.equals("G")) {
				sb.append("\u180D");
			} else if (tmp.equals("h")) {
				sb.append("\u182C");
			} else if (tmp.equals("H")) {
				sb.append("\u183E");
			} else if (tmp.equals("i")) {
				sb.append("\u1822");
			} else if (tmp.equals("I")) {
				sb.append("\u180A");
			} else if (tmp.equals("j")) {
				sb.append("\u1835");
			} else if (tmp.equals("k")) {
				sb.append("\u183A");
			} else if (tmp.equals("K")) {
				sb.append("\u183B");
			} else if (tmp.equals("l")) {
				sb.append("\u182F");
			} else if (tmp.equals("L")) {
				sb.append("\u1840");
			} else if (tmp.equals("m")) {
				sb.append("\u182E");
			} else if (tmp.equals("n")) {
				sb.append("\u1828");
			} else if (tmp.equals("N")) {
				sb.append("\u1829");
			} else if (tmp.equals("o")) {
				sb.append("\u1825");
			} else if (tmp.equals("p")) {
				sb.append("\u182B");
			} else if (tmp.equals("q")) {
				sb.append("\u1834");
			} else if (tmp.equals("Q")) {
				sb.append("\u1801");
			} else if (tmp.equals("r")) {
				sb.append("\u1837");
			} else if (tmp.equals("R")) {
				sb.append("\u183F");
			} else if (tmp.equals("s")) {
				sb.append("\u1830");
			} else if (tmp.equals("S")) {
				sb.append("\u202F");
			} else if (tmp.equals("t")) {
				sb.append("\u1832");
			} else if (tmp.equals("u")) {
				sb.append("\u1826");
			} else if (tmp.equals("v")) {
				sb.append("\u1824");
			} else if (tmp.equals("w")) {
				sb.append("\u1823");
			} else if (tmp.equals("W")) {
				sb.append("\u1838");
			} else if (tmp.equals("x")) {
				sb.append("\u1831");
			} else if (tmp.equals("y")) {
				sb.append("\u1836");
			} else if (tmp.equals("z")) {
				sb.append("\u183D");
			} else if (tmp.equals("Z")) {
				sb.append("\u1841");
			} else if (tmp.equals(",")) {
				sb.append("\u1802");
			} else if (tmp.equals(".")) {
				sb.append("\u1803");
			} else if (tmp.equals(":")) {
				sb.append("\u1804");
			} else if (tmp.equals("/")) {
				sb.append("\u1805");
			} else if (tmp.equals("!")) {
				sb.append("!");
			} else if (tmp.equals("?")) {
				sb.append("?");
			} else if (tmp.equals("[")) {
				sb.append("\u226A");
			} else if (tmp.equals("]")) {
				sb.append("\u226B");
			} else {
				// Digits, spaces, unlisted symbols and each half of a surrogate pair are copied
				// unchanged and in order, so characters outside the table survive intact.
				sb.append(tmp);
			}
		}
		return sb.toString();
	}

}
