/*
 * Drives the loan calculator on the main screen through to its result screen, checking the figures
 * for each repayment method and that a second calculation shows the first one's figure as its last
 * result. Each test gets its own MainActivity from the field. calculate types the two amounts,
 * clicks and follows the screen that was started, and row reads one row of the result list.
 */
package com.ralbemex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbemex.fenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HouseLoanTest {

	private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	private HouseLoanResultActivity calculate(String sdMoney, String gjjMoney) {
		Screens.type(main, R.id.houseloan_sd_money, sdMoney);
		Screens.type(main, R.id.houseloan_gjj_money, gjjMoney);
		Screens.click(main, R.id.houseloan_calculate);
		return Screens.follow(main, HouseLoanResultActivity.class);
	}

	/**
	 * Builds the adapter's view for the position afresh, so it reads what that row would show
	 * without depending on the list having laid out its children.
	 */
	private static String row(HouseLoanResultActivity result, int position, int id) {
		ListView list = (ListView) result.findViewById(R.id.houseloanresult_result);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id))
				.getText().toString();
	}

	@Test
	public void commercialLoanShowsBothMethodsAndKeepsLastResults() {
		HouseLoanResultActivity result = calculate("100", "");
		assertEquals("6544.44元", row(result, 0, R.id.houseloan_result_item_current));
		// Row 1 is the total interest: 6544.44 × 240 ≈ 1,570,665.6, less the 1,000,000 principal,
		// gives about 570,665.7.
		assertEquals("570665.72元", row(result, 1, R.id.houseloan_result_item_current));
		assertEquals("100.00万", row(result, 3, R.id.houseloan_result_item_current));
		assertEquals("上次结果:--", row(result, 0, R.id.houseloan_result_item_last));

		((ViewGroup) result.findViewById(R.id.houseloanresult_tab)).getChildAt(1).performClick();
		// 1,000,000 / 240 = 4166.67 principal a month, so 8250.00 − 4166.67 = 4083.33 is the first
		// month's interest, and 4166.67 × 4083.33 / 1,000,000 ≈ 17.01 is the monthly drop.
		assertEquals("8250.00元, 每月递减17.01元", row(result, 0, R.id.houseloan_result_item_current));
		// Interest falls by 17.01 each month, so the total is 4083.33 × 241 / 2 ≈ 492,041.67.
		assertEquals("492041.67元", row(result, 1, R.id.houseloan_result_item_current));

		HouseLoanResultActivity second = calculate("", "50");
		assertEquals("2835.98元", row(second, 0, R.id.houseloan_result_item_current));
		// The last result is the first calculation's equal-instalment figure, not the 8250.00 left
		// showing on the other tab.
		assertEquals("上次结果:6544.44元", row(second, 0, R.id.houseloan_result_item_last));
	}

	@Test
	public void noAmountGivesToastAndOpensNothing() {
		// Neither amount is typed on this fresh screen, so the amount check fails whatever the
		// term holds.
		Screens.type(main, R.id.houseloan_stage, "");
		Screens.click(main, R.id.houseloan_calculate);
		assertEquals("贷款金额不能为空或者0", ShadowToast.getTextOfLatestToast());
		// Null means the failed check started no result screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
