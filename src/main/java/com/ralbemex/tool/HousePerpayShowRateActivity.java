/*
 * Shows a fixed table of yearly mortgage rates. A header row inflated from item_house_rate_header
 * sits above sixteen rows, each inflated from show_rate_item with no data bound by this code.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbemex.fenqi.R;
import com.ralbemex.ui.InnerListView;

public class HousePerpayShowRateActivity extends BaseActivity implements
		View.OnClickListener {

	private InnerListView rateList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_perpay_rate);
		findViewById(R.id.header_back).setOnClickListener(this);
		((TextView) findViewById(R.id.header_title)).setText("各年房贷利率");
		rateList = (InnerListView) findViewById(R.id.list_rate);
		View header = View.inflate(this, R.layout.item_house_rate_header, null);
		rateList.addHeaderView(header);
		RateAdapter adapter = new RateAdapter();
		rateList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;

		}
	}

	class RateAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count is fixed, so changing the number of rows means changing this value.
			return 16;
		}

		@Override
		public Object getItem(int position) {
			// Rows carry no data, so there is no item to return and every id is 0.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when the list has no recycled row to hand back; a recycled row is
			// returned unchanged.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						HousePerpayShowRateActivity.this).inflate(
						R.layout.show_rate_item, null);
			}
			return convertView;
		}

	}

}
