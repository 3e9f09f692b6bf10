/*
 * Feeds a ListView with one row per QuickItemData. setItems swaps in a list and asks the view to
 * redraw, and getView fills each row's icon, name and description from the item at that position.
 * The list given to setItems is kept by reference, so later changes to it show at the next redraw.
 */
package com.ralbemex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbemex.data.QuickItemData;
import com.ralbemex.fenqi.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of recommended apps: icon through the image loader, name and description. */
public class GoodAppAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Starts empty so that getCount is 0 before setItems is first called.
	 */
	private List<QuickItemData> items = new ArrayList<QuickItemData>();

	public GoodAppAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<QuickItemData> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public QuickItemData getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when the ListView offers no recycled row; a recycled row keeps its old
			// texts and icon until they are overwritten below.
			convertView = View.inflate(context, R.layout.goodapp_item, null);
		}
		QuickItemData item = items.get(position);
		ImageLoader.getInstance().displayImage(item.iconUrl,
				(ImageView) convertView.findViewById(R.id.goodapp_icon));
		((TextView) convertView.findViewById(R.id.goodapp_name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.goodapp_description)).setText(item.description);
		return convertView;
	}
}
