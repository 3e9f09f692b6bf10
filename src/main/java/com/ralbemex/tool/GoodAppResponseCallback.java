/*
 * Works on the activity's items, adapter and listView fields directly, so the GoodAppActivity it
 * is given must have them set up before the request answers. A parse error is passed to onFailure,
 * so it gets the same toast as a network failure.
 */
package com.ralbemex.tool;

import android.widget.Toast;

import com.ralbemex.data.QuickItemData;
import com.ralbemex.net.http.request.RequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the recommended-apps answer, a JSON array of {"name", "description", "icon"}, into the
 * activity's list; either way the refresh ends.
 */
public class GoodAppResponseCallback implements RequestBuilder.ResponseCallback {
	private final GoodAppActivity activity;

	public GoodAppResponseCallback(GoodAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONArray apps = new JSONArray(response);
			// Cleared first so that a refresh replaces the old rows instead of adding to them;
			// optString gives "" for a missing key.
			activity.items.clear();
			for (int i = 0; i < apps.length(); i++) {
				JSONObject app = apps.getJSONObject(i);
				activity.items.add(new QuickItemData(app.optString("name"),
						app.optString("description"), app.optString("icon")));
			}
			activity.adapter.setItems(activity.items);
			activity.listView.stopRefresh();
		} catch (Exception e) {
			onFailure(e);
		}
	}

	@Override
	public void onFailure(Exception e) {
		Toast.makeText(activity, "加载失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
		activity.listView.stopRefresh();
	}
}
