// Stand-in for Tencent Weibo SDK's WeiboAPI: the posting service is not rebuilt, so addWeibo sends
// nothing and answers the callback on the main thread with a successful result.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.os.Handler;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {
	private AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	public void addWeibo(Context context, String content, String format, double longitude, double latitude,
			int syncflag, int compatibleflag, final HttpCallback callback, Class<?> mClass, int resultType) {
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(new ModelResult(true, false, null));
			}
		});
	}
}
