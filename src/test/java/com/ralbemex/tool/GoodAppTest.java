/*
 * Tests the recommended-apps screen against a local HTTP server that serves a JSON file from a
 * temporary folder. Each test writes or withholds the file, opens the screen through
 * MainActivity's tab, and waits for the refresh header to return to its idle text. It then checks
 * the loaded names, the row count or the toast shown.
 */
package com.ralbemex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbemex.data.QuickItemData;
import com.ralbemex.fenqi.R;
import com.ralbemex.util.AppPreferences;
import com.sun.net.httpserver.HttpServer;

import goodapp.GoodAppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GoodAppTest {

	private final File folder;
	private final HttpServer server;

	/**
	 * JUnit makes a new instance for each test, so each test gets its own folder and server. The
	 * port the server actually bound is read from its address and stored as the URL the app loads
	 * from.
	 */
	public GoodAppTest() throws Exception {
		folder = Files.createTempDirectory("goodapp").toFile();
		server = GoodAppServer.start(folder, 0);
		// commit writes synchronously, so the URL is in place before the screen reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences(AppPreferences.NAME, 0).edit()
				.putString(AppPreferences.GOOD_APP_URL, "http://127.0.0.1:"
						+ server.getAddress().getPort() + "/goodapp.json").commit();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void writeList(String... names) throws Exception {
		StringBuilder json = new StringBuilder("[");
		for (String name : names) {
			// A comma goes before every entry but the first, since right after "[" the length is
			// 1: ("A","B") gives [{"name":"A","description":"A 介绍","icon":""},{…B…}].
			json.append(json.length() > 1 ? "," : "").append("{\"name\":\"").append(name)
					.append("\",\"description\":\"").append(name).append(" 介绍\",\"icon\":\"\"}");
		}
		FileWriter writer = new FileWriter(new File(folder, "goodapp.json"));
		writer.write(json.append("]").toString());
		writer.close();
	}

	private static GoodAppActivity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.click(main, R.id.main_tab_goodapp);
		return Screens.follow(main, GoodAppActivity.class);
	}

	private static String header(GoodAppActivity activity) {
		ListView list = activity.listView;
		// Position 0 of the list's adapter is the header XListView adds, so this reads its text.
		return ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
	}

	/** Waits for the request's answer, which a background thread posts to the main thread. */
	private static void awaitRefreshEnd(GoodAppActivity activity) throws Exception {
		// Polls at most 100 times, 50 ms apart, so about five seconds, running the main looper
		// each time so that the posted callback can run.
		for (int i = 0; i < 100 && header(activity).equals("正在刷新..."); i++) {
			Thread.sleep(50);
			Screens.idle();
		}
		assertEquals("下拉刷新", header(activity));
	}

	private static String names(GoodAppActivity activity) {
		StringBuilder names = new StringBuilder();
		for (QuickItemData item : activity.items) {
			names.append(item.name).append(';');
		}
		return names.toString();
	}

	@Test
	public void showsTheServersAppsAndRefreshesOnPullDown() throws Exception {
		writeList("记账本", "计算器");
		GoodAppActivity activity = open();
		awaitRefreshEnd(activity);
		assertEquals("记账本;计算器;", names(activity));
		ListView list = activity.listView;
		// Three rows: the header plus the two apps, which puts the second app at position 2.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("计算器 介绍", ((TextView) list.getAdapter().getView(2, null, list)
				.findViewById(R.id.goodapp_description)).getText());

		writeList("天气");
		long now = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Releasing at y=300 after pressing at y=10 is a 290-pixel pull, past the 100 needed,
		// while the list is at its top.
		list.onTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 10, 300, 0));
		assertEquals("正在刷新...", header(activity));
		awaitRefreshEnd(activity);
		assertEquals("天气;", names(activity));
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void noNetworkGivesToastAndSendsNothing() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		server.stop(0);
		open();
		Thread.sleep(300);
		Screens.idle();
		// The server is stopped, so any request that was sent would fail and add a "加载失败" toast; a
		// count of one shows that only the no-network toast appeared.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverDownEndsRefreshWithToast() throws Exception {
		// With the server stopped the request fails, and the refresh must still end.
		server.stop(0);
		awaitRefreshEnd(open());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加载失败"));
	}
}
