/*
 * Builds a fresh dialog on each show call, with two NumberPickers side by side that both start at
 * the current month. The listener is called only when the confirm button is pressed; cancel just
 * closes the dialog.
 */
package com.ralbemex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/** A titled year-month picker; the picked month (1-12) goes to the listener. */
public class DatePickerDialog {

	public interface OnDateSelectListener {
		void onDateSelected(int year, int month);
	}

	private final Context context;
	private final String title;
	private final OnDateSelectListener listener;

	public DatePickerDialog(Context context, String title, OnDateSelectListener listener) {
		this.context = context;
		this.title = title;
		this.listener = listener;
	}

	public void show() {
		Calendar now = Calendar.getInstance();
		final NumberPicker yearPicker = picker(1990, 2060, now.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so the +1 makes March, which is 2 there, show as 3.
		final NumberPicker monthPicker = picker(1, 12, now.get(Calendar.MONTH) + 1);
		LinearLayout pickers = new LinearLayout(context);
		// -2 is LayoutParams.WRAP_CONTENT; width 0 with weight 1 gives each picker half the row.
		pickers.addView(yearPicker, new LinearLayout.LayoutParams(0, -2, 1));
		pickers.addView(monthPicker, new LinearLayout.LayoutParams(0, -2, 1));
		new AlertDialog.Builder(context).setTitle(title).setView(pickers)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Reads the pickers' values at the moment of the click, not when the
						// dialog was built.
						listener.onDateSelected(yearPicker.getValue(), monthPicker.getValue());
					}
				}).show();
	}

	private NumberPicker picker(int min, int max, int value) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		return picker;
	}
}
