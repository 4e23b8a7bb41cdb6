/*
 * Edits the focused EditText from KeyboardView key presses, while focus and click listeners on
 * registered fields show and hide the view. Shift swaps between two layouts that the constructor
 * builds once, and which of them the view holds is the only mode state.
 */
package com.dorrorel.mcdic;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.view.View;
import android.widget.EditText;

/**
 * The on-screen keyboard of the main screen: a KeyboardView showing the small layout, whose shift
 * key switches to the large one and back. Registered inputs take no system soft keyboard.
 */
public class CustomKeyboard {
	private final Activity mHostActivity;
	private final KeyboardView mKeyboardView;
	private final Keyboard mSmallKeyboard;
	private final Keyboard mLargeKeyboard;

	/**
	 * Acts on whichever view has focus, so one listener serves every registered field; with no
	 * focused EditText a press does nothing.
	 */
	private final OnKeyboardActionListener mOnKeyboardActionListener = new OnKeyboardActionListener() {
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			View focus = mHostActivity.getWindow().getCurrentFocus();
			if (!(focus instanceof EditText)) {
				return;
			}
			EditText edittext = (EditText) focus;
			// Is -1 when the field has no selection, hence the guards below; with a range
			// selected, keys work at its start and leave the range in place.
			int start = edittext.getSelectionStart();
			if (primaryCode == Keyboard.KEYCODE_DONE) {
				hideCustomKeyboard();
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
				// Removes the one character before the selection start; at 0 there is none.
				if (start > 0) {
					edittext.getText().delete(start - 1, start);
				}
			} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
				// Compares by reference, so two presses always return to the small layout.
				mKeyboardView.setKeyboard(mKeyboardView.getKeyboard() == mSmallKeyboard ? mLargeKeyboard
						: mSmallKeyboard);
			} else {
				// Any other code is inserted as that one char.
				edittext.getText().insert(Math.max(start, 0), Character.toString((char) primaryCode));
			}
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeUp() {
		}
	};

	public CustomKeyboard(Activity host, int viewid, int layoutid, int largeLayoutid) {
		mHostActivity = host;
		mKeyboardView = (KeyboardView) host.findViewById(viewid);
		mSmallKeyboard = new Keyboard(host, layoutid);
		mLargeKeyboard = new Keyboard(host, largeLayoutid);
		mKeyboardView.setKeyboard(mSmallKeyboard);
		mKeyboardView.setPreviewEnabled(false);
		mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
		// Starts GONE and disabled until a registered field gains focus.
		hideCustomKeyboard();
	}

	public boolean isCustomKeyboardVisible() {
		return mKeyboardView.getVisibility() == View.VISIBLE;
	}

	public void hideCustomKeyboard() {
		mKeyboardView.setVisibility(View.GONE);
		mKeyboardView.setEnabled(false);
	}

	private void showCustomKeyboard() {
		mKeyboardView.setVisibility(View.VISIBLE);
		mKeyboardView.setEnabled(true);
	}

	public void registerEditText(int resid) {
		EditText edittext = (EditText) mHostActivity.findViewById(resid);
		edittext.setShowSoftInputOnFocus(false);
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showCustomKeyboard();
				} else {
					hideCustomKeyboard();
				}
			}
		});
		// After DONE hides the view the field keeps focus, so no focus change follows; a tap
		// brings the keyboard back.
		edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomKeyboard();
			}
		});
	}
}
