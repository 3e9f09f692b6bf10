/*
 * Adds a text header at construction and watches touches. A drag that ends more than PULL_DISTANCE
 * pixels below where it began, with the list at its top and no refresh running, calls
 * startRefresh. The owner ends a refresh with stopRefresh, which also allows the next pull.
 */
package com.ralbemex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/** A ListView whose header refreshes the list when it is pulled down at the top. */
public class XListView extends ListView {

	public interface XListViewListener {
		void onRefresh();
	}

	private static final float PULL_DISTANCE = 100;
	private final TextView header;
	private XListViewListener listener;
	private float downY;
	private boolean refreshing;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setPadding(0, 20, 0, 20);
		header.setGravity(Gravity.CENTER);
		// Not selectable, and placed at adapter position 0 ahead of the data rows.
		addHeaderView(header, null, false);
		stopRefresh();
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void startRefresh() {
		refreshing = true;
		header.setText("正在刷新...");
		if (listener != null) {
			listener.onRefresh();
		}
	}

	public void stopRefresh() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing
				&& getFirstVisiblePosition() == 0 && ev.getY() - downY > PULL_DISTANCE) {
			startRefresh();
		}
		return super.onTouchEvent(ev);
	}
}
