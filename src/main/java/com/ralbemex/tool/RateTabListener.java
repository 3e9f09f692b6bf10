package com.ralbemex.tool;

import android.widget.ArrayAdapter;

import com.ralbemex.fenqi.R;
import com.ralbemex.ui.CaiyiSwitchTitle;

import java.util.Arrays;

/**
 * Switches the rate picker between commercial (tab 0) and housing-fund (tab 1) rates. The list is
 * a fixed-size view of its array, so a new list and adapter replace the old ones.
 */
public class RateTabListener implements CaiyiSwitchTitle.OnTabSelectedListener {
	private final HousePerpayRateDialogActicity activity;

	public RateTabListener(HousePerpayRateDialogActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int index) {
		// Set first, so RateItemClickListener takes its rates from the same tab as these names.
		activity.selectedTab = index;
		activity.rateItems = Arrays.asList(index == 0 ? HousePerpayRateDialogActicity.commercialRateNames
				: HousePerpayRateDialogActicity.fundRateNames);
		activity.rateAdapter = new ArrayAdapter<String>(activity, R.layout.list_dialog_item,
				activity.rateItems);
		// The old adapter is dropped along with the old list.
		activity.rateList.setAdapter(activity.rateAdapter);
	}
}
