// Stand-in for Tencent Weibo SDK's HttpCallback: receives the result of a request.
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {
	void onResult(Object object);
}
