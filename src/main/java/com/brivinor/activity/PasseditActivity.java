/*
 * Changes the signed-in user's password. A tap starts the loading button and runs mmxg, which
 * checks the three fields in order and stops the button at the first problem. Otherwise it posts
 * the username and base64 MD5 digests of the old and new passwords, shows the server message, and
 * on success returns RESULT_OK and finishes.
 */
package com.brivinor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralsaren.Config;
import com.brivinor.R;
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

/**
 * 
 *修改
 *
 */
public class PasseditActivity extends BaseActivity {
	
	private LoadingButton mLbtnAccountLoading;
	private EditText password,password2,loginmm;
	private Context context;
	private ImageButton head_layout_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passedit);
		context=this;
		
		
		password=(EditText)findViewById(R.id.password);
		password2=(EditText)findViewById(R.id.password2);
		loginmm=(EditText)findViewById(R.id.loginmm);
		
        mLbtnAccountLoading = (LoadingButton)findViewById(R.id.opinion_login);
        mLbtnAccountLoading.setText("密码修改", "密码修改中");
        // start() runs before mmxg, so every path in mmxg must call stop() to restore the button.
        mLbtnAccountLoading.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				  mLbtnAccountLoading.start();
				  mmxg();
				
			}
		});
		
    }
    

	/**
	 * Checks in order: current password, new password, confirmation, then that new and
	 * confirmation match; only the first failing check is reported.
	 */
	public void mmxg(){
		final String oldmm=loginmm.getText().toString();
		final String passwords=password.getText().toString();
		String password2s=password2.getText().toString();
		
		if("" .equals(oldmm)){
			showToast("请输入当前密码!");
			mLbtnAccountLoading.stop();
		}else  if("" .equals(passwords)){
			showToast("请输入新密码!");
			mLbtnAccountLoading.stop();
		}else  if("" .equals(password2s)){
			showToast("请输入确认密码!");
			mLbtnAccountLoading.stop();
		}else if(!passwords.equals(password2s)){
			showToast("两次密码输入不一不能致!");
			mLbtnAccountLoading.stop();
		}else{
			
			String url="http://app-api.example/mmxg.php";
			Map<String, String> data = new HashMap<String, String>();
			// The username comes from shared preferences; both passwords are sent as digests,
			// never as typed.
			data.put("username",SharedPreferencesUtil.getString(Config.usrName));
			data.put("password",MD5.getbase64md5(oldmm));
            data.put("passwordnew",MD5.getbase64md5(passwords));
			
			AjaxParams post=Util.postdexurl("",data);
			Log.i("=====", "=======url==="+url);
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
					Log.i("=====", "=======t==="+t);
					
					// No data keys are passed, so only the status and message of the reply are
					// used.
					MessageBean msb = JsonUtil.getMssagelist((String) t, null);
		            if (!msb.getStat()) {
		            	showToast(msb.getMsg());
		            	mLbtnAccountLoading.stop();
					}else{
					mLbtnAccountLoading.stop();	
					showToast(msb.getMsg());
		            // The result intent names UserMainActivity and is returned as RESULT_OK to
		            // whichever screen started this one.
		            Intent nt=new Intent();
					nt.setClass(context, UserMainActivity.class);
					//设置返回参数
					setResult(RESULT_OK, nt);
	            	finish();	
								
				      }	
				}	
			});
		  }
		
		

	}
	
}
