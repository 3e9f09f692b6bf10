package com.ralbemex.tool;

/** Clears a lone "." from the prepayment amount, as for the loan amount. */
public class AdvanceMoneyWatcher extends MoneyInputWatcher {

	/**
	 * Adds nothing to MoneyInputWatcher, and the fragment is passed on unchanged.
	 */
	public AdvanceMoneyWatcher(FragmentHousePrepay fragment) {
		super(fragment);
	}
}
