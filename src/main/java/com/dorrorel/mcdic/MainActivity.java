/*
 * Dictionary lookup screen: each edit of the input field is converted, shown in a vertical label,
 * and after a short pause used to query the DAO, whose results fill a horizontal row of candidate
 * labels in pages of 20. Every edit cancels and reschedules two timers, a 300 ms one that shows a
 * toast and a 500 ms one that closes it and loads the first page. Paging buttons at the row's ends
 * load the next or previous page, and three counters track which slice of the results is shown.
 * Clicking a candidate opens ContentActivity with the record's texts and the test-mode flag.
 */
package com.dorrorel.mcdic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

	CDbHelper dbh;
	private Timer mTimer;
	private Timer mTimerToast;
	private Toast mToast;
	private Vlabel vlabel;
	/**
	 * Shown window of the result set: mCandidateStartIndex is the first shown result,
	 * mCurrentCandidateCount how many are shown, mTotalCandidateCount the query's total. A
	 * go-after button ends the row exactly when start + current < total, and a go-before button
	 * heads it exactly when start > 0.
	 */
	private int mCurrentCandidateCount = 0;
	private int mTotalCandidateCount = 0;
	private int mCandidateStartIndex = 0;
	private CDicDao myDao;
	CustomKeyboard mCustomKeyboard;
	private LinearLayout mLinearLayout = null;
	private String conditionText;
	Handler mHandler;
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Log.d("Life Cycle", "Create");
		myDao = new CDicDao(this.getApplicationContext());
		try {
			myDao.open();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the keyboard and text listener are never attached.
			return;
		}
		mLinearLayout = (LinearLayout) this.findViewById(R.id.line);
		vlabel = (Vlabel) this.findViewById(R.id.vlabel1);
		vlabel.setTypeface(Utils.getDefaultTypeface(this));
		EditText input = (EditText) findViewById(R.id.input);

		// CreateCustomKeyboard
		mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview,
				R.xml.mnkbd_small, R.xml.mnkbd_large);
		// Register Edittext
		mCustomKeyboard.registerEditText(R.id.input);

		input.addTextChangedListener(new TextChangeListener());

	}

	@Override
	public void onBackPressed() {
		// find the displayed keyboard and close it
		if (mCustomKeyboard != null && mCustomKeyboard.isCustomKeyboardVisible()) {
			mCustomKeyboard.hideCustomKeyboard();}
		else {
				this.finish();
				}
	}

	/**
	 * Stops the pending lookup and toast and closes the dictionary.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTimer != null)
			mTimer.cancel();
		if (mTimerToast != null)
			mTimerToast.cancel();
		if (mHandler != null)
			mHandler.removeCallbacksAndMessages(null);
		if (myDao.mDb != null)
			myDao.close();
	}

	public class TextChangeListener implements TextWatcher {

		@SuppressLint("ShowToast")
		@Override
		public void afterTextChanged(Editable s) {
			// The row is cleared on every edit, so old candidates vanish even when the new query
			// finds none.
			mLinearLayout.removeAllViews();
			conditionText = Utils.convertEnglishToMongolian(s.toString());
			vlabel.setText(Utils.encode18ToE8(conditionText));
			vlabel.invalidate();
			if (conditionText == null || conditionText.length() == 0) {
				if (mToast != null) {
					mToast.cancel();
					mToast = null;
				}
			} else {
				// The raw, unconverted input is compared; a match flips test mode instead of
				// searching.
				if (s.toString().compareTo(PASSWORD) == 0) {
					isTestMode = !isTestMode;
					Toast t;
					if (isTestMode)
						t = Toast.makeText(MainActivity.this,
							"test mode on", Toast.LENGTH_SHORT);
					else
						t = Toast.makeText(MainActivity.this, "test mode off",
								Toast.LENGTH_SHORT);
					t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
					t.show();
					Log.d("testmode", "change");
				} else {
					// Cancelling before rescheduling means only an edit followed by a pause
					// triggers the toast and the lookup.
					if (mTimer != null)
						mTimer.cancel();
					mTimer = new Timer();
					mTimer.schedule(new CandidateFillTask(), 500);
					if (mTimerToast != null)
						mTimerToast.cancel();
					mTimerToast = new Timer();
					mTimerToast.schedule(new ToastTask(), 300);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}

	private class ToastTask extends TimerTask {
		public ToastTask() {
			// The task is built in afterTextChanged on the main thread, so this Handler posts back
			// to it and the toast is created there.
			toastHandler = new Handler();

		}

		@Override
		public void run() {
			toastHandler.post(new Runnable() {
				@Override
				public void run() {
					mToast = new Toast(MainActivity.this);
					LayoutInflater inflater = getLayoutInflater();
					View toastView = inflater.inflate(R.layout.toast_layout,
							(ViewGroup) findViewById(R.id.toast_layout_root));
					mToast.setView(toastView);
					mToast.setDuration(Toast.LENGTH_SHORT);
					mToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, -100);
					mToast.show();
				}
			});
		}
	}

	/**
	 * The next-page button always goes at the end of the row.
	 */
	public void addGoAfterButton() {
		String CandidateText = "\u1801\u1828\u1821\u1829 \u1824\u182f\u1820\u1828\u1801";
		addCandidateView(mLinearLayout.getChildCount(), CandidateText,
				new GoAfterListener());
	}

	public void addGoBeforeButton() {
		String CandidateText = "\u1801\u182a\u1824\u1834\u1820\u182c\u1824\u1801";
		addCandidateView(0, CandidateText, new GoBeforeListener());
	}

	/**
	 * A position at or past the child count appends, so callers can pass getChildCount() to add at
	 * the end.
	 */
	public void addCandidateView(int position, String text,
			View.OnClickListener clickListener) {
		Vlabel candidate = new Vlabel(MainActivity.this, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(5, 0, 0, 0);
		candidate.setText(Utils.encode18ToE8(text));
		candidate.setTextSize(20);
		candidate.setBackgroundResource(R.drawable.condidata);
		candidate.setLayoutParams(lp);
		candidate.setTypeface(Utils.getDefaultTypeface(this));
		candidate.setOnClickListener(clickListener);
		if (position >= mLinearLayout.getChildCount()) {
			mLinearLayout.addView(candidate);
		} else {
			mLinearLayout.addView(candidate, position);
		}
	}

	public class GoBeforeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			List<CDicRecord> mCdicList;
			// Both end buttons are removed first, using the same tests that added them, so the row
			// holds only candidates during the trim and refill.
			if (mCurrentCandidateCount + mCandidateStartIndex < mTotalCandidateCount)
				mLinearLayout.removeViewAt(mLinearLayout.getChildCount() - 1);
			if (mCandidateStartIndex > 0)
				mLinearLayout.removeViewAt(0);
			// When a step would show more than 500, a step's worth is trimmed from the tail, and
			// more can then be reached by going forward again.
			if (mCurrentCandidateCount + LENGTH_ONE_STEP > MAX_CANDIDATE_COUNT) {
				mLinearLayout.removeViews(
						mLinearLayout.getChildCount() - LENGTH_ONE_STEP, LENGTH_ONE_STEP);
				mCurrentCandidateCount -= LENGTH_ONE_STEP;
				// the paging cursor steps back over the trimmed tail
				myDao.mCursor.move(-LENGTH_ONE_STEP);
				addGoAfterButton();
			}
			Log.d("mCandidateStartIndex",
					Integer.toString(mCandidateStartIndex));
			try {
				// The result is added at index 0 from last to first, so the page keeps its order
				// ahead of the current candidates.
				mCdicList = myDao.getRecordListBefor(mCandidateStartIndex,
						LENGTH_ONE_STEP);

			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			for (int i = mCdicList.size() - 1; i >= 0; i--) {
				CDicRecord cdic = mCdicList.get(i);
				addCandidateView(0, Utils.encode18ToE8(cdic.getMn()),
						new CandidateClickListener(cdic));

			}
			// E.g. start 40 with 500 shown: the tail trim leaves 480, 20 fetched make 500 again,
			// start becomes 20, and a go-before button returns since 20 > 0.
			mCandidateStartIndex -= mCdicList.size();
			mCurrentCandidateCount += mCdicList.size();
			if (mCandidateStartIndex > 0)
				addGoBeforeButton();

		}

	}

	/**
	 * Shows the next page, trimming 20 candidates from the front when it would show more than 500
	 * and moving the start index past them.
	 */
	public class GoAfterListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (myDao == null) {
				Log.d("myDao", "mydao is null");
				return;
			}
			int step = 1;
			List<CDicRecord> mCdicList;
			if (mCurrentCandidateCount + mCandidateStartIndex < mTotalCandidateCount)
				mLinearLayout.removeViewAt(mLinearLayout.getChildCount() - 1);
			if (mCandidateStartIndex > 0)
				mLinearLayout.removeViewAt(0);
			// E.g. start 0 with 500 shown: 20 leading candidates go, start becomes 20, 480 remain,
			// and the fetch brings the count back to 500.
			if (mCurrentCandidateCount + LENGTH_ONE_STEP > MAX_CANDIDATE_COUNT) {
				mLinearLayout.removeViews(0, LENGTH_ONE_STEP);
				mCandidateStartIndex += LENGTH_ONE_STEP;
				mCurrentCandidateCount -= LENGTH_ONE_STEP;
				addGoBeforeButton();
			}
			try {
				mCdicList = myDao.getRecordList(LENGTH_ONE_STEP);
				for (int i = 0; i < mCdicList.size(); i++) {
					CDicRecord cdic = mCdicList.get(i);
					addCandidateView(mLinearLayout.getChildCount(),
							Utils.encode18ToE8(cdic.getMn()),
							new CandidateClickListener(cdic));
				}
				mCurrentCandidateCount += mCdicList.size();
				// The go-after button returns only if results remain past the window.
				if (mCandidateStartIndex + mCurrentCandidateCount < mTotalCandidateCount)
					addGoAfterButton();
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("Error step ", Integer.toString(step));
				Log.d("Error i    ", e.getMessage());
				return;
			}

		}

	}

	private class CandidateFillTask extends TimerTask {

		public CandidateFillTask() {
			// Built on the main thread in afterTextChanged, so the posted lookup runs there and
			// may touch views.
			mHandler = new Handler();
		}

		@Override
		public void run() {

			mHandler.post(new Runnable() {

				@Override
				public void run() {
					List<CDicRecord> mCdicList = null;
					if (mToast != null) {
						mToast.cancel();
						mToast = null;
						Log.d("CandidateFillTask", "close toast");
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					// A new query always starts its window at the first result.
					mCandidateStartIndex = 0;
					if (myDao == null || conditionText == null
							|| conditionText.length() == 0) {
						return;
					}
					try {
						// query returns the total number of matches, which decides below whether
						// anything is shown and whether paging is offered.
						mTotalCandidateCount = myDao.query(conditionText);
					} catch (Exception e) {
						e.printStackTrace();
						Log.d("Error i    ", e.getMessage());
					}
					if (mTotalCandidateCount <= 0) {
						return;
					}
					mCdicList = myDao.getRecordList(LENGTH_ONE_STEP);
					for (int i = 0; i < mCdicList.size(); i++) {
						CDicRecord cdic = mCdicList.get(i);
						addCandidateView(mLinearLayout.getChildCount(),
								Utils.encode18ToE8(cdic.getMn()),
								new CandidateClickListener(cdic));
					}

					// Assigned rather than added, since this is the first page of a fresh query.
					mCurrentCandidateCount = mCdicList.size();
					if (mCurrentCandidateCount + mCandidateStartIndex < mTotalCandidateCount)
						addGoAfterButton();
				}

			});
		}
	}

	/**
	 * Holds the two texts of one record and passes them to ContentActivity under the extras
	 * "mText" and "cText".
	 */
	public class CandidateClickListener implements View.OnClickListener {
		private String mText, cText;

		public CandidateClickListener(String mText, String cText) {
			this.mText = mText;
			this.cText = cText;
		}

		public CandidateClickListener(CDicRecord cdic) {
			this.mText = cdic.getMn();
			this.cText = cdic.getCn();
		}

		@Override
		public void onClick(View v) {
			try {
				Log.d("click", cText);
				Intent intent = new Intent(MainActivity.this,
						ContentActivity.class);
				intent.putExtra("mText", mText);
				intent.putExtra("cText", cText);
				intent.putExtra("testmode", isTestMode);
				startActivity(intent);
			} catch (Exception e) {

			}

		}

	}

	/**
	 * Page size for every fetch and the cap on candidates in the row at once (25 pages).
	 */
	private static final int LENGTH_ONE_STEP = 20;
	private static final int MAX_CANDIDATE_COUNT = 500;
	Handler toastHandler;
	private String PASSWORD = "arigvnsvyvl";
	/**
	 * Flipped by the matching input in afterTextChanged and sent with each candidate click.
	 */
	public boolean isTestMode=false;

}
