/*
 * Tests the shared text helpers: Latin-to-Mongolian typing in Utils, loading of the named fonts,
 * and the exact-match lookups in CharSetting.
 */
package com.dorrorel.mcdic;

import static org.junit.Assert.*;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
	@Test
	public void latinTypesMongolian() {
		assertEquals("\u182e\u1823\u1829\u182d\u1823\u182f", Utils.convertEnglishToMongolian("mwNgwl"));
		// Punctuation keys map to their own codes; ! and ? pass unchanged.
		assertEquals("\u1802\u1803\u1804\u1805!?\u226a\u226b", Utils.convertEnglishToMongolian(",.:/!?[]"));
		// Digits and the space pass unchanged.
		assertEquals("\u180e\u202f1 ", Utils.convertEnglishToMongolian("AS1 "));
		// Typed text, once encoded for the fonts, lands in the U+E8xx range.
		assertEquals("\ue859\ue82e\ue87e\ue82b", Utils.encode18ToE8(Utils.convertEnglishToMongolian("mwri")));
	}

	@Test
	public void fontsLoadByNameAndFallBackToMongolianWhite() {
		Context context = RuntimeEnvironment.getApplication();
		assertNotNull(Utils.getDefaultTypeface(context));
		for (String name : new String[] { Constants.FONT_NAME_MONGOLIAN_WHITE, Constants.FONT_NAME_MONGOLIAN_WRITING,
				Constants.FONT_NAME_MONGOLIAN_ART, Constants.FONT_NAME_MONGOLIAN_SONIN }) {
			// Each name must yield a typeface; the message names the failing font.
			assertNotNull(name, Utils.getTypefaceByFontName(context, name));
		}
	}

	@Test
	public void charSettingLooksUpExactStrings() {
		assertEquals(90.0f, CharSetting.getSetting("a").angle, 0f);
		assertEquals(-90.0f, CharSetting.getSetting("\ufffd[").angle, 0f);
		assertEquals(0.7f, CharSetting.getSetting("\ufffdA").x, 0f);
		// Lookups match whole strings only, so a longer string or null gives null, and
		// isPunctuationMark gives false.
		assertNull(CharSetting.getSetting("ab"));
		assertNull(CharSetting.getSetting(null));
		assertTrue(CharSetting.isPunctuationMark("\ufffdv"));
		assertFalse(CharSetting.isPunctuationMark("\ufffdvx"));
		assertFalse(CharSetting.isPunctuationMark("a"));
		assertFalse(CharSetting.isPunctuationMark(null));
	}
}
