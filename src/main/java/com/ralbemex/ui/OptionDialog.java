/*
 * Shows a list dialog from options set beforehand, so setOptions must be called before show.
 * Tapping an item closes the dialog and passes the item's position in that list to the listener.
 */
package com.ralbemex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/** A titled list of options; the chosen option's index goes to the listener. */
public class OptionDialog {

	public interface OptionSelectListener {
		void onOptionSelected(int which);
	}

	private final Context context;
	private final String title;
	private final OptionSelectListener listener;
	private List<String> options;

	public OptionDialog(Context context, String title, OptionSelectListener listener) {
		this.context = context;
		this.title = title;
		this.listener = listener;
	}

	public void setOptions(List<String> options) {
		this.options = options;
	}

	public void show() {
		new AlertDialog.Builder(context).setTitle(title)
				.setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onOptionSelected(which);
					}
				}).show();
	}
}
