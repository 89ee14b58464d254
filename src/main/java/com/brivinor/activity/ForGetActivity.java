/*
 * Password-recovery screen. The user fills in username, nickname and phone, and the loading button
 * runs zhmm(), which checks each field and posts them to the wjmm.php endpoint. On a successful
 * reply the server message is kept in mmzh, and mhanlder then swaps the input layout for a result
 * layout showing that message. The loading button is stopped on every exit path so it never stays
 * in its busy state.
 */
package com.brivinor.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsaren.Config;
import com.brivinor.R;
import com.brivinor.enty.MessageBean;
import com.brivinor.util.JsonUtil;
import com.brivinor.util.Util;
import com.brivinor.view.LoadingButton;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ForGetActivity extends BaseActivity {
  
    private ImageButton head_layout_back;
    	private LoadingButton mLbtnAccountLoading ;//找回密码
    	private	EditText username;
    	private	EditText nichang;
    	private	EditText shouji;
    	private	LoadingButton opinion_login_fh ;//忘记密码
    	private LinearLayout sj_linerlayout;
    	private LinearLayout sj_linerlayout_fh;//忘记密码返回
    	private TextView opinion_mm;//忘记密码返回密码
    	/**
    	 * Server message from a successful recovery reply; written in onSuccess and read by
    	 * mhanlder.
    	 */
    	private String mmzh="";
    	  private Context context;
    	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_get);
		
	//忘记密码
		username =(EditText) findViewById(R.id.username);
		nichang=(EditText) findViewById(R.id.nichang);
		shouji=(EditText) findViewById(R.id.shouji);
		mLbtnAccountLoading = (LoadingButton) findViewById(R.id.opinion_login);
		opinion_login_fh = (LoadingButton) findViewById(R.id.opinion_login_fh);
		// This second button only closes the screen, returning to whatever started it.
		opinion_login_fh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			   finish();
			
			}
		});
		sj_linerlayout=(LinearLayout) findViewById(R.id.sj_linerlayout);
		sj_linerlayout_fh=(LinearLayout) findViewById(R.id.sj_linerlayout_fh);
		opinion_mm=(TextView) findViewById(R.id.opinion_mm);
		
		// First label is shown while idle, second while start() is active.
		mLbtnAccountLoading.setText("找回密码", "找回密码中");
		mLbtnAccountLoading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// start() must come before zhmm(), because every branch of zhmm() calls stop() to
				// reset it.
				mLbtnAccountLoading.start();
				zhmm();
			}
		});
    }
    public void zhmm(){
    	
    	String usernames = username.getText().toString();
    	String nichangs = nichang.getText().toString();
    	String shoujis = shouji.getText().toString();
    	// Fields are checked in order, and only the first empty one is reported. A field holding
    	// only spaces is not "" and passes.
    	if ("".equals(usernames)) {
			showToast("请输入用户名!");
			mLbtnAccountLoading.stop();
			return;
		}
    	if ("".equals(nichangs)) {
    		showToast("请输入昵称!");
    		mLbtnAccountLoading.stop();
    		return;
    	}
    	if ("".equals(shoujis)) {
    		showToast("请输入手机!");
    		mLbtnAccountLoading.stop();
    		return;
    	}
    	String url=Config.base_url+"wjmm.php";
		Map<String, String> data = new HashMap<String, String>();
    	data.put("username", usernames);
    	data.put("nichangs", nichangs);
    	// Keys are sent exactly as written ("nichangs", "soujis"), so changing them changes the
    	// request body.
    	data.put("soujis", shoujis);
		
		
		final AjaxParams post = Util.postdexurl("", data);
		Log.i("=====", "=======url===" + url);
		// Posts through the activity's fh client; the callbacks below are the only place the
		// button is stopped after a request.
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
				// The response is cast to String and parsed by JsonUtil. getStat() decides between
				// showing an error and showing the recovered data.
				MessageBean msb = JsonUtil.getMssagelist((String) t, null);
				if (!msb.getStat()) {
					showToast(msb.getMsg());
					mLbtnAccountLoading.stop();
					return;
				} else {
					mLbtnAccountLoading.stop();
					// The toast gets a 3000 duration. The same message is kept in mmzh before the
					// handler is signalled, so handleMessage reads the new value.
					showToast(msb.getMsg(), 3000	);
				mmzh=msb.getMsg();
			mhanlder.sendEmptyMessage(1);
				
				}
			}
	});
    }
    /**
     * Created without a Looper, so it binds to the thread that builds the activity. The message's
     * what value is ignored.
     */
    private Handler mhanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Shows the result, reveals the result layout and hides the input form.
			opinion_mm.setText(mmzh);
			sj_linerlayout_fh.setVisibility(View.VISIBLE);
			sj_linerlayout.setVisibility(View.GONE);
	
		}
	};

    /**
     * Inflates no items; it only turns on the Up arrow, which onOptionsItemSelected handles.
     */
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
