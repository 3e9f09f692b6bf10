/*
 * Runs a one-shot HTTP GET. url and params are set by chaining, execute starts a new thread that
 * calls get, and the body or the thrown exception is posted to a Handler on the main looper. Each
 * execute call uses its own thread, and exactly one of onSuccess or onFailure runs.
 */
package com.ralbemex.net.http.request;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** A GET request: sent off the main thread, its answer handed to the callback on the main thread. */
public class RequestBuilder {

	public interface ResponseCallback {
		void onSuccess(String response);

		void onFailure(Exception e);
	}

	private String url;
	private Map<String, String> params;

	public RequestBuilder url(String url) {
		this.url = url;
		return this;
	}

	public RequestBuilder params(Map<String, String> params) {
		this.params = params;
		return this;
	}

	public void execute(final ResponseCallback callback) {
		// Bound to the main looper rather than the caller's, so the callback runs on the UI thread
		// even when execute is called from another thread.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					final String response = get();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(response);
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(e);
						}
					});
				}
			}
		}.start();
	}

	private String get() throws Exception {
		StringBuilder query = new StringBuilder(url);
		char separator = url.contains("?") ? '&' : '?';
		for (Map.Entry<String, String> param : params.entrySet()) {
			query.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
					.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			separator = '&';
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
		try {
			// Any status other than 200 becomes an exception carrying the code, such as "HTTP
			// 404", which execute hands to onFailure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Collects the whole body before decoding it as UTF-8, so a multi-byte character split
			// across two 4096-byte reads still decodes whole.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
