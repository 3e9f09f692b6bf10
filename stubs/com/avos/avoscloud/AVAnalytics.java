package com.avos.avoscloud;

import android.content.Context;

/** Stand-in for the cloud SDK's analytics: crash reports have nowhere to go, so it only keeps the switch. */
public class AVAnalytics {
	static boolean crashReport;

	public static void enableCrashReport(Context context, boolean enable) {
		crashReport = enable;
	}
}
