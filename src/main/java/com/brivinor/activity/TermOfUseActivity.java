/*
 * Shows one of three panels (the terms text by default, an about panel, or a feedback form)
 * depending on the intent extras, and submits the feedback form. A tap on the submit button runs
 * readback, which checks the input, starts the button's spinner and posts the message. The
 * optionback callback stops the spinner and passes the server reply to initData, which closes the
 * screen on success.
 */
package com.brivinor.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brivinor.R;
import com.brivinor.enty.TakeMsg;
import com.brivinor.util.AppManager;
import com.brivinor.util.JsonUtil;
import com.brivinor.util.Util;
import com.brivinor.view.LoadingButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class TermOfUseActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton head_layout_showLeft;
	private LoadingButton mLbtnAccountLoading;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.term_use);
		mContext=this;
		app = AppManager.getAppManager();
		app.addActivity(this);
		// If both extras are present, both panels become visible and the title ends as the
		// feedback string, because this check runs last.
		if (getIntent().hasExtra("name")) {
			findViewById(R.id.term_scroll).setVisibility(View.GONE);
			findViewById(R.id.about).setVisibility(View.VISIBLE);
			setTitle(getResources().getString(R.string.about));
		}
		if(getIntent().hasExtra("opinion")){
			findViewById(R.id.term_scroll).setVisibility(View.GONE);
			findViewById(R.id.opinion_back).setVisibility(View.VISIBLE);
			setTitle(getResources().getString(R.string.feedback));
		}
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics library can time this page's active
		// period.
		MobclickAgent.onResume(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}

	public void initView() {

		option_content = (EditText) findViewById(R.id.opinion_text);
		option_phone=(EditText) findViewById(R.id.option_phone_text);
		findViewById(R.id.opinion_submit).setOnClickListener(this);
		// The same view is also held as a LoadingButton, whose icon visibility readback uses as
		// the in-flight flag.
		mLbtnAccountLoading = (LoadingButton) findViewById(R.id.opinion_submit);
		mLbtnAccountLoading.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.opinion_submit:
			readback();
			break;
		}

	}

	private EditText option_content, option_phone;
	private AppManager app;

	/**
	 * 用户反馈提交后的回调
	 */
	private AjaxCallBack<Object> optionback = new AjaxCallBack<Object>() {
		@Override
		public void onSuccess(Object o) {
			super.onSuccess(o);
			initData(o);
			// The spinner stops on both success and failure, which clears the flag so the user can
			// submit again.
			mLbtnAccountLoading.stop();
		};

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			System.out.println("------------" + strMsg);
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(getApplicationContext(), "网络异常,信息提交失败", Toast.LENGTH_SHORT).show();		
			mLbtnAccountLoading.stop();
		}

	};

	private void readback() {
		String option_text = option_content.getText().toString();
		// Only the content is required; the contact field may be sent empty.
		String option_phone_text = option_phone.getText().toString();
		if (option_text == null || option_text.equals("")) {
			Toast.makeText(getApplicationContext(), "请留下您的宝贵意见后提交", Toast.LENGTH_LONG).show();
		} else {
			int vis = mLbtnAccountLoading.getIconVisibility();
			// 加载图标显示时表示正在提交，不重复提交
			if (vis == View.VISIBLE) {

			} else {
				mLbtnAccountLoading.start();
				System.out.println("..msgtext.." + option_text);
				String url = "http://feedback-api.example/take_message.php";
				Map<String, String> data = new HashMap<String, String>();
				data.put("content", option_text);
				data.put("contact", option_phone_text);
				// The post carries exactly two fields, content and contact, taken from the two
				// text boxes.
				AjaxParams post = Util.postdexurl("", data);

				Log.i("=====", "=======url===" + url);
				fh.post(url, post, optionback);
			}
		}
	}

	/**
	 * 处理返回数据，判断提交是否成功
	 * 
	 * @param response
	 */
	public void initData(Object response) {
		// The reply body is cast to String; if parsing yields null, no message is shown at all.
		String jsonString = (String) response;
		TakeMsg takemsg = JsonUtil.parseFromJson(jsonString, TakeMsg.class);
		if (takemsg != null) {
			// The state is compared as the text "true", so any other value, including "True",
			// counts as a failure and shows the server's message.
			if (takemsg.getState().equals("true")) {
				// The toast uses the application context, so it still appears after this activity
				// closes.
				finish();
				Toast.makeText(getApplicationContext(), takemsg.getMsg()+"感谢您的意见" , Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getApplicationContext(), "对不起," + takemsg.getMsg(), Toast.LENGTH_LONG).show();
			}
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		// The home arrow enabled in onCreateOptionsMenu closes this screen; other items go to the
		// base class.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			handled = true;

			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}
}
