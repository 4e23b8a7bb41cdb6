/*
 * Checks MongolianConverter.convert on fixed strings: characters of the U+1800 block become
 * private-use characters whose form depends on their neighbours, a space ends a word, and U+202F,
 * U+180B and U+200D change the forms around them.
 */
package com.dorrorel.mongol.encode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MongolianConverterTest {
	@Test
	public void lettersTakeTheFormOfTheirPlaceInTheWord() {
		assertEquals("\ue820", MongolianConverter.convert("\u1820"));
		assertEquals("\ue859\ue82e\ue87e\ue82b", MongolianConverter.convert("\u182e\u1823\u1837\u1822"));
		assertEquals("\ue821\ue84b \ue820", MongolianConverter.convert("\u1820\u182a \u1820"));
		assertEquals("\ue820\u202f\ue820", MongolianConverter.convert("\u1820\u202f\u1820"));
		assertEquals("\ue821\ue80b\ue823", MongolianConverter.convert("\u1820\u180b\u1820"));
		assertEquals("\u200d\ue823", MongolianConverter.convert("\u200d\u1820"));
	}

	@Test
	public void punctuationKeepsItsLowByteAndOtherTextPasses() {
		assertEquals("\ue802\ue803\ue80e", MongolianConverter.convert("\u1802\u1803\u180e"));
		String other = "ab 蒙古 \ue859\ue82b \u226a";
		assertEquals(other, MongolianConverter.convert(other));
		String once = MongolianConverter.convert("\u182e\u1823\u1837\u1822\u1802 abc");
		// Converting output that has already been converted returns it unchanged, so a second pass
		// does no harm.
		assertEquals(once, MongolianConverter.convert(once));
	}
}
