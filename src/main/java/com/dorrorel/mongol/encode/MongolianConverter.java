/*
 * Converts one char at a time into a new string of the same length, judging neighbours in the
 * input rather than in the converted output.
 */
package com.dorrorel.mongol.encode;

/**
 * Encodes Unicode Mongolian for the app's fonts, which draw from the private-use codes U+E800 to
 * U+E9EF. U+1800 to U+181F keep their low byte; each letter U+1820 to U+1842 has four codes in a
 * row from U+E820 (isolated, initial, medial, final), chosen by whether a letter or a joining
 * control stands before and after it. Any other character passes unchanged.
 */
public class MongolianConverter {

	public static String convert(String str) {
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c >= '\u1800' && c <= '\u181f') {
				c = (char) (0xe800 + (c & 0xff));
			} else if (isLetter(c)) {
				boolean before = i > 0 && joins(str.charAt(i - 1));
				boolean after = i + 1 < str.length() && joins(str.charAt(i + 1));
				int form = before ? (after ? 2 : 3) : (after ? 1 : 0);
				// Example: U+1823 between two letters takes form 2, so 0xe820 + 3 * 4 + 2 gives
				// U+E82E.
				c = (char) (0xe820 + (c - 0x1820) * 4 + form);
			}
			sb.append(c);
		}
		return sb.toString();
	}

	private static boolean isLetter(char c) {
		return c >= '\u1820' && c <= '\u1842';
	}

	private static boolean joins(char c) {
		// Joining controls count as neighbours but are not letters, so they are not reshaped
		// themselves; U+180B to U+180E move by the first branch and U+200D passes unchanged.
		return isLetter(c) || (c >= '\u180b' && c <= '\u180e') || c == '\u200d';
	}
}
