package com.ralbemex.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings and saved results, kept in SharedPreferences. */
public class AppPreferences {
	public static final String NAME = "app_preferences";
	/** Where the recommended-apps list is loaded from; the default is the replacement server on this machine. */
	public static final String GOOD_APP_URL = "good_app_url";
	private static final String LAST_INSTALLMENT_RESULT = "last_installment_result";
	private static final String LAST_PRINCIPAL_RESULT = "last_principal_result";
	private final SharedPreferences preferences;

	private AppPreferences(Context context) {
		// MODE_PRIVATE keeps the file to this app.
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** The system keeps one SharedPreferences per name, so each instance reads the same values. */
	public static AppPreferences getInstance(Context context) {
		return new AppPreferences(context);
	}

	public String getLastInstallmentResult() {
		// Gives an empty string when nothing has been saved yet.
		return preferences.getString(LAST_INSTALLMENT_RESULT, "");
	}

	public void setLastInstallmentResult(String result) {
		// apply writes to disk in the background, but the new value can be read at once.
		preferences.edit().putString(LAST_INSTALLMENT_RESULT, result).apply();
	}

	public String getLastPrincipalResult() {
		return preferences.getString(LAST_PRINCIPAL_RESULT, "");
	}

	public void setLastPrincipalResult(String result) {
		preferences.edit().putString(LAST_PRINCIPAL_RESULT, result).apply();
	}

	public String getGoodAppUrl() {
		// A stored url, as the tests write one, overrides this default.
		return preferences.getString(GOOD_APP_URL, "http://localhost:8080/goodapp.json");
	}
}
