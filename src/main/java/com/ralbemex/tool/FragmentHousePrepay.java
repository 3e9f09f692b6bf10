/*
 * Implements a loan prepayment calculator screen. The user enters the loan amount in units of ten
 * thousand, the term, a rate discount, an annual percent rate, the first-payment and prepayment
 * months, and a prepayment style. Option dialogs and the listener inner classes write each choice
 * into shared fields such as stageMonth, discount, perpayRate, isFullRepay and the isCustom flags.
 * The calculate click reads all of these at once, converts amounts to yuan and the annual rate to
 * a monthly percent, then calls one of three calculators. The resulting HousePrepayResultData is
 * passed to HousePrepayResultActivity. remainingBalance supplies repaid principal to the
 * installment formulas, and monthLabel turns month indexes back into yyyy-M text.
 */
package com.ralbemex.tool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.data.HousePrepayResultData;
import com.ralbemex.fenqi.R;
import com.ralbemex.ui.CaiyiSwitchTitle;
import com.ralbemex.ui.DatePickerDialog;
import com.ralbemex.ui.OptionDialog;
import com.ralbemex.ui.OptionDialog.OptionSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fragment is its own click listener: every clickable view bound in bindViews routes to
 * onClick, which dispatches on the view id.
 */
public class FragmentHousePrepay extends Fragment implements View.OnClickListener {
    private CaiyiSwitchTitle switchTitle;

    //贷款金额
    private EditText moneyInput;

    //贷款期限
    TextView stageClick;
    /**
     * Visible only while a custom term is chosen; its text is read into stageMonth only when
     * calculate is pressed.
     */
    EditText stageInput;
    private OptionDialog stageDialog;
    /**
     * When true, stageMonth is taken from stageInput at calculation time instead of from
     * stageMonths.
     */
    private boolean isCustomStage;
    /**
     * Term in months, which is also the number of installments n used by all three calculators.
     */
    private int stageMonth;
    //贷款期限的选项
    private static final String[] stageOptions = { "自定义输入期数", "2年(24期)", "3年(36期)", "4年(48期)",
            "5年(60期)", "10年(120期)", "15年(180期)", "20年(240期)", "30年(360期)" };
    /**
     * Indexes match stageOptions one to one. Index 0 holds a placeholder 0 because that option
     * switches to free entry.
     */
    private static final int[] stageMonths = { 0, 24, 36, 48, 60, 120, 180,
            240, 360 };


    //按揭折扣
    private TextView discountView;
    /**
     * Shared discount dialog; its selection index picks from both discountLabels and
     * discountFactors.
     */
    private OptionDialog discountDialog;
    //按揭折扣数组
    private static final String[] discountLabels = { "无折扣", "1.04倍", "1.1倍",
            "1.2倍", "1.3倍", "7折", "8折", "8.2折", "8.3折", "8.5折", "8.8折", "9折",
            "9.5折" };
    /**
     * Indexes match discountLabels. Each factor multiplies the monthly rate, e.g. 0.85 turns
     * 0.40833 into about 0.34708.
     */
    private static final Float[] discountFactors = { 1.0f, 1.04f, 1.1f, 1.2f,
            1.3f, 0.7f, 0.8f, 0.82f, 0.83f, 0.85f, 0.88f, 0.90f, 0.95f };
    //提前还款方式
    private TextView styleClick;
    /**
     * Two choices; index 0 means full payoff and index 1 means partial prepayment, as decided in
     * PrepayStyleListener.
     */
    private OptionDialog styleDialog;
    private TextView styleView;
    private static final String[] prepayStyles = { "一次性还清", "部分提前还清" };
    //提前还款方式的布局
    private LinearLayout styleContent;

    /**
     * True means full payoff. PrepayStyleListener keeps it in step with the visibility of
     * styleContent.
     */
    private boolean isFullRepay = true;
    /**
     * True selects the equal-installment (本息) path and false the equal-principal (本金) path. The
     * value is also sent to the result screen as the isBenXi extra.
     */
    boolean isPrincipalAndInterest = true;

