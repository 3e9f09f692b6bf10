/*
 * Works out and shows a mortgage result for two repayment methods, equal installment and equal
 * principal, by adding an SD part and a GJJ part from the HouseLoanData passed in the intent.
 * onCreate builds both row lists up front. Each builder reads the previously saved result string
 * from AppPreferences, shows it as the "last result" beside the new figure, and then saves the new
 * figures over it. initViews shows the installment list first and hands tab changes to a
 * HouseLoanTabListener. Opening this screen always overwrites both saved results.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralbemex.data.HouseLoanData;
import com.ralbemex.fenqi.R;
import com.ralbemex.ui.CaiyiSwitchTitle;
import com.ralbemex.util.AppPreferences;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseLoanResultActivity extends BaseActivity implements View.OnClickListener{

	private CaiyiSwitchTitle tabTitle;
	ListView resultList;
	SimpleAdapter principalAdapter,installmentAdapter;
	int selectedTab=0;
	private HouseLoanData loanData;
	private DecimalFormat moneyFormat=new DecimalFormat("#0.00");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_houseloan_result);
		// Must be set before either builder runs, since both read it for every figure.
		loanData = (HouseLoanData) getIntent().getParcelableExtra("HOUSELOAN_DATA");
		// Both adapters map the keys ITEM_NAME, LAST_RESULT and MONTH_PAY of each row map to the
		// title, last-result and current-value views of the row layout.
		installmentAdapter=new SimpleAdapter(this,
				buildInstallmentItems(),R.layout.houseloan_result_item,
				new String[] { "ITEM_NAME","LAST_RESULT", "MONTH_PAY"},
				new int[] { R.id.houseloan_result_item_title,R.id.houseloan_result_item_last,R.id.houseloan_result_item_current});
		principalAdapter=new SimpleAdapter(this,
				buildPrincipalItems(),R.layout.houseloan_result_item,
				new String[] { "ITEM_NAME","LAST_RESULT", "MONTH_PAY"},
				new int[] { R.id.houseloan_result_item_title,R.id.houseloan_result_item_last,R.id.houseloan_result_item_current});
		initViews();
	}
	
	private void initViews(){
		findViewById(R.id.header_back).setOnClickListener(this);
		((TextView)findViewById(R.id.header_title)).setText("计算结果");
		tabTitle=(CaiyiSwitchTitle)findViewById(R.id.houseloanresult_tab);
		String[] tabItems=new String[]{"等额本息","等额本金"};
		tabTitle.setTabs(Arrays.asList(tabItems), new HouseLoanTabListener(this));
		resultList=(ListView)findViewById(R.id.houseloanresult_result);
		resultList.setAdapter(installmentAdapter);
	}

	private List<Map<String,Object>> buildInstallmentItems(){
		
		String[] items=new String[]{"月供","总利息","本息合计","贷款金额","贷款期限"};
		// Has one slot more than there are rows, and only the first five are read below; a missing
		// or empty slot shows as "--".
		String[] last=new String[items.length+1];
		String result=AppPreferences.getInstance(this).getLastInstallmentResult();
		if(!TextUtils.isEmpty(result)){
			// The saved string is the five MONTH_PAY texts joined by "_", so a split gives them
			// back in row order; a shorter string fills only the leading slots.
			String[] tmp=result.split("_");
			for(int i=0;i<Math.min(last.length, tmp.length);i++){
				last[i]=tmp[i];
			}
		}
		// A part with a zero value or zero rate keeps these zeros. This also keeps the formula
		// below from dividing by zero, since (1+0)^n-1 is 0.
		double sdMonth=0,gjjMonth=0;
		double sdTotalPayment=0,gjjTotalPayment=0;
		double sdTotalInterest=0,gjjTotalInterest=0;
		// equal monthly installment (annuity) formula
		if(loanData.getSDValue()>0&&loanData.getSDLilv()>0){
			// getSDLilv is used as the rate per period and getStage as the number of periods. For
			// example, with value 100000, rate 0.005 and 12 stages, 1.005^12 ≈ 1.061678, so the
			// payment is 100000*0.005*1.061678/0.061678 ≈ 8606.6 and the total interest is ≈
			// 8606.6*12-100000 ≈ 3279.
			sdMonth=loanData.getSDValue()*loanData.getSDLilv()*Math.pow(1+loanData.getSDLilv(), loanData.getStage())
					/(Math.pow(1+loanData.getSDLilv(), loanData.getStage())-1);
			sdTotalInterest=sdMonth*loanData.getStage()-loanData.getSDValue();
			sdTotalPayment=loanData.getSDValue()+sdTotalInterest;
		}
		// The GJJ part uses the same formula, and the two parts are added together row by row.
		if(loanData.getGJJValue()>0&&loanData.getGJJLilv()>0){
			gjjMonth=loanData.getGJJValue()*loanData.getGJJLilv()*Math.pow(1+loanData.getGJJLilv(), loanData.getStage())
					/(Math.pow(1+loanData.getGJJLilv(), loanData.getStage())-1);
			gjjTotalInterest=gjjMonth*loanData.getStage()-loanData.getGJJValue();	
			gjjTotalPayment=loanData.getGJJValue()+gjjTotalInterest;
		}

		List<Map<String,Object>> installmentItems= new ArrayList<Map<String,Object>>();
		StringBuilder resultSaver=new StringBuilder();
		for(int i=0;i<items.length;i++){
			Map<String,Object> map=new HashMap<String,Object>();
			map.put("ITEM_NAME", items[i]);
			if(TextUtils.isEmpty(last[i])){
				map.put("LAST_RESULT", "上次结果:--");
			}else{
				map.put("LAST_RESULT", "上次结果:"+last[i]);
			}
			
			// Row indexes follow items: 0 is the monthly payment, 1 total interest, 2 principal
			// plus interest, 3 loan amount and 4 the number of stages.
			switch(i){
				case 0:
					map.put("MONTH_PAY", moneyFormat.format(sdMonth+gjjMonth)+"元");
					break;
				case 1:
					map.put("MONTH_PAY", moneyFormat.format(sdTotalInterest+gjjTotalInterest)+"元");
					break;
				case 2:
					map.put("MONTH_PAY", moneyFormat.format(sdTotalPayment+gjjTotalPayment)+"元");
					break;
				case 3:
					// The amount is shown in units of ten thousand, so a total of 1500000 prints
					// as "150.00万"; moneyFormat always gives two decimals.
					map.put("MONTH_PAY", moneyFormat.format((loanData.getGJJValue()+loanData.getSDValue())/10000)+"万");
					break;
				case 4:
					map.put("MONTH_PAY", loanData.getStage()+"期");
					break;
			}
			// The saved string holds exactly the text this screen shows, units included, so the
			// next "last result" reads the same way.
			resultSaver.append(map.get("MONTH_PAY"));
			if(i<(items.length-1)){
				resultSaver.append("_");
			}
			installmentItems.add(map);
		}
		
		
		// Written only after all rows are built, because the old value has already been read
		// above.
		AppPreferences.getInstance(this).setLastInstallmentResult(resultSaver.toString());
		
		return installmentItems;
	}
	private List<Map<String,Object>> buildPrincipalItems(){
		
		
		String[] items=new String[]{"月供","总利息","本息合计","贷款金额","贷款期限"};
		String[] last=new String[items.length+1];
		String result=AppPreferences.getInstance(this).getLastPrincipalResult();
		if(!TextUtils.isEmpty(result)){
			String[] tmp=result.split("_");
			for(int i=0;i<Math.min(last.length, tmp.length);i++){
				last[i]=tmp[i];
			}
		}
		double sdFirstMonth=0,gjjFirstMonth=0;
		double sdMonthDelta=0,gjjMonthDelta=0;
		double sdTotalInterest=0,gjjTotalInterest=0;
		double sdTotalPayment=0,gjjTotalPayment=0;
		if(loanData.getSDValue()>0&&loanData.getSDLilv()>0){
			// Each period repays value/stages of principal plus interest on what is still owed, so
			// the first payment is the largest and each later one is smaller by
			// (value/stages)*rate. For example, with value 120000, rate 0.005 and 12 stages, the
			// first payment is 10000+600=10600 and it falls by 50 each period.
			sdFirstMonth=(loanData.getSDValue()/loanData.getStage())
					+loanData.getSDValue()*loanData.getSDLilv();
			// Sums all stages in closed form as stages*(first interest - average fall in interest
			// + principal share). For the example that is 12*(600-275+10000)=123900, so the
			// interest is 3900.
			sdTotalPayment=loanData.getStage()*(loanData.getSDValue()*loanData.getSDLilv()
					-loanData.getSDLilv()*(loanData.getSDValue()/loanData.getStage())*(loanData.getStage()-1)/2
					+loanData.getSDValue()/loanData.getStage());
			sdTotalInterest=sdTotalPayment-loanData.getSDValue();	
			sdMonthDelta=(loanData.getSDValue()/loanData.getStage())*loanData.getSDLilv();
		}
		if(loanData.getGJJValue()>0&&loanData.getGJJLilv()>0){
			gjjFirstMonth=(loanData.getGJJValue()/loanData.getStage())
					+loanData.getGJJValue()*loanData.getGJJLilv();
			gjjTotalPayment=loanData.getStage()*(loanData.getGJJValue()*loanData.getGJJLilv()
					-loanData.getGJJLilv()*(loanData.getGJJValue()/loanData.getStage())*(loanData.getStage()-1)/2
					+loanData.getGJJValue()/loanData.getStage());
			gjjTotalInterest=gjjTotalPayment-loanData.getGJJValue();
			gjjMonthDelta=(loanData.getGJJValue()/loanData.getStage())*loanData.getGJJLilv();
		}
		ArrayList<Map<String,Object>> principalItems=new ArrayList<Map<String,Object>>();
		StringBuilder resultSaver=new StringBuilder();
		for(int i=0;i<items.length;i++){
			Map<String,Object> map=new HashMap<String,Object>();
			map.put("ITEM_NAME", items[i]);
			if(TextUtils.isEmpty(last[i])){
				map.put("LAST_RESULT", "上次结果:--");
			}else{
				map.put("LAST_RESULT", "上次结果:"+last[i]);
			}
			
			switch(i){
				case 0:
					// Only this row carries both the first payment and the monthly fall. Its text
					// has no "_", so the saved string still splits into five parts.
					map.put("MONTH_PAY", moneyFormat.format(sdFirstMonth+gjjFirstMonth)+"元, 每月递减"+moneyFormat.format(sdMonthDelta+gjjMonthDelta)+"元");
					break;
				case 1:
					map.put("MONTH_PAY", moneyFormat.format(sdTotalInterest+gjjTotalInterest)+"元");
					break;
				case 2:
					map.put("MONTH_PAY", moneyFormat.format(sdTotalPayment+gjjTotalPayment)+"元");
					break;
				case 3:
					map.put("MONTH_PAY", moneyFormat.format((loanData.getGJJValue()+loanData.getSDValue())/10000)+"万");
					break;
				case 4:
					map.put("MONTH_PAY", loanData.getStage()+"期");
					break;
			}
			resultSaver.append(map.get("MONTH_PAY"));
			if(i<(items.length-1)){
				resultSaver.append("_");
			}
			principalItems.add(map);
		}
		
		AppPreferences.getInstance(this).setLastPrincipalResult(resultSaver.toString());
		
		return principalItems;
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.header_back:
			finish();
			break;
	 
		}
	}
	
	
}
