package com.ralbemex.tool;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Opens the soft keyboard while a custom input has focus, and closes it when focus leaves. */
public class RateFocusListener implements View.OnFocusChangeListener {

	public RateFocusListener(Object owner) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Both calls use v itself: showing needs the focused view, and hiding needs its window
		// token.
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus) {
			imm.showSoftInput(v, 0);
		} else {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
