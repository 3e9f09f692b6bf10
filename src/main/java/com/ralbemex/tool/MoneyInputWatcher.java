package com.ralbemex.tool;

import android.text.Editable;
import android.text.TextWatcher;

/** Clears a lone "." from the loan amount, as the rate input does, since it can't be parsed as a number. */
public class MoneyInputWatcher implements TextWatcher {

	public MoneyInputWatcher(FragmentHousePrepay fragment) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only an exact "." is cleared; "1." and ".5" stay. clear fires this watcher again with
		// empty text.
		if (s.toString().equals(".")) {
			s.clear();
		}
	}
}
