/*
 * Reads the loan form when the calculate button is pressed, converts its units, and starts the
 * result screen with a HouseLoanData extra. onCreateView must have run first, since onClick reads
 * the EditText fields it sets.
 */
package com.ralbemex.tool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.data.HouseLoanData;
import com.ralbemex.fenqi.R;

/**
 * House-loan form: a commercial (SD) and a housing-fund (GJJ) amount in 万元, their annual rates in
 * %, and the term in months, handed to HouseLoanResultActivity in yuan, monthly fractions and months.
 */
public class FragmentHouseLoan extends Fragment implements View.OnClickListener {

    private EditText sdMoneyInput, sdRateInput, gjjMoneyInput, gjjRateInput, stageInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View loanView = inflater.inflate(R.layout.house_loan_fragment, null);
        ((TextView) loanView.findViewById(R.id.header_title)).setText("房贷计算器");
        // INVISIBLE hides the back button but keeps its place in the header's layout.
        loanView.findViewById(R.id.header_back).setVisibility(View.INVISIBLE);
        sdMoneyInput = (EditText) loanView.findViewById(R.id.houseloan_sd_money);
        sdRateInput = (EditText) loanView.findViewById(R.id.houseloan_sd_rate);
        gjjMoneyInput = (EditText) loanView.findViewById(R.id.houseloan_gjj_money);
        gjjRateInput = (EditText) loanView.findViewById(R.id.houseloan_gjj_rate);
        stageInput = (EditText) loanView.findViewById(R.id.houseloan_stage);
        loanView.findViewById(R.id.houseloan_calculate).setOnClickListener(this);
        return loanView;
    }

    @Override
    public void onClick(View v) {
        // Amounts are typed in 万元, so 50 becomes 500000 yuan.
        double sdMoney = valueOf(sdMoneyInput) * 10000;
        double gjjMoney = valueOf(gjjMoneyInput) * 10000;
        // The form is refused only when both amounts come to 0, which includes empty or "."
        // fields; one loan type alone is enough.
        if (sdMoney + gjjMoney == 0) {
            Toast.makeText(getActivity(), "贷款金额不能为空或者0", Toast.LENGTH_SHORT).show();
            return;
        }
        // Annual percent to monthly fraction: 4.9 / 1200 ≈ 0.0040833. The term is truncated to
        // whole months, so "240.5" gives 240.
        HouseLoanData data = new HouseLoanData(sdMoney, valueOf(sdRateInput) / 1200,
                gjjMoney, valueOf(gjjRateInput) / 1200, (int) valueOf(stageInput));
        Intent intent = new Intent(getActivity(), HouseLoanResultActivity.class);
        intent.putExtra("HOUSELOAN_DATA", data);
        startActivity(intent);
    }

    /** An empty field counts as 0. */
    private static double valueOf(EditText input) {
        String text = input.getText().toString();
        // A lone "." also counts as 0; any other text that isn't a number makes Double.valueOf
        // throw NumberFormatException.
        return text.equals("") || text.equals(".") ? 0 : Double.valueOf(text);
    }
}
