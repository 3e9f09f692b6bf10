/*
 * Small static helpers: two-decimal formatting of money given as text, and a check for a connected
 * network.
 */
package com.ralbemex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DecimalFormat;

public class CommonUtils {

	/** Formats a number given as text with two decimals, e.g. "6544.4386" as "6544.44". */
	public static String formatMoney(String money) {
		return new DecimalFormat("#0.00").format(Double.valueOf(money));
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, and that counts as
		// not connected.
		return info != null && info.isConnected();
	}
}
