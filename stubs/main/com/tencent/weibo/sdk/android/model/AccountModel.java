// Stand-in for Tencent Weibo SDK's AccountModel: holds the access token requests are made with.
package com.tencent.weibo.sdk.android.model;

public class AccountModel {
	private String accessToken;

	public AccountModel(String accessToken) {
		this.accessToken = accessToken;
	}
}
