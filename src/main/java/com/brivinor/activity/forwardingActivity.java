/*
 * Lets the user edit the text passed in the "shareContent" extra and post it as a microblog
 * through WeiboAPI, first getting an access token if none is stored. onCreate reads the persisted
 * ACCESS_TOKEN and calls auth when it is missing; the SSO listener either saves a token or falls
 * back to the Authorize screen, whose outcome arrives in onActivityResult. onClick posts the text,
 * closes the screen, or clears stored credentials and restarts with the current text. The post's
 * outcome comes back asynchronously in onResult as a ModelResult, and the screen closes only on
 * success.
 */
package com.brivinor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brivinor.R;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.umeng.analytics.MobclickAgent;
import com.util.Log;

import java.io.UnsupportedEncodingException;

public class forwardingActivity extends BaseActivity implements View.OnClickListener,HttpCallback{
	/**
	 * Application context, set in onCreate and again in onActivityResult, and handed to addWeibo
	 * and clearSharePersistent.
	 */
	private Context context;
	/** 腾讯微博API接口的包装类实例 */
	private WeiboAPI weiboAPI;
	EditText myeditor;
	Button cancelshare;
	Button change_id;
	String shareContent;
	SharedPreferences.Editor editor;
	String TAG="forwardingActivity";
	/**
	 * In-memory copy of the persisted token, refreshed by onAuthPassed and onActivityResult so
	 * that later posts use the newest value.
	 */
	private String accessToken;
	
	String response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获得相应资源
		accessToken=Util.getSharePersistent(getApplicationContext(), "ACCESS_TOKEN");
		// Authorization starts when no ACCESS_TOKEN is stored, but the lines below still build
		// weiboAPI from the current token. onAuthPassed rebuilds it with the new token, and
		// onActivityResult when the Authorize page returns with request code 2.
		if(null == accessToken || "".equals(accessToken))
		{
			// APP_KEY must be numeric: Long.valueOf throws NumberFormatException if the property
			// is absent or not a number.
			long appid = Long.valueOf(Util.getConfig().getProperty("APP_KEY"));
			String app_secket = Util.getConfig().getProperty("APP_KEY_SEC");
			auth(appid, app_secket);
		}
		context=getApplicationContext();
		AccountModel account = new AccountModel(accessToken);
		weiboAPI = new WeiboAPI(account);
		
