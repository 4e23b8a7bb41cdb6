/*
 * Checks three custom views by drawing them onto white bitmaps and reading pixels. darkPixels
 * counts pixels whose red channel is below 128, so MonView's red box does not count, only strokes
 * in dark or other colours. MView is checked through the static CommonArea fields that its redraw
 * fills.
 */
package com.dorrorel.mcdic;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static Bitmap draw(View view, int width, int height) {
		// Layout must run first so the view has its size when drawn.
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static int darkPixels(Bitmap bitmap) {
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				count += Color.red(bitmap.getPixel(x, y)) < 128 ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void vlabelIsOneLineWideAndDrawsItsText() {
		Vlabel label = new Vlabel(context);
		label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 200));
		label.setPadding(3, 0, 4, 0);
		label.setTextSize(20);
		label.setText("abc");
		label.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		// Width is one font spacing plus the 3 + 4 padding; the exact height spec is kept.
		assertEquals((int) label.getPaint().getFontSpacing() + 7, label.getMeasuredWidth());
		assertEquals(200, label.getMeasuredHeight());
		assertTrue(darkPixels(draw(label, label.getMeasuredWidth(), 200)) > 0);
	}

	@Test
	public void mviewSplitsItsTextIntoLinesForAHeightAndDrawsThem() {
		MView view = new MView(context, null);
		view.setText("one two three four five six seven");
		view.redraw(100);
		Paint paint = new Paint();
		paint.setTypeface(Utils.getDefaultTypeface(context));
		paint.setTextSize(24);
		// The height left for text: the view's top and bottom space and one space width come off
		// the 100.
		int valid = 100 - MView.TOP_SPACE - MView.BOTTOM_SPACE - (int) paint.measureText(" ");
		StringBuilder all = new StringBuilder();
		for (String line : CommonArea.lineList) {
			assertTrue(line, paint.measureText(line.trim()) <= valid);
			all.append(line);
		}
		assertTrue(CommonArea.lineList.size() > 2);
		// Splitting drops no word, and the lines end with an added " |".
		assertEquals("one two three four five six seven |", all.toString().trim());
		// Each line takes one font spacing plus 1 pixel of width.
		assertEquals((int) (CommonArea.lineList.size() * (paint.getFontSpacing() + 1)), CommonArea.width);
		Bitmap bitmap = view.getBitmap();
		assertEquals(CommonArea.width, bitmap.getWidth());
		assertEquals(100, bitmap.getHeight());
		assertTrue(darkPixels(bitmap) > 0);
	}

	@Test
	public void monViewDrawsItsTextOnARedBox() {
		MonView view = new MonView(context);
		view.setText("abc");
		Bitmap bitmap = draw(view, 100, 60);
		// The red box leaves a margin: (5,5) stays white while (11,11) is inside it.
		assertEquals(Color.RED, bitmap.getPixel(11, 11));
		assertEquals(Color.WHITE, bitmap.getPixel(5, 5));
		// Red pixels are not counted, so the dark ones come from the text.
		assertTrue(darkPixels(bitmap) > 0);
	}
}
