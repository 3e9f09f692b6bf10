package com.ralbemex.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/** Opens MainActivity when the splash's delayed message arrives, and closes the splash. */
public class IntroHandler extends Handler {
	private final Activity activity;

	public IntroHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message opens MainActivity, whatever its what. Finishing keeps the splash off the
		// back stack.
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
