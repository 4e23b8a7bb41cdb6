/*
 * Tests MTextView inside ContentActivity and on its own. Layout splits the text into words and
 * column start indexes, which columns() reads by reflection. onDraw is checked with
 * RecordingCanvas, which logs draw calls instead of painting. laidOut fixes the column height so
 * that exactly four CJK characters fit, which makes the breaks in the kinsoku test predictable.
 */
package com.dorrorel.aron.mtext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import com.dorrorel.mcdic.ContentActivity;
import com.dorrorel.mcdic.R;
import com.dorrorel.mcdic.Utils;
import com.dorrorel.mcdic.Vlabel;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MTextViewTest {
	/** Records what onDraw draws: each text, marked "R:" when drawn rotated, and the boxes. */
	static class RecordingCanvas extends Canvas {
		final List<String> texts = new ArrayList<String>();
		int rects;
		float textSize;
		private boolean rotated;

		RecordingCanvas() {
			// The bitmap only gives the Canvas a target; the recorded calls never draw on it.
			super(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void rotate(float degrees) {
			rotated = true;
		}

		@Override
		public void restore() {
			// Nesting is not tracked: any restore ends the rotated state.
			rotated = false;
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(rotated ? "R:" + text : text);
			textSize = paint.getTextSize();
		}

		@Override
		public void drawRect(float left, float top, float right, float bottom, Paint paint) {
			rects++;
		}
	}

	/** The text of each column that layout made. */
	@SuppressWarnings("unchecked")
	static List<String> columns(MTextView view) throws Exception {
		Field lines = MTextView.class.getDeclaredField("mLineList");
		Field words = MTextView.class.getDeclaredField("mWordList");
		lines.setAccessible(true);
		words.setAccessible(true);
		List<MTextView.Line> lineList = (List<MTextView.Line>) lines.get(view);
		List<Object> wordList = (List<Object>) words.get(view);
		List<String> result = new ArrayList<String>();
		// Each Line holds the index of its first word, so a column runs up to the next Line's
		// index and the last entry only ends the one before: n entries give n - 1 columns.
		for (int i = 0; i + 1 < lineList.size(); i++) {
			StringBuilder column = new StringBuilder();
			for (int w = lineList.get(i).getIndex(); w < lineList.get(i + 1).getIndex(); w++) {
				column.append(wordList.get(w));
			}
			result.add(column.toString());
		}
		return result;
	}

	/** An MTextView laid out with room for four CJK characters a column. */
	private static MTextView laidOut(String text) {
		MTextView view = new MTextView(RuntimeEnvironment.getApplication());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 400));
		view.setTextAndFont(text, Typeface.DEFAULT, 20);
		// Four character widths plus 2 pixels: if one measures 20, the height is 82, room for four
		// but not a fifth.
		int height = 4 * (int) view.getPaint().measureText("\u4e00") + 2;
		view.layout(0, 0, 200, height);
		return view;
	}

	private static ContentActivity open(Intent intent) {
		ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
		// Runs the work the activity posted to the main looper, so layout is done before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void entryShowsHeadwordAndSensesInColumns() throws Exception {
		String mori = "\u182e\u1823\u1837\u1822";
		ContentActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
				.putExtra("mText", mori).putExtra("cText", " ①马 ②骏马 ③（象棋）马 "));
		assertEquals(Utils.encode18ToE8(mori), ((Vlabel) activity.findViewById(R.id.vlabel2)).getText().toString());
		MTextView text = activity.findViewById(R.id.mTextView2);
		assertFalse(text.isTestMode);
		// The leading and trailing spaces of cText start and end no column, and the view is one
		// font spacing wide per column plus padding.
		assertEquals(Arrays.asList("①马 ", "②骏马 ", "③（象棋）马"), columns(text));
		assertEquals((int) (3 * text.getPaint().getFontSpacing() + text.getPaddingLeft() + text.getPaddingRight()),
				text.getWidth());
	}

	@Test
	public void withoutExtrasShowsTheSampleAndTestModeDrawsBoxes() throws Exception {
		MTextView sample = open(new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class))
				.findViewById(R.id.mTextView2);
		assertTrue(sample.getText().toString().startsWith("asdf acbd\ue821"));
		assertTrue(sample.getText().toString().endsWith("あいうえお"));

		MTextView text = open(new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
				.putExtra("mText", "\u1820").putExtra("cText", "①马").putExtra("testmode", true))
				.findViewById(R.id.mTextView2);
		assertTrue(text.isTestMode);
		RecordingCanvas canvas = new RecordingCanvas();
		text.onDraw(canvas);
		// Test mode adds three boxes for this entry; clearing the flag on the same view removes
		// them.
		assertEquals(3, canvas.rects);
		text.isTestMode = false;
		canvas = new RecordingCanvas();
		text.onDraw(canvas);
		assertEquals(0, canvas.rects);
	}

	@Test
	public void kinsokuKeepsMarksOffTheWrongEndOfAColumn() throws Exception {
		assertEquals(Arrays.asList("一二三四", "五六"), columns(laidOut("一二三四五六")));
		// 。 may not start a column, so 四 moves down to stay in front of it.
		assertEquals(Arrays.asList("一二三", "四。五"), columns(laidOut("一二三四。五")));
		// （ may not end a column, so it moves down with 四.
		assertEquals(Arrays.asList("一二三", "（四五"), columns(laidOut("一二三（四五")));
		assertEquals(Arrays.asList("一二三四", "五（六"), columns(laidOut("一二三四五（六")));
		// Twelve turned Latin letters fit in one column, where only four CJK characters do.
		assertEquals(Arrays.asList("abcdefghijkl", "一"), columns(laidOut("abcdefghijkl一")));
	}

	@Test
	public void cjkStandsUprightOtherTextTurnsAndColumnsAreTrimmed() throws Exception {
		MTextView view = laidOut("一二三ab 四五");
		// The space after the Latin run starts the second column; trimming hides it, while with
		// isTrimLine false it is drawn turned as its own text.
		assertEquals(Arrays.asList("一二三ab", " 四五"), columns(view));
		RecordingCanvas canvas = new RecordingCanvas();
		view.onDraw(canvas);
		// Each CJK character is drawn upright on its own, a Latin run as one rotated text, at the
		// size given to setTextAndFont.
		assertEquals(Arrays.asList("一", "二", "三", "R:ab", "四", "五"), canvas.texts);
		assertEquals(20, canvas.textSize, 0);
		view.isTrimLine = false;
		canvas = new RecordingCanvas();
		view.onDraw(canvas);
		assertEquals(Arrays.asList("一", "二", "三", "R:ab", "R: ", "四", "五"), canvas.texts);
	}

	@Test
	public void newTextIsLaidOutAgainAndLayoutTextIsShown() throws Exception {
		MTextView view = laidOut("一二三四五六");
		view.setText("一");
		assertEquals(Arrays.asList("一"), columns(view));
		RecordingCanvas canvas = new RecordingCanvas();
		view.onDraw(canvas);
		assertEquals(Arrays.asList("一"), canvas.texts);
		// A null text is accepted, and the two-argument constructor takes android:text from the
		// attributes.
		view.setText((CharSequence) null);
		MTextView fromLayout = new MTextView(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "nun").build());
		assertEquals("nun", fromLayout.getText().toString());
	}
}
