/*
 * Fills two custom text views from the launching Intent's extras. The mText string goes into the
 * Vlabel heading. The cText string gets line breaks before circled numbers and goes into the
 * MTextView body. Both strings pass through Utils.encode18ToE8 and use the default typeface. With
 * no extras, the activity shows fixed sample text instead.
 */
package com.dorrorel.mcdic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorrorel.aron.mtext.MTextView;

public class ContentActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		String tmpstr;
		Log.d("MTextView", "MTextView1");
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		MTextView mTextView = (MTextView) findViewById(R.id.mTextView2);
		mTextView.setTextSize(Constants.DEFAULT_FONT_SIZE);
		mTextView.setTypeface(Utils.getDefaultTypeface(this));
		// getExtras returns null when the Intent carries no extras, which selects the sample-text
		// branch; in that branch the Vlabel is left as the layout defines it.
		if (b == null) {
			tmpstr = Utils.encode18ToE8("\u1820\u1837\u1822\u182d\u1824\u1828\u1830\u1824\u1836\u1824\u182f");
			mTextView.setText(Utils.encode18ToE8("asdf acbd" + tmpstr + "fdsd sdfsdf asd asd あいうえお"));

		} else {
			Log.d("MTextView", "MTextView2");
			Vlabel udfSubtitle = (Vlabel) findViewById(R.id.vlabel2);
			udfSubtitle.setTypeface(Utils.getDefaultTypeface(this));
			tmpstr = b.getString("mText");
			udfSubtitle.setText(Utils.encode18ToE8(tmpstr));
			// getBoolean gives false when the testmode key is absent.
			mTextView.isTestMode = b.getBoolean("testmode");
			// A missing cText key makes getString return null and trim throw, so callers must
			// supply it. Each circled numeral from ② to ⑩ gets a newline before it and ① does not,
			// so '①a②b' becomes '①a', newline, '②b'.
			tmpstr = b.getString("cText").
					trim().
					replaceAll("②", "\n②").
					replaceAll("③", "\n③").
					replaceAll("④", "\n④").
					replaceAll("⑤", "\n⑤").
					replaceAll("⑥", "\n⑥").
					replaceAll("⑦", "\n⑦").
					replaceAll("⑧", "\n⑧").
					replaceAll("⑨", "\n⑨").
					replaceAll("⑩", "\n⑩"); 
			mTextView.setTextAndFont(Utils.encode18ToE8(tmpstr),
					Utils.getDefaultTypeface(this),
					Constants.DEFAULT_FONT_SIZE);
		}
	}
}
