package com.ralbemex.tool;

import android.view.View;
import android.widget.AdapterView;

/** Hands the clicked row's index, the shown list and the row's rate to the picker's callback, then closes it. */
public class RateItemClickListener implements AdapterView.OnItemClickListener {
	private final HousePerpayRateDialogActicity activity;

	public RateItemClickListener(HousePerpayRateDialogActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// selectedTab must match the list shown. position indexes both the names and the rates, so
		// the two arrays must line up.
		Float[] rates = activity.selectedTab == 0 ? HousePerpayRateDialogActicity.commercialRates
				: HousePerpayRateDialogActicity.fundRates;
		// callback is static and must be set before any click, or this throws
		// NullPointerException.
		HousePerpayRateDialogActicity.callback.onRateSelected(position, activity.rateItems,
				rates[position]);
		activity.finish();
	}
}
