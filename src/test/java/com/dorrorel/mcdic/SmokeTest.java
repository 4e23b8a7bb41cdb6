package com.dorrorel.mcdic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void lookup() throws Exception {
		ShadowLog.stream = System.out;
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		EditText input = a.findViewById(R.id.input);
		input.setText("mw");
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout line = a.findViewById(R.id.line);
		assertEquals(3, line.getChildCount());
	}
}
