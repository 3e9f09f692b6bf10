/*
 * Shows a pull-to-refresh list of recommended apps loaded from a URL kept in app preferences.
 * onCreate wires the back button, makes this activity the XListView listener, attaches a
 * GoodAppAdapter and starts a refresh. onRefresh, the listener hook, calls loadGoodApps, which
 * sends the common request parameters and hands the reply to a GoodAppResponseCallback holding
 * this activity.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.adapter.GoodAppAdapter;
import com.ralbemex.data.QuickItemData;
import com.ralbemex.fenqi.R;
import com.ralbemex.net.RequestParams;
import com.ralbemex.net.http.request.RequestBuilder;
import com.ralbemex.ui.XListView;
import com.ralbemex.util.AppPreferences;
import com.ralbemex.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodAppActivity extends BaseActivity implements View.OnClickListener,XListView.XListViewListener{

	XListView listView;
	GoodAppAdapter adapter;
	ArrayList<QuickItemData> items;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodapp);
		items=new ArrayList<QuickItemData>();
		findViewById(R.id.header_back).setOnClickListener(this);
		((TextView)findViewById(R.id.header_title)).setText("精品推荐");
		listView=(XListView)findViewById(R.id.goodapp_list);
		listView.setXListViewListener(this);
		adapter=new GoodAppAdapter(this);
		listView.setAdapter(adapter);
		// Runs after the listener and adapter are set, so the refresh it starts has both in place.
		listView.startRefresh();
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.header_back:
			finish();
			break;
		}
	}

	@Override
	public void onRefresh() {
		loadGoodApps();
	}
	
	/**
	 * With no network a toast is shown, the refresh ends and no request is sent, so the list keeps
	 * its current rows.
	 */
	private void loadGoodApps(){
		if (!CommonUtils.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.network_not_connected,
					Toast.LENGTH_SHORT).show();
			// The refresh has to be ended here, because no request is sent on this path.
			listView.stopRefresh();
		}else{
				String url=AppPreferences.getInstance(this).getGoodAppUrl();
				// The shared common parameters are sent as they are, with nothing specific to this
				// list added.
				HashMap<String, String> params=RequestParams.getCommonParams(this);
				
				new RequestBuilder().url(url).params(params).execute(new GoodAppResponseCallback(this));
		}
	}

}
