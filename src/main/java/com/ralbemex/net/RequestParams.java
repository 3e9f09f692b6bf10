/*
 * Builds a new map of three common fields: this app's package name, the fixed platform name, and
 * the device's API level as decimal text, for example "19".
 */
package com.ralbemex.net;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

/** Parameters that every request to the app's servers carries. */
public class RequestParams {

	public static HashMap<String, String> getCommonParams(Context context) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("package", context.getPackageName());
		params.put("platform", "android");
		params.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
		return params;
	}
}
