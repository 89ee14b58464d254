/*
 * Registration screen that collects a username, nickname, phone number, password and password
 * confirmation. reg validates them in a fixed order and stops at the first failure, showing a
 * toast and resetting the loading button. It then posts the fields together with the two push
 * identifiers kept in SharedPreferencesUtil, and parses the reply into a MessageBean. On success
 * it shows a longer toast naming the new user and closes. onDestroy calls fh.cancle() when the
 * screen goes away.
 */
package com.brivinor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralsaren.Config;
import com.brivinor.R;
import com.brivinor.enty.Data;
import com.brivinor.enty.MessageBean;
import com.brivinor.util.JsonUtil;
import com.brivinor.util.Util;
import com.brivinor.view.LoadingButton;
import com.util.Log;
import com.util.MD5;
import com.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class RegActivity extends BaseActivity {

	private Context context;
	private EditText username, nichang, password, souji, password2;
	private ImageButton head_layout_back;
	private Data da;
	private String nextactivity;
	private LoadingButton mLbtnAccountLoading;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);
		context = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The Data extra and the "nextactivity" string are read when present; reg does not use
			// them.
			da = (Data) bundle.getSerializable("data");
			nextactivity = bundle.getString("nextactivity");
		}
		mLbtnAccountLoading = (LoadingButton) findViewById(R.id.opinion_reg);
		mLbtnAccountLoading.setText("注册", "注册中");
		username = (EditText) findViewById(R.id.username);
		nichang = (EditText) findViewById(R.id.nichang);
		souji = (EditText) findViewById(R.id.souji);
		password = (EditText) findViewById(R.id.password);
		password2 = (EditText) findViewById(R.id.password2);
		mLbtnAccountLoading.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mLbtnAccountLoading.start();
				reg();
			}
		});
	}

	/**
	 * The order matters for which message the user sees. The four emptiness checks come first,
	 * then password length, then phone length, then the confirmation checks. So a short password
	 * is reported before a mismatched confirmation.
	 */
	public void reg() {
		String usr = username.getText().toString();
		String nichangs = nichang.getText().toString();
		String soujis = souji.getText().toString();
		String password2s = password2.getText().toString();
		String passwords = password.getText().toString();
		if ("".equals(usr)) {
			showToast("请输入用户名!");
			mLbtnAccountLoading.stop();
			return;
		}
		if ("".equals(nichangs)) {
			showToast("请输入昵称!");
			mLbtnAccountLoading.stop();
			return;
		}
		if ("".equals(soujis)) {
			showToast("请输入手机!");
			mLbtnAccountLoading.stop();
			return;
		}
		if ("".equals(passwords)) {
			showToast("请输入密码!");
			mLbtnAccountLoading.stop();
			return;
		}
		// The bounds are inclusive: 6 to 16 characters pass, so a 5-character password is rejected
		// and a 16-character one is accepted.
		if (passwords.length() < 6 || passwords.length() > 16) {
			showToast("密码 长度6-16位!");
			mLbtnAccountLoading.stop();
			return;
		}
		// Only the length is checked, and it must be exactly 11 characters; the content is not
		// tested for digits.
		if (soujis.length() != 11) {
			showToast("输入手机长度错误!");
			mLbtnAccountLoading.stop();
			return;
		}
		if ("".equals(password2s)) {
			showToast("请输入确认密码!");
			mLbtnAccountLoading.stop();
			return;
		}
		// The comparison is exact and case-sensitive; the confirmation is used only here and is
		// not sent.
		if (!passwords.equals(password2s)) {
			showToast("两次密码输入不一致!");
			mLbtnAccountLoading.stop();
			return;
		}
		String url = "http://api.example/reg.php";
		Map<String, String> data = new HashMap<String, String>();
		data.put("username", usr);
		data.put("nichangs", nichangs);
		data.put("soujis", soujis);
		// The password is sent as the value returned by MD5.getbase64md5 rather than as the typed
		// text.
		data.put("password", MD5.getbase64md5(passwords));
		// Both push values are read from SharedPreferencesUtil under the keys in Config and sent
		// as they are stored.
		data.put("baidupushid",
				SharedPreferencesUtil.getString(Config.BaiduPushId));
		data.put("channelid",
				SharedPreferencesUtil.getString(Config.channelId));
		AjaxParams params = Util.postdexurl("", data);
		Log.i("=====", "=======url===" + url);
		fh.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				showToast(R.string.sc_fail);
				mLbtnAccountLoading.stop();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				MessageBean msb = JsonUtil.getMssagelist((String) t, null);
				// A false stat leaves the form filled so the user can correct it and tap again.
				if (!msb.getStat()) {
					showToast(msb.getMsg());
					mLbtnAccountLoading.stop();
					return;
				} else {
					mLbtnAccountLoading.stop();
					// The username is added to the success message before the screen closes.
					showToast_large("注册成功" + usr + ",请登录!", 1000);
					finish();
				}
			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fh.cancle();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