    //还款利率
    TextView rateClick;
    EditText rateInput;
    private boolean isCustomRate;
    /**
     * Annual rate in percent, such as 4.9. It is divided by 12 at calculation time to get the
     * monthly percent the calculators expect.
     */
    float perpayRate;
    /**
     * Kept in a field so the old watcher can be detached before another is attached or before
     * leaving custom mode.
     */
    RateInputWatcher rateWatcher;
    /**
     * Indexes match rateLabels and fundRateLabels. Index 0 is a placeholder for the custom-entry
     * option; in the shown code only index 1 is read, by resetForm.
     */
    private static final Float[] interestRates = { 0.0f,
            4.9f, 5.15f, 5.40f, 5.65f, 5.90f, 6.15f, 6.55f };
    private static final String[] rateLabels = { "自定义输入利率", "15年10月基准利率", "15年8月基准利率",
            "15年6月基准利率", "15年5月基准利率", "15年3月基准利率", "14年11月基准利率", "12年7月基准利率" };
    private static final String[] fundRateLabels = { "自定义输入利率", "15年10月公积金贷款利率",
            "15年8月公积金贷款利率", "15年6月公积金贷款利率", "15年5月公积金贷款利率", "15年3月公积金贷款利率",
            "14年11月公积金贷款利率", "12年7月公积金贷款利率" };
    private TextView stageWan;
    /**
     * Together with stageWan, shown only while its custom input field is visible.
     */
    private TextView rateSign;


    /**
     * Receives the choice made in the rate dialog activity. The handler is registered through a
     * static setter just before that activity starts.
     */
    class RateSelectHandler implements
            HousePerpayRateDialogActicity.OnRateSelectedListener {

        @Override
        public void onRateSelected(int which, List<String> optionstrs,
                float rate) {
            Log.i("houseloan_calculate", "rate--回调" + rate);
            // Option 0 switches to free text entry. The previous watcher is detached before a new
            // one is attached, so only one is ever active.
            if (which == 0) {
                isCustomRate = true;
                rateInput.setVisibility(View.VISIBLE);
                rateClick.setVisibility(View.GONE);
                rateInput.setText("");
                rateInput.setSelection(0);
                rateInput.requestFocus();
                rateSign.setVisibility(View.VISIBLE);
                if (rateWatcher != null) {
                    rateInput.removeTextChangedListener(rateWatcher);
                }
                rateWatcher = new RateInputWatcher();
                rateInput.addTextChangedListener(rateWatcher);
                rateInput.setOnFocusChangeListener(new RateFocusListener(this));
            } else {
                isCustomRate = false;
                // A preset rate is stored as given, as an annual percent; onClick divides it by
                // 12.
                perpayRate = rate;
                if (rateWatcher != null) {
                    rateInput.removeTextChangedListener(rateWatcher);
                }
                rateInput.setVisibility(View.GONE);
                rateClick.setVisibility(View.VISIBLE);
                rateSign.setVisibility(View.GONE);
                rateClick.setText(optionstrs
                        .get(which));
            }
        }

    }

