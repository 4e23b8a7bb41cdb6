/*
 * Tests CDicDao on the database it fills from the shipped file on first open. query counts the
 * matches for a prefix and primes paging, getRecordList and getRecordListBefor read pages, and the
 * find methods are one-off lookups. The last two tests hand in a database opened elsewhere.
 */
package com.dorrorel.mcdic;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
	/**
	 * Three shipped headwords start with MO, in the order MONGOL, MORI, MODU.
	 */
	private static final String MO = "\u182e\u1823";
	private static final String MONGOL = "\u182e\u1823\u1829\u182d\u1823\u182f";
	private static final String MORI = "\u182e\u1823\u1837\u1822";
	private static final String MODU = "\u182e\u1823\u1833\u1824";
	private CDicDao dao;

	@Before
	public void open() throws Exception {
		dao = new CDicDao(RuntimeEnvironment.getApplication());
		dao.open();
	}

	private static List<String> mongolian(List<CDicRecord> records) {
		String[] result = new String[records.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = records.get(i).getMn();
		}
		return Arrays.asList(result);
	}

	@Test
	public void firstOpenImportsTheShippedFileAndSkipsLinesWithoutSeparator() throws Exception {
		assertEquals(3, dao.query(MO));
		assertEquals(Arrays.asList(MONGOL, MORI, MODU), mongolian(dao.getRecordList(20)));
		// The shipped file gives 16 rows, and none is a '#' line or lacks a Chinese part.
		assertEquals(16, dao.mDb.rawQuery("SELECT * FROM dic", null).getCount());
		assertEquals(0, dao.mDb.rawQuery("SELECT * FROM dic WHERE mon LIKE '#%' OR ch IS NULL", null).getCount());
	}

	@Test
	public void queryAndPagingCursor() throws Exception {
		// Empty or null input returns -1 and a miss returns 0; in both cases paging has nothing to
		// give.
		assertEquals(-1, dao.query(""));
		assertEquals(-1, dao.query(null));
		assertTrue(dao.getRecordList(20).isEmpty());
		assertEquals(0, dao.query("x"));
		assertTrue(dao.getRecordList(20).isEmpty());

		assertEquals(3, dao.query(MO));
		// With three matches: a page of 0 is empty, and a page of 2 moves the position to 2.
		// getRecordListBefor(2, n) gives up to n records before position 2 without moving it, so
		// the next page is MODU alone and the one after is empty.
		assertTrue(dao.getRecordList(0).isEmpty());
		assertEquals(Arrays.asList(MONGOL, MORI), mongolian(dao.getRecordList(2)));
		assertEquals(Arrays.asList(MORI), mongolian(dao.getRecordListBefor(2, 1)));
		assertEquals(Arrays.asList(MONGOL, MORI), mongolian(dao.getRecordListBefor(2, 5)));
		assertEquals(Arrays.asList(MODU), mongolian(dao.getRecordList(2)));
		assertTrue(dao.getRecordList(2).isEmpty());
	}

	@Test
	public void findsByPrefix() {
		List<CDicRecord> found = dao.find(MO, 2);
		assertEquals(Arrays.asList(MONGOL, MORI), mongolian(found));
		assertEquals("蒙古", found.get(0).getCn());
		assertTrue(dao.find("", 5).isEmpty());
		assertEquals(Arrays.asList(MONGOL, MORI, MODU), dao.findMonLikeLimit(MO, 10));
		assertEquals(Arrays.asList(MONGOL), dao.findMonLikeLimit(MO, 1));
	}

	@Test
	public void findChineseDropsTheLastTwoCharacters() {
		// The last two characters are cut before the lookup, so MONGOL plus "xy" finds MONGOL and
		// "xyz" looks up "x".
		assertEquals("蒙古", dao.findChinese(MONGOL + "xy"));
		assertEquals("not found: x", dao.findChinese("xyz"));
		assertEquals(dao.findChinese("xy"), dao.findChinese("x"));
	}

	@Test
	public void lookupsCloseTheirCursors() {
		List<Cursor> cursors = new ArrayList<Cursor>();
		// The cursor factory records every cursor the lookups open, so the test can check that
		// each was closed.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dao.mDb.getPath(), (d, driver, table, query) -> {
			Cursor c = new SQLiteCursor(driver, table, query);
			cursors.add(c);
			return c;
		}, SQLiteDatabase.OPEN_READWRITE);
		CDicDao other = new CDicDao(db);
		other.find(MO, 2);
		other.findMonLikeLimit(MO, 10);
		other.findChinese(MONGOL + "xy");
		assertEquals(3, cursors.size());
		for (Cursor c : cursors) {
			assertTrue(c.isClosed());
		}
		other.close();
	}

	@Test
	public void worksOnAnAlreadyOpenDatabaseAndCloses() throws Exception {
		SQLiteDatabase db = dao.mDb;
		CDicDao other = new CDicDao(db);
		assertEquals(1, other.query(MORI));
		assertEquals("①马 ②骏马 ③（象棋）马", other.getRecordList(1).get(0).getCn());
		other.close();
		// close also closes a database passed into the constructor.
		assertFalse(db.isOpen());
	}
}
