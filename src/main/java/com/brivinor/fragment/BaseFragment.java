/*
 * Gives each fragment a shared setup: onCreate keeps the host activity as mContext, creates a
 * FinalHttp client and opens the FinalDb database from Config values, and the pause and resume
 * callbacks report to the analytics agent. Subclasses must run super.onCreate before they touch
 * mContext, fh or fdb. The showToast overloads all go through CustomToast with mContext,
 * defaulting to a short duration.
 */
package com.brivinor.fragment;

import android.app.Fragment;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Toast;

import com.ralsaren.Config;
import com.brivinor.view.CustomToast;
import com.umeng.analytics.MobclickAgent;
import com.util.Log;
import com.util.ScreenUtil;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;

public class BaseFragment extends Fragment {
	public Context mContext;

	public FinalDb fdb;
	public FinalHttp fh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();

		// A width of 0 is read as screen metrics not yet set, so ScreenUtil runs only while
		// Config.WIDTH is still 0.
		if (0 == Config.WIDTH) {
			ScreenUtil.initScreenProperties(mContext);
		}
		fh = new FinalHttp();
		try {

			fdb = FinalDb.create(mContext, Config.DATABASE_NAME,Config.IS_DEBUG,Config.DATABASE_VERSION, new FinalDb.DbUpdateListener(){
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    System.out.println("-->"+oldVersion+","+newVersion);
                }
            });
		} catch (Exception e) {
			// When opening the database throws, the error is only logged and fdb stays null, so
			// subclasses that read fdb get null.
			Log.e("BaseFragment fdb.create error : "+ e);
		}
	}
    @Override
    public  void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    public  void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }
	// show Toast
	public void showToast(int id) {
		CustomToast.makeText(mContext, id, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int id, int duration) {
		CustomToast.makeText(mContext, id, duration).show();
	}

	public void showToast(String text) {
		CustomToast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text, int duration) {
		CustomToast.makeText(mContext, text, duration).show();
	}

}
