/*
 * Login screen. It checks username and password, posts them with an MD5-derived password and the
 * stored push ids to login.php, then saves credentials and nickname locally. An optional
 * "nextactivity" class name and a Serializable "data" extra can arrive in the launching intent.
 * Both are passed to registration or, after a successful login, used to open that activity instead
 * of UserMainActivity.
 */
package com.brivinor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralsaren.Config;
import com.brivinor.R;
import com.brivinor.enty.Data;
import com.brivinor.enty.MessageBean;
import com.brivinor.util.JsonUtil;
import com.brivinor.util.Util;
import com.brivinor.view.LoadingButton;
import com.util.MD5;
import com.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	private Context context;
	private ImageButton head_layout_back;
	private LoadingButton mLbtnAccountLoading;//登陆
	private	EditText username;
	private	EditText password;
	private	TextView forgetPwdLink ;//忘记密码
	private	TextView regBtn ;//注册
	/**
	 * Data and target name received from the caller, passed on untouched to the next screen.
	 */
	private	Data da ;// 中转的数据
	private	String nextactivity="";// 中转的数据 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Set here, before the click listeners below use it.
		context = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			da = (Data) bundle.getSerializable("data");
			// 下一个activiity如果有的话
			nextactivity = bundle.getString("nextactivity");
		}

		mLbtnAccountLoading = (LoadingButton) findViewById(R.id.opinion_login);
		
		username=(EditText) findViewById(R.id.username);
		password=(EditText) findViewById(R.id.password);
		forgetPwdLink=(TextView) findViewById(R.id.forgetPwdLink);
		regBtn=(TextView) findViewById(R.id.regBtn);
	
		regBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i= new Intent();
				i.setClass(context, RegActivity.class);
		        // The target and data are forwarded only when a non-empty target was supplied, so
		        // registration can continue to the same destination.
		        if (nextactivity != null && nextactivity.length() > 0) {
					// 下一个activiity
					i.putExtra("nextactivity", nextactivity);
					i.putExtra("data", da);// 传递data给下一个activity
		        }

		        context.startActivity(i);
			
			}
		});
		forgetPwdLink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i= new Intent();
				i.setClass(context, ForGetActivity.class);
		        context.startActivity(i);
			
			}
		});
		mLbtnAccountLoading.setText("登录", "登录中");
		mLbtnAccountLoading.setBackgroundResource(R.drawable.button_selector);
				
		mLbtnAccountLoading.setEnabled(true);
		
		mLbtnAccountLoading.setTextColor(Color.WHITE);
		// Pressing the button starts the loading state; denglu() must stop it on every branch.
		mLbtnAccountLoading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mLbtnAccountLoading.start();
				denglu();
			}
		});
	}
	public void denglu(){
	  String usr = username.getText().toString();
	  String pass = password.getText().toString();
		// Only empty strings are rejected; the username is checked before the password.
		if ("".equals(usr)) {
			showToast("请输入用户名!");
			mLbtnAccountLoading.stop();
			return;
		}

		if ("".equals(pass)) {
			showToast("请输入密码!");
			mLbtnAccountLoading.stop();
			return;
		}
		String url=Config.base_url+"login.php";
		Map<String, String> data = new HashMap<String, String>();
		data.put("username", usr);
		// The plain password is never sent; MD5.getbase64md5 is applied first and again when
		// saving it after success.
		data.put("password", MD5.getbase64md5(pass));
	// Push ids come from SharedPreferencesUtil under Config.BaiduPushId and Config.channelId and
	// are sent with the login.
	data.put("baidupushid", SharedPreferencesUtil.getString(Config.BaiduPushId));
	data.put("channelid", SharedPreferencesUtil.getString(Config.channelId));
		
		
		final AjaxParams post = Util.postdexurl("", data);
		Log.i("=====", "=======url===" + url);
		fh.post(url, post, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				showToast(R.string.sc_fail);
				mLbtnAccountLoading.stop();

			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.i("=====", "=======t===" + t);
				// The raw reply is parsed once by JsonUtil for status and message, and again below
				// as a JSONObject for the nickname.
				MessageBean msb = JsonUtil.getMssagelist((String) t, null);
				if (!msb.getStat()) {
					showToast(msb.getMsg());
					mLbtnAccountLoading.stop();
					return;
				} else {
					mLbtnAccountLoading.stop();
					showToast("登录成功!");
					// Saves the username together with the hashed password, not the plain one.
					Util.setdlname(usr,MD5.getbase64md5(pass));
					String nichang="";
					// If "nichang" is missing or the reply is not a JSON object, the exception is
					// caught and an empty nickname is stored.
					try {
						JSONObject jo=new JSONObject((String)t);
				 nichang= jo.getString("nichang");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					SharedPreferencesUtil.putString(Config.nichang,  nichang);

				Intent i =new Intent();
				  // The class name is resolved through Util.getclass. If that throws, the user
				  // lands on UserMainActivity, and data is forwarded only when resolution
				  // succeeds.
				  if (nextactivity != null && nextactivity.length() > 0) {
					try {
						i.setClass(context, Util.getclass(nextactivity));
						i.putExtra("data", da);
					} catch (Exception e) {
						e.printStackTrace();
						i.setClass(context, UserMainActivity.class);
					}
				}else{
					i.setClass(context, UserMainActivity.class);
				}
				
				startActivity(i);
				// Finishing removes the login screen, so Back from the next screen does not return
				// here.
				finish();
				}
			}
	});
	}
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // fh.cancle() is called after the superclass teardown.
        fh.cancle();
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

        return true;
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

    }
}
