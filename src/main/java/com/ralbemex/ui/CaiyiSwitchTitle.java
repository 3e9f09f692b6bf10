/*
 * Builds equal-width tabs from a list of titles and colours the selected one. setTabs can be
 * called again to rebuild the row, since it first removes the old tabs.
 */
package com.ralbemex.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A row of tabs; the selected one shows apart, and a click on another tells the listener its index. */
public class CaiyiSwitchTitle extends LinearLayout {

	public interface OnTabSelectedListener {
		void onTabSelected(int index);
	}

	public CaiyiSwitchTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabs(List<String> titles, final OnTabSelectedListener listener) {
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(titles.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(index);
					listener.onTabSelected(index);
				}
			});
			// Width 0 with weight 1 gives every tab the same share of the row's width.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Marks the first tab without calling the listener, so the owner's starting state must
		// already match tab 0; with no titles, nothing is marked.
		select(0);
	}

	private void select(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setSelected(i == index);
			tab.setTextColor(i == index ? Color.WHITE : Color.parseColor("#1E88E5"));
			tab.setBackgroundColor(i == index ? Color.parseColor("#1E88E5") : Color.WHITE);
		}
	}
}
