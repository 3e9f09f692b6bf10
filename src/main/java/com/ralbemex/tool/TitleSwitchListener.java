package com.ralbemex.tool;

import com.ralbemex.ui.CaiyiSwitchTitle;

/** Switches the prepayment form between 等额本息 (tab 0) and 等额本金 (tab 1). */
public class TitleSwitchListener implements CaiyiSwitchTitle.OnTabSelectedListener {
	private final FragmentHousePrepay fragment;

	public TitleSwitchListener(FragmentHousePrepay fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabSelected(int index) {
		// Any index other than 0 counts as 等额本金.
		fragment.isPrincipalAndInterest = index == 0;
	}
}
