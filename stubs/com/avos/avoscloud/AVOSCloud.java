package com.avos.avoscloud;

import android.content.Context;

/** Stand-in for the cloud SDK, whose servers can't be reached here: keeps the app's id and key. */
public class AVOSCloud {
	static String applicationId;

	public static void initialize(Context context, String appId, String appKey) {
		applicationId = appId;
	}
}
