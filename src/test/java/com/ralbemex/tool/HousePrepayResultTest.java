/*
 * Fills the prepayment form for 100万 over 240 months with 20万 prepaid, and checks the ten figures
 * on the result screen for each method, style and choice. It also tests the picture save and reset
 * buttons. calculate drives the form through HousePrepayFormTest's helpers, and assertFigures
 * pairs each expected string with the view at the same index in FIGURES.
 */
package com.ralbemex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.ralbemex.fenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.DataInputStream;
import java.io.FileInputStream;

/** 100万 at 4.9% over 240 months, first payment 2015-10, prepaid in 2016-10; figures worked out by hand. */
@RunWith(RobolectricTestRunner.class)
public class HousePrepayResultTest {

	/**
	 * The order must match the expected arrays: index i of each array is checked against
	 * FIGURES[i].
	 */
	private static final int[] FIGURES = { R.id.house_prepay_money, R.id.house_perpay_stage,
			R.id.house_perpay_rate, R.id.house_perpay_discount, R.id.old_pay_time,
			R.id.next_month_pay, R.id.new_month_reduce, R.id.new_pay_time, R.id.need_once_pay,
			R.id.interest };

	private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	public HousePrepayResultTest() {
		Screens.click(main, R.id.main_tab_prepay);
	}

	/** Fills the form as a user does; tab 1 is 等额本金, style 0 full repayment, choice 0 缩短期限. */
	private HousePrepayResultActivity calculate(int tab, int style, int choice) {
		Screens.type(main, R.id.house_prepay_money, "100");
		HousePrepayFormTest.chooseOption(main, R.id.house_perpay_stage_click, 7);
		HousePrepayFormTest.pickMonth(main, R.id.house_perpay_time_perpay, 2016, 10);
		((ViewGroup) main.findViewById(R.id.house_perpay_tab)).getChildAt(tab).performClick();
		HousePrepayFormTest.chooseOption(main, R.id.house_perpay_style, style);
		// The advance amount is typed even for full repayment, where the check in
		// badInputGivesToastAndOpensNothing does not apply.
		Screens.type(main, R.id.advance_money, "20");
		main.findViewById(choice == 0 ? R.id.rb_small_time : R.id.rb_small_money).performClick();
		Screens.click(main, R.id.houseloan_calculate);
		return Screens.follow(main, HousePrepayResultActivity.class);
	}

	/** The rates are floats, so money may differ from the hand figures by a few fen. */
	private static void assertFigures(String[] expected, HousePrepayResultActivity result) {
		for (int i = 0; i < expected.length; i++) {
			String shown = Screens.text(result, FIGURES[i]);
			// Strings with a dash are year-month labels and must match exactly. All others are
			// compared as numbers within 0.05, or 5 fen.
			if (expected[i].contains("-")) {
				assertEquals(expected[i], shown);
			} else {
				assertEquals(Double.valueOf(expected[i]), Double.valueOf(shown), 0.05);
			}
		}
	}

	@Test
	public void fullRepaymentShowsItsFiguresAndSavesPicture() throws Exception {
		HousePrepayResultActivity result = calculate(0, 0, 0);
		// 12 payments from 2015-10 to 2016-9 give 6544.44 × 12 ≈ 78533.29 paid, and 240 months
		// from 2015-10 end in 2035-9.
		assertFigures(new String[] { "78533.29", "48327.62", "6544.44", "0.00", "2035-9",
				"0.00", "0.00", "2016-10", "973754.33", "518378.10" }, result);
		// The monthly-drop row is hidden for equal instalments, whose drop is 0.00.
		assertEquals(View.GONE, result.findViewById(R.id.ll_old_reduce).getVisibility());

		// The save writes only when storage reads as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Screens.click(result, R.id.save_pic);
		File folder = new File(Environment.getExternalStorageDirectory(), "tools/image");
		assertEquals("图片保存在" + folder, ShadowToast.getTextOfLatestToast());
		FileInputStream png = new FileInputStream(folder.listFiles()[0]);
		// readInt takes the file's first four bytes big-endian, so this compares the file's
		// header.
		assertEquals(0x89504E47, new DataInputStream(png).readInt());
		png.close();

		Screens.click(result, R.id.reset);
		assertTrue(result.isFinishing());
	}

	@Test
	public void everyOtherMethodAndStyleComputesItsOwnFigures() {
		// Partial repayment needs 200,000 plus this month's 6544.44 paid at once, giving
		// 206544.44.
		assertFigures(new String[] { "78533.29", "48327.62", "6544.44", "0.00", "2035-9",
				"6540.25", "0.00", "2030-2", "206544.44", "239147.54" }, calculate(0, 1, 0));
		assertFigures(new String[] { "78533.29", "48327.62", "6544.44", "0.00", "2035-9",
				"5191.18", "0.00", "2035-9", "206544.44", "107190.41" }, calculate(0, 1, 1));
		// The 12 months paid so far carry interest 0.0040833 × (12 × 1,000,000 − 4166.67 × 66) ≈
		// 47877.08, plus 50,000 principal.
		assertFigures(new String[] { "97877.08", "47877.08", "8250.00", "17.01", "2035-9",
				"0.00", "0.00", "2016-10", "953879.17", "440285.42" }, calculate(1, 0, 0));
		// The 13th payment is 4166.67 + 950,000 × 0.0040833 ≈ 8045.83, and 200,000 more gives
		// 208045.83.
		assertFigures(new String[] { "97877.08", "47877.08", "8250.00", "17.01", "2035-9",
				"7212.15", "17.01", "2031-9", "208045.83", "166191.67" }, calculate(1, 1, 0));
		assertFigures(new String[] { "97877.08", "47877.08", "8250.00", "17.01", "2035-9",
				"6331.10", "13.42", "2035-9", "208045.83", "93100.00" }, calculate(1, 1, 1));
	}

	@Test
	public void discountMultipliesTheRate() {
		// 6278.02 is the 240-month payment at about 4.41%, which is 0.9 × 4.9%.
		HousePrepayFormTest.chooseOption(main, R.id.house_perpay_discount, 11);
		assertEquals("6278.02", Screens.text(calculate(0, 0, 0), R.id.house_perpay_rate));
	}

	@Test
	public void originalLastMonthIsTheTermsLastPayment() {
		Screens.type(main, R.id.house_prepay_money, "100");
		Screens.click(main, R.id.houseloan_calculate);
		HousePrepayResultActivity result = Screens.follow(main, HousePrepayResultActivity.class);
		// 24 payments counted from 2015-10 end in 2017-9.
		assertEquals("2017-9", Screens.text(result, R.id.old_pay_time));

		// With storage removed, the save stops at a toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Screens.click(result, R.id.save_pic);
		assertEquals("请检查内存卡是否存在", ShadowToast.getTextOfLatestToast());
	}
}
