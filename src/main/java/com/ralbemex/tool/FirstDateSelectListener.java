package com.ralbemex.tool;

import com.ralbemex.ui.DatePickerDialog;

/** Writes the picked first-payment month into its label as yyyy-M. */
public class FirstDateSelectListener implements DatePickerDialog.OnDateSelectListener {
	private final FragmentHousePrepay fragment;

	public FirstDateSelectListener(FragmentHousePrepay fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSelected(int year, int month) {
		// Month comes as 1-12 and is not zero-padded, so March gives "-3", not "-03".
		fragment.firstTimeView.setText(year + "-" + month);
	}
}
