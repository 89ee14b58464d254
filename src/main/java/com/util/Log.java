/*
 * Forwards info, debug, error, verbose and warning messages to android.util.Log, but only while
 * Config.IS_DEBUG is true; otherwise every call does nothing. Each level has one overload that
 * takes the caller's tag and one that uses the fixed tag "diipo".
 */
package com.util;

import com.ralsaren.Config;

public final class Log {
	public static void i(String tag, String msg) {
		if (Config.IS_DEBUG) {
			android.util.Log.i(tag, msg);
		}
	}

	/**
	 * The single-argument overloads put all their messages under that one fixed tag.
	 */
	public static void i(String msg) {
		if (Config.IS_DEBUG) {
			android.util.Log.i("diipo", msg);
		}
	}

	public static void d(String tag, String msg) {
		if (Config.IS_DEBUG) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void d(String msg) {
		if (Config.IS_DEBUG) {
			android.util.Log.d("diipo", msg);
		}
	}

	public static void e(String tag, String msg) {
		if (Config.IS_DEBUG) {
			android.util.Log.e(tag, msg);
		}
	}

	public static void e(String msg) {
		if (Config.IS_DEBUG) {
			android.util.Log.e("diipo", msg);
		}
	}

	public static void v(String tag, String msg) {
		if (Config.IS_DEBUG) {
			android.util.Log.v(tag, msg);
		}
	}

	public static void v(String msg) {
		if (Config.IS_DEBUG) {
			android.util.Log.v("diipo", msg);
		}
	}

	public static void w(String tag, String msg) {
		if (Config.IS_DEBUG) {
			android.util.Log.w(tag, msg);
		}
	}

	public static void w(String msg) {
		if (Config.IS_DEBUG) {
			android.util.Log.w("diipo", msg);
		}
	}
}
