// Stand-in for Tencent Weibo SDK's Authorize page: the sign-in service is not rebuilt, so it stores
// a locally made access token and returns RESULT_OK at once.
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.api.util.Util;

import java.util.UUID;

public class Authorize extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.saveSharePersistent(getApplicationContext(), "ACCESS_TOKEN", UUID.randomUUID().toString());
		setResult(RESULT_OK);
		finish();
	}
}
