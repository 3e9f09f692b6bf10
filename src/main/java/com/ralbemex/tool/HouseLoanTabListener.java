package com.ralbemex.tool;

import com.ralbemex.ui.CaiyiSwitchTitle;

/** Shows the 等额本息 rows for tab 0 and the 等额本金 rows for tab 1. */
public class HouseLoanTabListener implements CaiyiSwitchTitle.OnTabSelectedListener {
	private final HouseLoanResultActivity activity;

	public HouseLoanTabListener(HouseLoanResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int index) {
		// selectedTab keeps the index. Any index but 0 shows the 等额本金 rows.
		activity.selectedTab = index;
		activity.resultList.setAdapter(index == 0 ? activity.installmentAdapter
				: activity.principalAdapter);
	}
}