    class RateInputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            String editStr = s.toString();
            // A lone decimal point is cleared because Float.valueOf(".") would throw a
            // NumberFormatException in the parse below.
            if (s.toString().length() == 1 && editStr.equals(".")) {
                s.clear();
            } else {
                if (editStr != null && !editStr.equals("")) {
                    float rate = Float.valueOf(editStr);
                    // A rate above 100 percent is erased and a toast is shown; values from 0 to
                    // 100 are kept.
                    if (rate>100) {
                        s.clear();
                        Toast.makeText(getActivity(), "利率应该在1-100之间", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }

    }

    private EditText advanceMoneyInput;
    TextView firstTimeView;

    private DatePickerDialog firstDateDialog;


    private RadioButton smallTimeRadio;

    private RadioButton smallMoneyRadio;
    TextView perpayTimeView;

    private DatePickerDialog perpayDateDialog;
    /**
     * Rebuilt on every calculation and passed to the result activity as an extra.
     */
    private HousePrepayResultData resultData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied
        // against the container.
        View prepayView = inflater.inflate(R.layout.house_prepay_fragment,
                null);
        // 贷款期限弹出框
        stageDialog = new OptionDialog(getActivity(), "贷款期限",
                new StageSelectListener());
        stageDialog.setOptions(Arrays.asList(stageOptions));

        discountDialog = new OptionDialog(getActivity(), "折扣",
                new DiscountSelectListener());
        discountDialog.setOptions(Arrays.asList(discountLabels));

        styleDialog = new OptionDialog(this.getActivity(), "提前还款方式",
                new PrepayStyleListener());
        styleDialog.setOptions(Arrays.asList(prepayStyles));

        // bindViews must run before resetForm, because resetForm writes to the views bound there
        // and they are still null before binding.
        bindViews(prepayView);
        resetForm();
        return prepayView;
    }

    private void resetForm() {
        moneyInput.setText("");
        // Index 1 selects the 24-month term in both the label and the stageMonth value.
        stageClick.setText(stageOptions[1]);
        stageClick.setVisibility(View.VISIBLE);
        stageInput.setVisibility(View.GONE);
        stageMonth = stageMonths[1];

        discountView.setText(discountLabels[0]);
        // The discount field has no initializer. Without this reset it would start at 0 and
        // multiply every rate down to zero.
        discount = 1.0f;

        rateClick.setVisibility(View.VISIBLE);
        rateClick.setText(rateLabels[1]);

        perpayRate = interestRates[1];

        // Both date labels start with the same text, so the default gap between first payment and
        // prepayment is zero months (month = 0).
        firstTimeView.setText("2015-10");
        perpayTimeView.setText("2015-10");

        styleView.setText(prepayStyles[0]);
        styleContent.setVisibility(View.GONE);
        isFullRepay = true;

        smallTimeRadio.setChecked(true);
    }

    private void bindViews(View prepayView) {
        switchTitle = (CaiyiSwitchTitle) prepayView
                .findViewById(R.id.house_perpay_tab);
        // Tab order matters: index 0 is equal installment and index 1 is equal principal.
        ArrayList<String> labelStrings = new ArrayList<String>();
        labelStrings.add("等额本息");
        labelStrings.add("等额本金");
        switchTitle.setTabs(labelStrings,
                new TitleSwitchListener(this));

        moneyInput = (EditText) prepayView
                .findViewById(R.id.house_prepay_money);
        moneyInput.addTextChangedListener(new MoneyInputWatcher(this));

        styleContent = (LinearLayout) prepayView
                .findViewById(R.id.ll_style_content);
        styleContent.setVisibility(View.GONE);

        // styleView and styleClick both look up house_perpay_style, so they are the same TextView.
        // It both opens the style dialog and shows the choice.
        styleView = (TextView) prepayView.findViewById(R.id.house_perpay_style);
        styleView.setText(prepayStyles[0]);

        prepayView.findViewById(R.id.image_stage).setOnClickListener(this);
        stageInput = (EditText) prepayView
                .findViewById(R.id.house_perpay_stage_write);
        stageInput.setVisibility(View.GONE);

        stageClick = (TextView) prepayView.findViewById(R.id.house_perpay_stage_click);
        stageClick.setVisibility(View.VISIBLE);
        stageClick.setOnClickListener(this);

        discountView = (TextView) prepayView
                .findViewById(R.id.house_perpay_discount);
        discountView.setOnClickListener(this);
        discountView.setText(discountLabels[0]);

        styleClick = (TextView) prepayView.findViewById(R.id.house_perpay_style);
        styleClick.setOnClickListener(this);

        rateClick = (TextView) prepayView
                .findViewById(R.id.house_perpay_rate_click);
        rateClick.setVisibility(View.VISIBLE);
        rateClick.setOnClickListener(this);

        rateInput = (EditText) prepayView
                .findViewById(R.id.house_perpay_rate_write);
        rateInput.setVisibility(View.GONE);

        prepayView.findViewById(R.id.image_rate).setOnClickListener(this);

        stageWan = (TextView) prepayView.findViewById(R.id.stage_wan);
        stageWan.setVisibility(View.GONE);
        rateSign = (TextView) prepayView.findViewById(R.id.rate_sign);
        rateSign.setVisibility(View.GONE);

        prepayView.findViewById(R.id.houseloan_calculate)
                .setOnClickListener(this);
        ((TextView) prepayView.findViewById(R.id.header_title)).setText("提前还贷计算器");

        prepayView.findViewById(R.id.header_back).setVisibility(View.INVISIBLE);
        smallTimeRadio = (RadioButton) prepayView.findViewById(R.id.rb_small_time);
        smallTimeRadio.setChecked(true);
        smallMoneyRadio = (RadioButton) prepayView.findViewById(R.id.rb_small_money);

        firstTimeView = (TextView) prepayView
                .findViewById(R.id.house_perpay_time_first);
        firstTimeView.setOnClickListener(this);

        prepayView.findViewById(R.id.show_rate).setOnClickListener(this);
        advanceMoneyInput = (EditText) prepayView.findViewById(R.id.advance_money);
        advanceMoneyInput.addTextChangedListener(new AdvanceMoneyWatcher(this));
        // Both date dialogs take the fragment and a listener. The labels they update must keep the
        // yyyy-M form that onClick splits on "-".
        firstDateDialog = new DatePickerDialog(getActivity(), "首次还款时间",
                new FirstDateSelectListener(this));

        perpayTimeView = (TextView) prepayView
                .findViewById(R.id.house_perpay_time_perpay);
        perpayTimeView.setOnClickListener(this);
        perpayDateDialog = new DatePickerDialog(getActivity(), "提前还款时间",
                new PerpayDateSelectListener(this));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.house_perpay_stage_click:
        case R.id.image_stage:
            stageDialog.show();
            break;
        case R.id.house_perpay_discount:
            discountDialog.show();
            break;
        case R.id.house_perpay_style:
            styleDialog.show();
            break;
        case R.id.house_perpay_rate_click:
        case R.id.image_rate: {
            // The callback must be set before startActivity so the dialog activity can report the
            // choice back to this fragment.
            HousePerpayRateDialogActicity
                    .setRateCallback(new RateSelectHandler());
            Intent intent = new Intent(getActivity(),
                    HousePerpayRateDialogActicity.class);
            getActivity().startActivity(intent);
            break;
        }
        case R.id.house_perpay_time_first:
            firstDateDialog.show();
            break;
        case R.id.house_perpay_time_perpay:
            perpayDateDialog.show();
            break;
        case R.id.show_rate: {
            Intent intent = new Intent(getActivity(), HousePerpayShowRateActivity.class);
            getActivity().startActivity(intent);
            break;
        }
        case R.id.houseloan_calculate: {
            String money = moneyInput.getText().toString();
            //验证贷款金额
            if (money.equals("") || Float.valueOf(money) == 0) {
                Toast.makeText(this.getActivity(), "贷款金额不能为空或者0",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            //验证利率
            if (isCustomRate) {
                String rate = rateInput.getText().toString();
                if (rate.equals("") || Float.valueOf(rate) == 0) {
                    // An empty or zero custom rate falls back to 0.1 (annual percent), as 0 would
                    // make the annuity denominator zero.
                    rate = "0.1";
                }
                perpayRate = Float.valueOf(rate);
            }

            //验证期限
            if (isCustomStage) {
                String stage = this.stageInput.getText().toString();
                // An empty custom term falls back to 24 months, matching the default preset.
                if (stage.equals("")) {
                    stage = "24";
                }
                stageMonth = Integer.valueOf(stage);
            }
            // The date text must have the form year-month; element 0 is the year and element 1 the
            // month.
            String[] firstDate = firstTimeView.getText().toString()
                    .split("-");
            int firstYear = Integer.valueOf(firstDate[0]);
            int firstMonth = Integer.valueOf(firstDate[1]);

            //提前还款的时间
            String perpayDateStr = perpayTimeView.getText().toString();
            String[] perpayDate = perpayDateStr.split("-");
            int perpayYear = Integer.valueOf(perpayDate[0]);
            int perpayMonth = Integer.valueOf(perpayDate[1]);
            // Dates are compared as year * 12 + month indexes, so month boundaries across years
            // compare correctly.
            if (perpayYear * 12 + perpayMonth < firstYear * 12 + firstMonth) {
                Toast.makeText(getActivity(), "提前还款时间不能小于首次还款时间",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // month is the number of installments already paid before the prepayment month. For
            // example, a first payment in month 3 and a prepayment in month 3 of the next year
            // gives 12, so the prepayment falls on installment 13.
            int month = (perpayYear * 12 + perpayMonth) - firstYear * 12 - firstMonth;
            // With month equal to stageMonth or more, no installment would remain on the original
            // schedule, so the request is refused.
            if (month >= stageMonth) {
                Toast.makeText(getActivity(), "提前还款时间不能大于最后还款时间",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            Log.i("houseloan_calculate", "perpayYear======" + perpayYear + "-"
                    + perpayMonth);
            Log.i("houseloan_calculate", "firstYear======" + firstYear + "-"
                    + firstMonth);

            float p = Float.valueOf(money);
            Log.i("houseloan_calculate", "贷款金额money======" + money);
            Log.i("houseloan_calculate", "利率perpayRate======" + perpayRate);
            Log.i("houseloan_calculate", "期次stageDate======" + stageMonth);
            Log.i("houseloan_calculate", "折扣discount======" + discount);
            Log.i("houseloan_calculate", "月month======" + month);

            // 部分提前还款的金额（万元）
            float a = 0;
            // Only partial prepayment needs an amount. For full payoff, a stays 0 and the
            // equal-principal calculator derives the amount itself.
            if (!isFullRepay) {
                String advanceMoney = advanceMoneyInput.getText().toString();
                if (advanceMoney.equals("")) {
                    Toast.makeText(getActivity(), "请输入提前还款金额",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                a = Float.valueOf(advanceMoney);
            }
            // 缩短期限单选按钮; otherwise 月还款额减少
            boolean shortenTerm = smallTimeRadio.isChecked();
            // Absolute index of the prepayment month, used to label the new final month.
            int perpayMonthIndex = perpayYear * 12 + perpayMonth;

            if (isPrincipalAndInterest) {
                // 等额本息
                if (isFullRepay) {
                    // 一次性还清
                    resultData = calculateOnceRepay(p * 10000, stageMonth,
                            perpayRate / 12, discount, month);
                    // A full payoff ends the loan in the prepayment month, so that month becomes
                    // the new last month.
                    resultData.setNewMonthDay(perpayDateStr);
                } else {
                    // 部分提前还款
                    resultData = calcPartialRepay(p * 10000, stageMonth,
                            perpayRate / 12, discount, month, a * 10000,
                            shortenTerm, perpayMonthIndex);
                }
            } else {
                // 等额本金
                resultData = calcPrincipalRepay(p * 10000, stageMonth,
                        perpayRate / 12, discount, month, a * 10000,
                        isFullRepay, shortenTerm, perpayMonthIndex);
            }
            // 原还款期限的最后一期（年-月）
            resultData.setOldMonthDay(monthLabel(firstYear * 12 + firstMonth + stageMonth - 1));
            // The result object is placed in the intent as an extra, which requires
            // HousePrepayResultData to be storable in an Intent.
            Intent intent = new Intent(getActivity(),
                    HousePrepayResultActivity.class);
            intent.putExtra("intentResult", resultData);
            intent.putExtra("isBenXi", isPrincipalAndInterest);
            getActivity().startActivity(intent);
            break;
        }
        default:
            break;
        }
    }

    /** Formats a month counted as year * 12 + month in the yyyy-M form of the date labels. */
    private static String monthLabel(int monthIndex) {
        // The index is decremented first so month 12 stays in its own year. For example, year 10
        // month 12 gives index 132, then 131 / 12 = 10 and 131 % 12 + 1 = 12, producing "10-12".
        return (monthIndex - 1) / 12 + "-" + ((monthIndex - 1) % 12 + 1);
    }

    /**
     * Equal-installment (本息) partial prepayment of advanceAmount (yuan) together with this
     * month's installment. Shortening the term keeps the installment and ends the loan sooner;
     * otherwise the term stays and the installment falls. rate is a monthly percentage.
     */
    private HousePrepayResultData calcPartialRepay(float loanMoney,
            int stageMonth, double rate, float discount, int month,
            float advanceAmount, boolean shortenTerm, int perpayMonthIndex) {
        // The discount scales the monthly rate before any formula uses it.
        rate = rate * discount;
        // Standard annuity installment M = P·r·(1+r)^n / ((1+r)^n − 1) with r = rate / 100. For
        // example, 1,000,000 yuan over 240 months at 0.40833 gives about 6544.4.
        double monthPerpayX = loanMoney * rate * 0.01
                * Math.pow(1 + 0.01 * rate, stageMonth)
                / (Math.pow(1 + 0.01 * rate, stageMonth) - 1);
        Log.i("houseloan_calculate", "本息 部分还款 计算");
        // Principal still owed after this month's installment and the prepayment.
        double restMoney = loanMoney - remainingBalance(loanMoney, stageMonth, rate, month + 1)
                - advanceAmount;
        // A shortened term is rounded up to whole months; 1e-6 keeps an exact count from rounding up.
        int restMonth = shortenTerm ? (int) Math.ceil(-Math.log(1 - restMoney * rate * 0.01
                / monthPerpayX) / Math.log(1 + 0.01 * rate) - 1e-6) : stageMonth - month - 1;
        // New installment that amortizes restMoney over restMonth payments, using the same annuity
        // formula as above.
        double newMonthPerpay = restMoney * rate * 0.01 * Math.pow(1 + 0.01 * rate, restMonth)
                / (Math.pow(1 + 0.01 * rate, restMonth) - 1);
        HousePrepayResultData resultData = new HousePrepayResultData();
        // Interest paid so far equals the installments paid minus the principal those month
        // installments repaid.
        resultData.setHavePaySum(monthPerpayX * month);
        resultData.setHavePayInterest(monthPerpayX * month
                - remainingBalance(loanMoney, stageMonth, rate, month));
        resultData.setMonthPerpay(monthPerpayX);
        resultData.setNextNeedPay(newMonthPerpay);
        // The payment due in the prepayment month is that month's regular installment plus the
        // prepaid principal.
        resultData.setNeedOncePay(monthPerpayX + advanceAmount);
        // The installments the loan had after this month, less the prepayment and the new ones.
        resultData.setInterest((stageMonth - month - 1) * monthPerpayX - advanceAmount
                - restMonth * newMonthPerpay);
        resultData.setNewMonthDay(monthLabel(perpayMonthIndex + restMonth));
        return resultData;
    }

    /**
     * Equal-principal (本金) prepayment together with this month's installment: all that is owed,
     * or advanceAmount (yuan). Shortening the term keeps the monthly principal; otherwise the term
     * stays and the monthly principal falls. rate is a monthly percentage.
     */
    private HousePrepayResultData calcPrincipalRepay(double loanMoney,
            int stageMonth, double rate, float discount, int month,
            float advanceAmount, boolean fullRepay, boolean shortenTerm, int perpayMonthIndex) {
        Log.i("houseloan_calculate", "本金 提前还款 计算");
        // Converts the discounted monthly percent to a fraction, e.g. 0.40833 becomes 0.0040833.
        double r = rate * discount * 0.01;
        // Equal-principal schedule: each installment repays P / n. For example, 1,200,000 over 240
        // months repays 5000 a month.
        double monthPrincipal = loanMoney / stageMonth;
        // Principal still owed before this month's installment.
        double owed = loanMoney - monthPrincipal * month;
        // A full payoff prepays everything left after this month's principal, so restMoney below
        // comes out as 0.
        double advance = fullRepay ? owed - monthPrincipal : advanceAmount;
        double restMoney = owed - monthPrincipal - advance;
        // Continuing the example at month 12 with 100,000 prepaid: owed is 1,140,000 and restMoney
        // is 1,035,000. Shortening gives 1,035,000 / 5000 = 207 months; keeping the term gives 240
        // − 13 = 227 months.
        int restMonth = fullRepay || shortenTerm ? (int) Math.ceil(restMoney / monthPrincipal - 1e-6)
                : stageMonth - month - 1;
        // A zero count occurs for a full payoff or when nothing is left, and is handled without
        // dividing.
        double newPrincipal = restMonth == 0 ? 0 : restMoney / restMonth;
        // Interest on balances P − i·mp for i = 0 to month − 1, summed in closed form.
        double haveInterest = r * (month * loanMoney - monthPrincipal * month * (month - 1) / 2);
        HousePrepayResultData resultData = new HousePrepayResultData();
        resultData.setHavePaySum(monthPrincipal * month + haveInterest);
        resultData.setHavePayInterest(haveInterest);
        // The first installment of the original schedule: one principal share plus interest on the
        // full loan.
        resultData.setMonthPerpay(monthPrincipal + loanMoney * r);
        // Each equal-principal installment shrinks by this amount, the interest on one principal
        // share.
        resultData.setOldMonthReduce(monthPrincipal * r);
        resultData.setNextNeedPay(newPrincipal + restMoney * r);
        resultData.setNewMonthReduce(newPrincipal * r);
        // Due this month: the regular principal share, interest on the balance owed before it, and
        // the prepaid amount.
        resultData.setNeedOncePay(monthPrincipal + owed * r + advance);
        // Interest on the balances after this month, before less after the prepayment.
        resultData.setInterest(r * monthPrincipal * (stageMonth - month - 1) * (stageMonth - month) / 2
                - r * newPrincipal * restMonth * (restMonth + 1) / 2);
        resultData.setNewMonthDay(monthLabel(perpayMonthIndex + restMonth));
        return resultData;
    }


    /**
     * Equal-installment (本息) full payoff at the given month. rate is a monthly percentage, e.g.
     * 4.9 / 12 ≈ 0.408, so the monthly factor is 1.00408. The discount multiplies the rate.
     */
    private HousePrepayResultData calculateOnceRepay(final float loanMoney,
            int stageMonth, double rate,
            final float discount, final int month) {
        // The discount is applied to the monthly percent before the installment is computed.
        rate = rate * discount;
        HousePrepayResultData resultData = new HousePrepayResultData();
        Log.i("houseloan_calculate", "本息 一次还清 计算");
        // 每月还款额
        double monthPerpayX = loanMoney * rate * 0.01
                * Math.pow(1 + 0.01 * rate, stageMonth)
                / (Math.pow(1 + 0.01 * rate, stageMonth) - 1);
        // Principal repaid by the first month installments, not the balance still owed.
        double restMoneySum = remainingBalance(loanMoney, stageMonth, rate, month);
        // Principal share of installment month + 1, i.e. the installment falling in the payoff
        // month.
        double benjinXMonth = loanMoney * rate * 0.01
                * Math.pow(1 + 0.01 * rate, month)
                / (Math.pow(1 + 0.01 * rate, stageMonth) - 1);
        // Total interest of the schedule, n·M − P, minus the interest paid through installment
        // month + 1. The result is the interest the remaining installments would have carried.
        double saveInterest = stageMonth * loanMoney * rate * 0.01
                * Math.pow(1 + 0.01 * rate, stageMonth)
                / (Math.pow(1 + 0.01 * rate, stageMonth) - 1) - loanMoney - (month + 1)
                * monthPerpayX
                + remainingBalance(loanMoney, stageMonth, rate, month + 1);
        double sumMonthPerpay = monthPerpayX * month;
        double haveInterestSum = sumMonthPerpay - restMoneySum;
        // Outstanding principal plus this month's installment minus its principal share. This
        // equals the balance plus one month's interest.
        double needMonthPerpay = loanMoney - restMoneySum + monthPerpayX
                - benjinXMonth;
        Log.i("houseloan_calculate", "monthPerpayX===" + monthPerpayX);
        Log.i("houseloan_calculate", "已还款总额sumMonthPerpay===" + sumMonthPerpay);
        Log.i("houseloan_calculate", "已还利息总额haveInterestSum===" + haveInterestSum);
        Log.i("houseloan_calculate", "该月还款额needMonthPerpay===" + needMonthPerpay);
        Log.i("houseloan_calculate", "节省利息saveInterest===" + saveInterest);
        resultData.setHavePaySum(sumMonthPerpay);
        resultData.setHavePayInterest(haveInterestSum);
        resultData.setMonthPerpay(monthPerpayX);
        // After a full payoff nothing is due in later months.
        resultData.setNextNeedPay(0.0);// 下月还款额
        resultData.setNeedOncePay(needMonthPerpay);//该月还款额
        resultData.setInterest(saveInterest);
        return resultData;
    }

    private double remainingBalance(final float loanMoney,
                                    int stageMonth, final double rate, final int month) {
        // Gives P·((1+r)^k − 1) / ((1+r)^n − 1), the principal repaid after k installments. It is
        // 0 for k = 0 and loanMoney for k = stageMonth.
        return (loanMoney * Math.pow(1 + 0.01 * rate, month) - loanMoney)
                / (Math.pow(1 + 0.01 * rate, stageMonth) - 1);
    }

    private float discount;

    /**
     * Index 0 restores the 1.0 factor; every other index scales the rate by its factor.
     */
    private class DiscountSelectListener implements OptionSelectListener {

        @Override
        public void onOptionSelected(int which) {
            discountView.setText(discountLabels[which]);
            discount = discountFactors[which];
        }

    }

    class StageInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String editStr = s.toString();
            // A lone leading zero is erased, so a custom term cannot start with 0.
            if (s.toString().length() == 1 && editStr.equals("0")) {
                s.clear();
            }
            if (editStr != null && !editStr.equals("")) {
                int stage = Integer.valueOf(editStr);
                // Terms above 360 months are erased with a toast; empty input is left for onClick
                // to replace with 24.
                if (stage > 360) {
                    s.clear();
                    Toast.makeText(getActivity(), "期数应该在1-360之间", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
    class StageSelectListener implements OptionSelectListener {
        /**
         * One watcher per listener instance, kept so it can be detached when the mode changes
         * again.
         */
        private StageInputWatcher watcher;

        @Override
        public void onOptionSelected(int which) {
            Toast.makeText(getActivity(),stageOptions[which], Toast.LENGTH_SHORT).show();
            // Option 0 switches to free entry. The text field and the stageWan label become
            // visible, and the preset label is hidden.
            if(which == 0) {
                isCustomStage = true;
                stageInput.setVisibility(View.VISIBLE);
                stageClick.setVisibility(View.GONE);
                stageInput.setText("");
                stageInput.setSelection(0);
                stageInput.requestFocus();
                stageWan.setVisibility(View.VISIBLE);
                // The previous watcher is detached before the new one replaces it in the field.
                if (watcher != null) {
                    stageInput.removeTextChangedListener(watcher);
                }
                watcher = new StageInputWatcher();
                stageInput.addTextChangedListener(watcher);
                stageInput.setOnFocusChangeListener(new StageFocusListener(this));
            } else {
                isCustomStage = false;
                // A preset sets stageMonth right away; custom entries are read only when calculate
                // is pressed.
                stageMonth = stageMonths[which];
                if (watcher != null) {
                    stageInput.removeTextChangedListener(watcher);
                }
               stageInput.setVisibility(View.GONE);
               stageClick.setVisibility(View.VISIBLE);
               stageWan.setVisibility(View.GONE);
               stageClick.setText(stageOptions[which]);
            }
        }
    }

    private class PrepayStyleListener implements OptionSelectListener {
        @Override
        public void onOptionSelected(int which) {
            // Index 0 means full payoff and hides the partial-prepayment section; any other index
            // shows it.
            if (which == 0) {
                isFullRepay = true;
                styleContent.setVisibility(View.GONE);
            } else {
                isFullRepay = false;
                styleContent.setVisibility(View.VISIBLE);
            }
            styleView.setText(prepayStyles[which]);
        }
    }

}
