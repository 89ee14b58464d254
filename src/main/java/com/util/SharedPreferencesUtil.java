/*
 * Wraps one static SharedPreferences opened in private mode. Every getter and setter goes through
 * sp, so calling any of them before initialize throws a NullPointerException.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsaren.Config;

/**
 * Static access to the app's one preferences file. initialize must run first (MApplication does it).
 */
public class SharedPreferencesUtil {
	private static SharedPreferences sp;

	public static void initialize(Context context) {
		sp = context.getSharedPreferences(Config.share_data, Context.MODE_PRIVATE);
	}

	/**
	 * Returns "" for a missing key.
	 */
	public static String getString(String key) {
		return getString(key, "");
	}

	public static String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		// commit writes synchronously on the calling thread and returns only once the write has
		// finished.
		sp.edit().putString(key, value).commit();
	}

	public static void removeByKey(String key) {
		sp.edit().remove(key).commit();
	}
}
