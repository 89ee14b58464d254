// Stand-in for Tencent Weibo SDK's Util: the stored sign-in values live in a SharedPreferences file,
// and the config holds the stand-in app's key and secret (no app is registered with Tencent).
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.util.Properties;

public class Util {
	private static final String PREFS = "tencent_weibo";

	public static Properties getConfig() {
		Properties config = new Properties();
		config.setProperty("APP_KEY", "0");
		config.setProperty("APP_KEY_SEC", "");
		return config;
	}

	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void clearSharePersistent(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
