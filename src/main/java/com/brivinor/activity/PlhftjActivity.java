/*
 * Takes reply text for a comment and posts it to the server. Data arrives as a Data extra under
 * "data", sent from PlhfActivity or through LoginActivity, with plid and optional hflcs and
 * hfhfid. posthf checks the connection and the text length, then sends the credentials, the text,
 * plid and hfhfid. On a successful stat it finishes, and PlhfActivity's onResume then reloads page
 * 1.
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
import android.widget.TextView;

import com.brivinor.R;
import com.brivinor.enty.Data;
import com.brivinor.enty.MessageBean;
import com.brivinor.util.JsonUtil;
import com.brivinor.util.Util;
import com.brivinor.view.LoadingButton;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

//评论回复提交
public class PlhftjActivity extends BaseActivity  {
	private Context ctx;
	
	private ImageButton head_layout_back;
	private ImageButton head_layout_me;
	private ImageButton head_layout_me1;
	private TextView head_layout_text;
	// 数据来源
	private Data data;
	private String plid;
	private String hfhfid;
	private String hfmc="";
	private EditText input_edit;

	private  LoadingButton mLbtnAccountLoading;
	private TextView hflc;
	private String hflcs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plhftj);
		ctx = this;
		// Starts empty and is replaced when the extras carry a value.
		hfhfid="";
		Bundle b = getIntent().getExtras();
		if (b != null) {
			data = (Data) b.getSerializable("data");
			plid=data.data.get("plid");
			hflcs=data.data.get("hflcs");
			hfhfid=data.data.get("hfhfid");
			
		}
		if(plid==null||plid.length()<1){
			showToast("参数错误！");
			finish();
		}
		hflc=(TextView) findViewById(R.id.hflc);
		// The floor label shows only for a non-empty hflcs.
		if(hflcs!=null&&!"".equals(hflcs)){
			hflc.setText("回复"+hflcs+"楼");
			hflc.setVisibility(View.VISIBLE);
		}
		input_edit=(EditText) findViewById(R.id.input_edit);
		
		//发送按钮
		mLbtnAccountLoading = (LoadingButton) findViewById(R.id.opinion_login);
		mLbtnAccountLoading.setText( "发送",  "发送中");
		mLbtnAccountLoading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// posthf calls start() again, and every early return and response path calls
				// stop(), so the button never stays in its sending state.
				mLbtnAccountLoading.start();
				posthf();
			}
		});
	}
	
	
	/**
	 * *提交回复
	 */
	public void  posthf(){
		mLbtnAccountLoading.start();
		if(!Util.isConnected()){
			showToast("网络错误,请稍后重试!");
			mLbtnAccountLoading.stop();
			return;
		}
		//验证数据
		String plnr=input_edit.getText().toString();
		// Empty text is checked first so it gets its own message. Otherwise any text under 5
		// characters is rejected: "abcd" fails, "abcde" passes.
		if("".equals(plnr)){
			showToast("请输入评论");
			mLbtnAccountLoading.stop();
			return;
		}else if(plnr.length()<5){
			showToast("评论长度必须大小5个字符!");
			mLbtnAccountLoading.stop();
			return;
		}
		String url="http://commentapi.example/pl/plhf.php";
		Map<String, String> data = new HashMap<String, String>();
		data.put("username", Util.getdlname());
		data.put("password", Util.getdlpasswd());
		String hflcnr="";
		// A floor reply gets an HTML font prefix naming the floor, placed before the typed text in
		// hfnr.
		if(hflcs!=null&&!"".equals(hflcs)){
			hflcnr="<font color='#0b5ecf'>回复"+hflcs+"楼</font><br>";
		}
		data.put("hfnr", hflcnr+plnr);
		data.put("plid", plid);
		data.put("hfhfid", hfhfid);
		final AjaxParams post = Util.postdexurl("", data);
		
		Log.i("=====","=======url==="+url);
		fh.post(url, post, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.i("=====","=======onFailure==="+strMsg);
				showToast(R.string.sc_fail);
				mLbtnAccountLoading.stop();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.i("=====","=======t==="+t);
	
				// No list keys are passed, so only stat and msg are read from the reply.
				MessageBean msb=JsonUtil.getMssagelist((String)t, null);
				// The server's message is shown and the button re-enabled so the user can resend.
				if(!msb.getStat()){
					showToast(msb.getMsg());
					mLbtnAccountLoading.stop();
				}else{
					mLbtnAccountLoading.stop();
					showToast("回复成功!");
					finish();
				}
			}
		
		});
	
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated; only the up arrow is enabled, and onOptionsItemSelected handles it.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		return true;
	}
	/**
	 * 处理选择事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();

			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;

	}
	
}
