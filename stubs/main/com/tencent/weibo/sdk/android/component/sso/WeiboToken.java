// Stand-in for Tencent Weibo SDK's WeiboToken: the token an SSO sign-in hands back.
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {
	public String accessToken;
	public long expiresIn;
	public String openID;
}
