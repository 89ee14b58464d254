// Stand-in for Tencent Weibo SDK's AuthHelper: no Tencent Weibo client is rebuilt to sign in
// through, so auth always tells the registered listener the client is not installed.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {
	private static OnAuthListener listener;

	public static void register(Context context, long appId, String appSecret, OnAuthListener l) {
		listener = l;
	}

	public static void unregister(Context context) {
		listener = null;
	}

	public static void auth(Context context, String extra) {
		listener.onWeiBoNotInstalled();
	}
}
