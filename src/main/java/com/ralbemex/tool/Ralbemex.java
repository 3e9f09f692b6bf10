package com.ralbemex.tool;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;

import java.io.File;

/**
 * Application entry point; cloud services and the image loader are set up once per process.
 */
public class Ralbemex extends Application {

	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate() {
		super.onCreate();
		initServices();
		initImageLoader(this);

	}

	private void initServices() {
		// The id and key are placeholders; the cloud calls below depend on them.
		AVOSCloud.initialize(this, "YOUR_APP_ID",
				"YOUR_APP_KEY");
		AVAnalytics.enableCrashReport(this, true);
		// Saves the installation asynchronously; the result goes to InstallationSaveCallback.
		AVInstallation.getCurrentInstallation().saveInBackground(
				new InstallationSaveCallback(this));
		// Push notifications with no other target open MainActivity.
		PushService.setDefaultPushCallback(this, MainActivity.class);

	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static void initImageLoader(Context context) {
		// The cache directory is a path relative to the location that this call picks.
		File cacheDir = com.c.a.c.f.a(context,
				"Baikahui/Cache");

		e_2.a_2 config = new e_2.a_2(
				context)
				.a(3)
				.b(3)
				.a()
				.a(new com.c.a.a.b.a.c(4 * 1024 * 1024))
				.c(4 * 1024 * 1024)
				.d(50 * 1024 * 1024)
				.a(com.c.a.b.a.g.LIFO)
				.a(new com.c.a.a.a.a.b_2(cacheDir))
				.a(c_2.t());
		d_2.a().a(config.b());

	}

}
