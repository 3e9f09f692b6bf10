package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the cloud SDK's push service: no pushes arrive; it keeps the default target. */
public class PushService {
	public static Class<? extends Activity> defaultCallback;

	public static void setDefaultPushCallback(Context context, Class<? extends Activity> target) {
		defaultCallback = target;
	}
}
