/*
 * Logs the outcome of a cloud save. done gets a null exception on success, which is logged at info
 * level with the package name; otherwise the exception's message is logged as a warning and
 * nothing is retried.
 */
package com.ralbemex.tool;

import android.content.Context;
import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;

/** Takes the outcome of saving this installation to the cloud services. */
public class InstallationSaveCallback extends SaveCallback {
	private final Context context;

	public InstallationSaveCallback(Context context) {
		this.context = context;
	}

	@Override
	public void done(AVException e) {
		if (e == null) {
			Log.i("installation", "saved for " + context.getPackageName());
		} else {
			Log.w("installation", "save failed: " + e.getMessage());
		}
	}
}
