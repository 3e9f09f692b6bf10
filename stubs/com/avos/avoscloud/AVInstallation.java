package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the cloud SDK's installation: with no cloud server to save to, a background save
 * reports that error to its callback on the main thread.
 */
public class AVInstallation {
	private static final AVInstallation current = new AVInstallation();

	public static AVInstallation getCurrentInstallation() {
		return current;
	}

	public void saveInBackground(final SaveCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.done(new AVException("stand-in: no cloud server"));
			}
		});
	}
}
