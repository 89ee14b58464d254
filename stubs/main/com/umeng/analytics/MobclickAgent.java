// Stand-in for Umeng's MobclickAgent: the analytics service is not rebuilt, so page visits are not reported.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
