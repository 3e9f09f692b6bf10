/*
 * Launches the splash screen with the package's launch intent and checks that it hands over to the
 * main screen after a delay. It also checks that startup registered MainActivity as the push
 * target and logged the failed installation save.
 */
package com.ralbemex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.avos.avoscloud.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsSplashThenOpensMainScreen() {
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
		// At 1900 ms nothing has started yet, and by 2100 ms the main screen has been started, so
		// the delay lies between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(null, shadowOf(intro).peekNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(intro.isFinishing());
		MainActivity main = Screens.follow(intro, MainActivity.class);
		assertEquals("房贷计算器", Screens.text(main, com.ralbemex.fenqi.R.id.header_title));

		assertEquals(MainActivity.class, PushService.defaultCallback);
		// The save's error reaches its callback on the main looper, which the idling above has
		// run, and is logged under the tag installation.
		assertEquals("save failed: stand-in: no cloud server",
				ShadowLog.getLogsForTag("installation").get(0).msg);
	}
}
