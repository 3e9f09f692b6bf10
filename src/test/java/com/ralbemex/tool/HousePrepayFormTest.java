/*
 * Checks the prepayment form: the label each control shows after a choice, the rate picker and
 * rate table screens, the caps on a typed term and rate, and the toasts that block a calculation.
 * The constructor moves each fresh MainActivity to the prepay tab before its test runs.
 * chooseOption and pickMonth are shared with HousePrepayResultTest, which fills the same form.
 */
package com.ralbemex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.ralbemex.fenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HousePrepayFormTest {

	private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	public HousePrepayFormTest() {
		Screens.click(main, R.id.main_tab_prepay);
	}

	/**
	 * Relies on the click opening a list dialog, so the latest dialog is the one just shown; which
	 * is the item's index.
	 */
	static void chooseOption(MainActivity main, int id, int which) {
		Screens.click(main, id);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	/**
	 * The dialog's view holds the year picker as child 0 and the month picker as child 1. setValue
	 * is called on them directly, so the month reaches the form only through the positive button.
	 */
	static void pickMonth(MainActivity main, int id, int year, int month) {
		Screens.click(main, id);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup pickers = (ViewGroup) shadowOf(dialog).getView();
		((NumberPicker) pickers.getChildAt(0)).setValue(year);
		((NumberPicker) pickers.getChildAt(1)).setValue(month);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work posted to the main looper, so the label is updated before the caller reads it.
		Screens.idle();
	}

	/**
	 * Tab 0 lists commercial rates and tab 1 provident-fund rates. The picker is returned so the
	 * caller can check that it closed.
	 */
	private HousePerpayRateDialogActicity pickRate(int tab, int row) {
		Screens.click(main, R.id.image_rate);
		HousePerpayRateDialogActicity picker = Screens.follow(main, HousePerpayRateDialogActicity.class);
		((ViewGroup) picker.findViewById(R.id.house_dialog_tab)).getChildAt(tab).performClick();
		ListView list = (ListView) picker.findViewById(R.id.list_dialog_list);
		// The row index doubles as both position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return picker;
	}

	@Test
	public void everyControlChangesItsLabel() {
		// Option 7 is 240 months.
		chooseOption(main, R.id.house_perpay_stage_click, 7);
		assertEquals("20年(240期)", Screens.text(main, R.id.house_perpay_stage_click));
		chooseOption(main, R.id.house_perpay_discount, 5);
		assertEquals("7折", Screens.text(main, R.id.house_perpay_discount));

		HousePerpayRateDialogActicity picker = pickRate(1, 2);
		assertEquals("15年6月公积金贷款利率", Screens.text(main, R.id.house_perpay_rate_click));
		assertTrue(picker.isFinishing());

		pickMonth(main, R.id.house_perpay_time_first, 2016, 3);
		pickMonth(main, R.id.house_perpay_time_perpay, 2017, 12);
		assertEquals("2016-3", Screens.text(main, R.id.house_perpay_time_first));
		assertEquals("2017-12", Screens.text(main, R.id.house_perpay_time_perpay));

		chooseOption(main, R.id.house_perpay_style, 1);
		assertEquals("部分提前还清", Screens.text(main, R.id.house_perpay_style));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_style_content).getVisibility());
	}

	/** 100万 over 240 months paid from the first month: 5.65% (15年5月) and 3.25% (15年8月公积金). */
	@Test
	public void pickedRatesAreTheBenchmarksOfTheirMonth() {
		// house_perpay_rate on the result screen holds the monthly payment, not the rate.
		Screens.type(main, R.id.house_prepay_money, "100");
		chooseOption(main, R.id.house_perpay_stage_click, 7);
		pickRate(0, 4);
		Screens.click(main, R.id.houseloan_calculate);
		assertEquals("6963.87", Screens.text(Screens.follow(main, HousePrepayResultActivity.class),
				R.id.house_perpay_rate));
		// Each follow takes the oldest started screen not yet taken. The picker's intent is
		// therefore taken before calculate's.
		pickRate(1, 1);
		Screens.click(main, R.id.houseloan_calculate);
		assertEquals("5671.96", Screens.text(Screens.follow(main, HousePrepayResultActivity.class),
				R.id.house_perpay_rate));
	}

	@Test
	public void customTermAndRateOverTheirCapsAreCleared() {
		// Option 0 switches the term to the typed field.
		chooseOption(main, R.id.image_stage, 0);
		Screens.type(main, R.id.house_perpay_stage_write, "361");
		// The check runs as the text is set, with no calculate click, and clears the field.
		assertEquals("", Screens.text(main, R.id.house_perpay_stage_write));
		assertEquals("期数应该在1-360之间", ShadowToast.getTextOfLatestToast());

		// Row 0 of the commercial tab shows the typed rate field instead of a listed rate.
		pickRate(0, 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.house_perpay_rate_write).getVisibility());
		Screens.type(main, R.id.house_perpay_rate_write, "100.5");
		assertEquals("", Screens.text(main, R.id.house_perpay_rate_write));
		assertEquals("利率应该在1-100之间", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badInputGivesToastAndOpensNothing() {
		Screens.click(main, R.id.houseloan_calculate);
		assertEquals("贷款金额不能为空或者0", ShadowToast.getTextOfLatestToast());

		Screens.type(main, R.id.house_prepay_money, "100");
		// 2015-9 lies before the first-payment month the form holds.
		pickMonth(main, R.id.house_perpay_time_perpay, 2015, 9);
		Screens.click(main, R.id.houseloan_calculate);
		assertEquals("提前还款时间不能小于首次还款时间", ShadowToast.getTextOfLatestToast());

		// 2016-10 passes the date check, but the partial style then needs an amount in a field
		// that was left blank.
		pickMonth(main, R.id.house_perpay_time_perpay, 2016, 10);
		chooseOption(main, R.id.house_perpay_style, 1);
		Screens.click(main, R.id.houseloan_calculate);
		assertEquals("请输入提前还款金额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void rateTableOpensAndCloses() {
		Screens.click(main, R.id.show_rate);
		HousePerpayShowRateActivity table = Screens.follow(main, HousePerpayShowRateActivity.class);
		// The rate table lists 17 rates.
		assertEquals(17, ((ListView) table.findViewById(R.id.list_rate)).getAdapter().getCount());
		Screens.click(table, R.id.header_back);
		assertTrue(table.isFinishing());
	}
}