		Intent intent=getIntent();
		// Same extra that the change_id branch fills with the edited text, so a restart keeps what
		// the user typed.
		shareContent=intent.getStringExtra("shareContent");
		setContentView(R.layout.forwarding);
		myeditor=(EditText) findViewById(R.id.myedit_text);
		myeditor.setText(shareContent);
		findViewById(R.id.share).setOnClickListener(this);
		cancelshare =(Button) findViewById(R.id.cancelshare);
		cancelshare.setOnClickListener(this);
		findViewById(R.id.change_id).setOnClickListener(this);
		
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The onResume and onPause calls to MobclickAgent are paired so the analytics session
		// covers exactly the time the screen is in the foreground.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		 
		if(R.id.share==v.getId())
		{
			String shareText=myeditor.getText().toString();
			try {
				//计算微博字段的长度
				if((shareText.getBytes("gbk").length)/2>140)
				{
					Toast.makeText(this, "请重新输入少于140个字的内容", Toast.LENGTH_SHORT).show();
				}
				
				else{
					// Coordinates are sent as zero, so the post carries no real location.
					double longitude = 0;  // 经度
					double latitude = 0;   // 纬度
					// The request asks for a "json" response, and the result is delivered to this
					// activity's onResult because it is the HttpCallback.
					weiboAPI.addWeibo(context, shareText, "json", longitude, latitude,0, 0, this, null, 4);
				
					
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		else if(R.id.cancelshare==v.getId())
		{
			finish();
		}
		else if(R.id.change_id==v.getId())
		{
			// Clearing the stored credentials means the restarted instance finds no ACCESS_TOKEN
			// and runs auth again, which lets the user sign in with another account.
			Util.clearSharePersistent(context);
			Intent i=new Intent(this, forwardingActivity.class);
			i.putExtra("shareContent", myeditor.getText().toString());
			startActivity(i);
			// Finishing this instance keeps only the restarted copy on the back stack.
			finish();
			
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 matches startActivityForResult in auth's listener. If there is still
		// no token after the Authorize page, the screen closes.
		if (requestCode ==2) {
			// Reads from the same persistent store that onAuthPassed writes to, so this branch
			// sees the token only if the Authorize screen saved one there.
			accessToken=Util.getSharePersistent(getApplicationContext(), "ACCESS_TOKEN");
			if(null == accessToken || "".equals(accessToken))
			{
				finish();
			}
			else
				{
				context=getApplicationContext();
				AccountModel account = new AccountModel(accessToken);
				weiboAPI = new WeiboAPI(account);
			}
			}
	}
	/**
	 * Registers the SSO listener, and every branch unregisters it. onWeiBoNotInstalled and
	 * onWeiboVersionMisMatch start Authorize for a result, so both reach onActivityResult.
	 */
	private void auth(long appid, final String app_secket)
	{
		// Application context captured for the listener's saves, so they do not hold a reference
		// to the activity.
		final Context context = getApplicationContext();
		AuthHelper.register(this, appid, app_secket, new OnAuthListener() {

			//如果手机没有安装腾讯微博，则使用授权页面做认证
			@Override
			public void onWeiBoNotInstalled() {

				
				AuthHelper.unregister(forwardingActivity.this);
				Intent i = new Intent (forwardingActivity.this,Authorize.class);
				forwardingActivity.this.startActivityForResult(i, 2);
				
				

			}
			
			//如果微博微博版本不支持当前SDK，则使用授权方式做认证
			@Override
			public void onWeiboVersionMisMatch() 
			{
				Toast.makeText(forwardingActivity.this, "onWeiboVersionMisMatch", 1000).show();
				AuthHelper.unregister(forwardingActivity.this);
				Intent i = new Intent (forwardingActivity.this,Authorize.class);
				forwardingActivity.this.startActivityForResult(i, 2);
			}
			
			//认证失败，关闭页面
			@Override
			public void onAuthFail(int result, String err) {
				Toast.makeText(forwardingActivity.this, "result : " + result, 1000).show();
				AuthHelper.unregister(forwardingActivity.this);
				finish();
				
			}

			//认证通过，返回token
			@Override
			public void onAuthPassed(String name, WeiboToken token) {
				
				// Stores the token fields under the keys that onCreate and onActivityResult read
				// back; REFRESH_TOKEN is stored empty, and AUTHORIZETIME is stored as whole
				// seconds since the epoch.
				Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
				Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
				Util.saveSharePersistent(context, "OPEN_ID", token.openID);
				Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
				Util.saveSharePersistent(context, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
				Util.saveSharePersistent(context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000l));
				// Rebuilding weiboAPI here lets a post made after this point use the new token
				// without restarting the screen.
				accessToken = token.accessToken;
				weiboAPI = new WeiboAPI(new AccountModel(accessToken));
				AuthHelper.unregister(forwardingActivity.this);
				
				
			}

		});
		// Starts single sign-on; the result comes back only through the listener registered above.
		AuthHelper.auth(this, "");
	}
	@Override
	public void onResult(Object object) {
		// A null result is ignored, so nothing is shown and the screen stays open.
		if(null!=object)
		{
			ModelResult model=(ModelResult) object;
			// Expiry is checked before success, so an expired-token reply shows its message and
			// leaves the editor open.
			if(model.isExpires())
			{
				Toast.makeText(this, model.getError_message(), Toast.LENGTH_SHORT).show();
			}else if(model.isSuccess())
			{
				Toast.makeText(this, "发送成功", 4000).show();
				Log.d("发送成功", object.toString());
				// Only a successful post closes the screen; every other outcome keeps the text so
				// the user can retry.
				finish();
			}
			else{
				Toast.makeText(this, model.getError_message(), 4000).show();	
			}
			
		}
		
	}


}
