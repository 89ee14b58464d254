/*
 * Splash screen that asks the server for the index menu on start and chooses where to go from the
 * reply. A reply whose status is the string "true" stores its img_host and the whole JSON text,
 * then opens the main activity and finishes. Any other reply, a parse error or a network failure
 * shows the no-connection toast, and the app moves on only if an earlier run stored a menu;
 * otherwise it stays on this screen.
 */
package com.brivinor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brivinor.R;
import com.brivinor.util.Util;
import com.ralsaren.Config;
import com.util.SharedPreferencesUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 启动页: fetches the home menu, keeps it and its image host, then opens the main activity. Without a
 * network it opens the main activity on the menu an earlier start kept.
 */
public class WelcomeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fh.get(Util.getindexurl("", "index.php"), new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject((String) t);
					if ("true".equals(json.getString("status"))) {
						SharedPreferencesUtil.putString(Config.img_host, json.getString("img_host"));
						SharedPreferencesUtil.putString(Config.IndexJsonTag, (String) t);
						openMain();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached when the status is not "true" or the JSON can't be read, so those cases
				// take the same fallback as a network error.
				onFailure(null, 0, "");
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				showToast(R.string.no_connection);
				if (SharedPreferencesUtil.getString(Config.IndexJsonTag).length() > 0) {
					openMain();
				}
			}
		});
	}

	private void openMain() {
		startActivity(new Intent(this, Util.getclass(Config.main_activity)));
		finish();
	}
}
