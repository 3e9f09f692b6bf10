package com.ralbemex.tool;

import com.ralbemex.ui.DatePickerDialog;

/** Writes the picked prepayment month into its label as yyyy-M. */
public class PerpayDateSelectListener implements DatePickerDialog.OnDateSelectListener {
	private final FragmentHousePrepay fragment;

	public PerpayDateSelectListener(FragmentHousePrepay fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSelected(int year, int month) {
		fragment.perpayTimeView.setText(year + "-" + month);
	}
}
