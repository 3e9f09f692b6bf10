/*
 * Runs once when the app process starts, before any activity, and sets up the AVOSCloud services
 * and then the global ImageLoader. initServices initializes the SDK with an app id and key and
 * turns on crash reporting. It then saves the current installation in the background with an
 * InstallationSaveCallback and makes MainActivity the default target for push messages.
 * initImageLoader configures the shared ImageLoader instance.
 */
package com.ralbemex.tool;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class Ralbemex extends Application {

	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate() {
		super.onCreate();
		initServices();
		initImageLoader(this);

	}

	private void initServices() {
		// Comes before the other AVOSCloud calls below, which rely on an initialized SDK.
		AVOSCloud.initialize(this, "YOUR_APP_ID",
				"YOUR_APP_KEY");
		AVAnalytics.enableCrashReport(this, true);
		AVInstallation.getCurrentInstallation().saveInBackground(
				new InstallationSaveCallback(this));
		PushService.setDefaultPushCallback(this, MainActivity.class);

	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static void initImageLoader(Context context) {
		// The cache folder sits under the app's own cache directory and is used by the unlimited
		// disk cache below.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"Baikahui/Cache");

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(4 * 1024 * 1024))
				.memoryCacheSize(4 * 1024 * 1024)
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
		// init must run before ImageLoader displays images, and calling it from onCreate puts it
		// ahead of every activity.
		ImageLoader.getInstance().init(config.build());

	}

}
