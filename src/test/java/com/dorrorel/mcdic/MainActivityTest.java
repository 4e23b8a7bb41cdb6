/*
 * Drives MainActivity through Robolectric. Setting text updates the label at once, but candidates
 * reach `line` only after a delay, so each check calls waitLookup first. Candidates are told from
 * paging buttons by their click listener, and clicking one records the ContentActivity intent it
 * starts. Rows inserted through CDicDao before start() are seen by the activity's lookups.
 */
package com.dorrorel.mcdic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private EditText input;
	private LinearLayout line;

	private void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		input = activity.findViewById(R.id.input);
		line = activity.findViewById(R.id.line);
	}

	private static void waitLookup(long millis) throws InterruptedException {
		// Real time lets the delayed lookup finish; idle then runs whatever waits on the main
		// looper.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Mongolian text of each candidate in `line`, read by clicking it; buttons give null. */
	private List<String> shown() {
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < line.getChildCount(); i++) {
			View child = line.getChildAt(i);
			if (shadowOf(child).getOnClickListener() instanceof MainActivity.CandidateClickListener) {
				child.performClick();
				// Each click starts one activity, so the next started intent belongs to this
				// candidate.
				result.add(shadowOf(activity).getNextStartedActivity().getStringExtra("mText"));
			}
		}
		return result;
	}

	@Test
	public void typingShowsLabelThenToastThenCandidates() throws Exception {
		start();
		input.setText("mw");
		assertEquals(Utils.encode18ToE8("\u182e\u1823"), ((Vlabel) activity.findViewById(R.id.vlabel1)).getText().toString());
		// The lookup has not run yet, so no candidates are shown.
		assertEquals(0, line.getChildCount());
		waitLookup(900);
		Toast toast = ShadowToast.getLatestToast();
		assertNotNull(toast.getView().findViewById(R.id.toast_layout_root));
		// The waiting toast uses the custom layout and is cancelled once the results are in.
		assertTrue(shadowOf(toast).isCancelled());
		assertEquals(3, shown().size());
		assertEquals(3, line.getChildCount());

		input.setText("");
		// Clearing the input empties the list at once, and the pending lookup adds nothing later.
		assertEquals(0, line.getChildCount());
		waitLookup(900);
		assertEquals(0, line.getChildCount());
	}

	@Test
	public void moreThanTwentyMatchesGetAGoAfterButton() throws Exception {
		CDicDao dao = new CDicDao(RuntimeEnvironment.getApplication());
		dao.open();
		for (int i = 0; i < 25; i++) {
			dao.mDb.execSQL("INSERT INTO dic VALUES(?, ?)", new Object[] { "\u182c\u1820" + i, "x" });
		}
		start();
		input.setText("ha");
		waitLookup(900);
		// The added matches overflow a page: 20 candidates, then a GoAfter button as child 20.
		assertEquals(21, line.getChildCount());
		assertTrue(shadowOf(line.getChildAt(20)).getOnClickListener() instanceof MainActivity.GoAfterListener);
	}

	@Test
	public void pagingReachesEveryMatchInOrderOnce() throws Exception {
		CDicDao dao = new CDicDao(RuntimeEnvironment.getApplication());
		dao.open();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 610; i++) {
			// Three-digit numbers make text order match numeric order, so rows is in query order.
			rows.add(String.format("\u182c\u1820%03d", i));
			dao.mDb.execSQL("INSERT INTO dic VALUES(?, ?)", new Object[] { rows.get(i), "x" });
		}
		start();
		input.setText("ha");
		waitLookup(900);
		for (int i = 0; i < 25; i++) {
			line.getChildAt(line.getChildCount() - 1).performClick();
		}
		// Each click loads 20 more and the list keeps at most 500: 20 + 25 * 20 gives 520 loaded,
		// and the first 20 are dropped.
		assertEquals(rows.subList(20, 520), shown());
		// The first child is now a button that goes back 20 rows.
		line.getChildAt(0).performClick();
		assertEquals(rows.subList(0, 500), shown());
		line.getChildAt(line.getChildCount() - 1).performClick();
		assertEquals(rows.subList(20, 520), shown());
		for (int i = 0; i < 5; i++) {
			line.getChildAt(line.getChildCount() - 1).performClick();
		}
		// Five more steps would reach 620, but only 610 exist, so the window ends at 610 with 490
		// rows and no GoAfter button.
		assertEquals(rows.subList(120, 610), shown());
		assertFalse(shadowOf(line.getChildAt(line.getChildCount() - 1)).getOnClickListener() instanceof MainActivity.GoAfterListener);
		line.getChildAt(0).performClick();
		// Stepping back keeps 490 rows: 100 to 590, then five more steps reach 0 to 490.
		assertEquals(rows.subList(100, 590), shown());
		for (int i = 0; i < 5; i++) {
			line.getChildAt(0).performClick();
		}
		assertEquals(rows.subList(0, 490), shown());
	}

	@Test
	public void clickingACandidateOpensItsEntry() throws Exception {
		start();
		input.setText("mwr");
		waitLookup(900);
		line.getChildAt(0).performClick();
		android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("\u182e\u1823\u1837\u1822", intent.getStringExtra("mText"));
		assertEquals("①马 ②骏马 ③（象棋）马", intent.getStringExtra("cText"));
		// The default given here is true, so false means the extra was sent as false.
		assertFalse(intent.getBooleanExtra("testmode", true));
	}

	@Test
	public void passwordTogglesTestModeWithoutLookup() throws Exception {
		start();
		// This input is a switch, not a query: it toggles test mode with a toast and leaves the
		// list empty.
		input.setText("arigvnsvyvl");
		assertEquals("test mode on", ShadowToast.getTextOfLatestToast());
		waitLookup(900);
		assertEquals(0, line.getChildCount());
		input.setText("mwri");
		waitLookup(900);
		line.getChildAt(0).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("testmode", false));
		input.setText("arigvnsvyvl");
		assertEquals("test mode off", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keyboardTypesShiftsDeletesAndHides() throws Exception {
		start();
		KeyboardView keyboard = activity.findViewById(R.id.keyboardview);
		assertEquals(View.GONE, keyboard.getVisibility());
		input.requestFocus();
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		Method getter = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		getter.setAccessible(true);
		OnKeyboardActionListener listener = (OnKeyboardActionListener) getter.invoke(keyboard);
		android.inputmethodservice.Keyboard small = keyboard.getKeyboard();
		// -1 is shift, so 'N' is typed on the large layout and the second shift goes back to the
		// small one.
		for (int code : new int[] { 'm', 'w', -1, 'N', -1, 'g', 'w', 'l' }) {
			listener.onKey(code, new int[] { code });
		}
		assertSame(small, keyboard.getKeyboard());
		assertEquals("mwNgwl", input.getText().toString());
		waitLookup(900);
		assertEquals(java.util.Arrays.asList("\u182e\u1823\u1829\u182d\u1823\u182f"), shown());
		input.setSelection(2);
		// -5 deletes the character before the cursor at 2, turning "mwNgwl" into "mNgwl"; -4 then
		// hides the keyboard.
		listener.onKey(-5, null);
		assertEquals("mNgwl", input.getText().toString());
		listener.onKey(-4, null);
		assertEquals(View.GONE, keyboard.getVisibility());
	}

	@Test
	public void backHidesKeyboardThenCloses() {
		start();
		input.requestFocus();
		// The first back press only hides the keyboard; the second finishes the activity.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(View.GONE, activity.findViewById(R.id.keyboardview).getVisibility());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
