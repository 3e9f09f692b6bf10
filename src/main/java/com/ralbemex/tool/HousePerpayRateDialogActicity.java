/*
 * A dialog-style picker of preset mortgage rates for two loan types. Tabs are handled by a
 * RateTabListener and row taps by a RateItemClickListener. Each name list is index-aligned with
 * its rate list, and entry 0 in both is the custom-input choice with rate 0. A receiver for the
 * chosen rate is kept in a static field through setRateCallback.
 */
package com.ralbemex.tool;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralbemex.fenqi.R;
import com.ralbemex.ui.CaiyiSwitchTitle;

import java.util.Arrays;
import java.util.List;

public class HousePerpayRateDialogActicity extends Activity implements View.OnClickListener
{
	ListView rateList;
	ArrayAdapter<String> rateAdapter;
	int selectedTab;
	static final String[] commercialRateNames=new String[]{"自定义输入利率","15年10月基准利率",
																		"15年8月基准利率","15年6月基准利率",
																		"15年5月基准利率","15年3月基准利率",
																		"14年11月基准利率","12年7月基准利率"};
	/**
	 * Matched by index to commercialRateNames; both arrays have eight entries.
	 */
	static final Float[] commercialRates=new Float[]{0f,4.9f,5.15f,5.4f,5.65f,5.9f,6.15f,6.55f};
	static final String[] fundRateNames=new String[]{"自定义输入利率","15年8月公积金贷款利率",
		"15年6月公积金贷款利率",
		"15年5月公积金贷款利率",
		"15年3月公积金贷款利率",
		"14年11月公积金贷款利率",
		"12年7月公积金贷款利率"};
	/**
	 * Seven entries, matched by index to fundRateNames.
	 */
	static final Float[] fundRates=new Float[]{0f,3.25f,3.5f,3.75f,4.0f,4.25f,4.5f};
	/**
	 * Because it is static, it stays set for later openings of this dialog until replaced, and it
	 * keeps a reference to whatever listener was passed.
	 */
	static OnRateSelectedListener callback;
	private static final String[] loanTypeNames=new String[]{"商业贷款","公积金贷款"};
	private CaiyiSwitchTitle tabTitle;
	List<String> rateItems;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(View.inflate(this,R.layout.activity_rate_dialog, null));
		rateList=(ListView)findViewById(R.id.list_dialog_list);
		// A fixed-size view of the array; it can't be added to or removed from.
		rateItems=Arrays.asList(commercialRateNames);
		// The list starts with the commercial names, matching the first tab.
		rateAdapter=new ArrayAdapter<String>(this, R.layout.list_dialog_item, rateItems);
		rateList.setAdapter(rateAdapter);
		rateList.setOnItemClickListener(new RateItemClickListener(this));
		tabTitle=(CaiyiSwitchTitle)findViewById(R.id.house_dialog_tab);
		tabTitle.setTabs(Arrays.asList(loanTypeNames), new RateTabListener(this));
		
		
		findViewById(R.id.list_dialog_cancle).setOnClickListener(this);
		
	}
	
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.list_dialog_cancle:
            finish();
            break;
		}
	}
	
	public interface OnRateSelectedListener{
	        void onRateSelected(int rateIndex, List<String> rateItems, float interestRate);
	}
	public static void setRateCallback(OnRateSelectedListener listener){
		callback=listener;
	}


	
 
}
