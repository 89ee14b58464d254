/*
 * Main screen with a navigation drawer. Each drawer position maps to a Series from SeriesHelper;
 * its type chooses which fragment fills the container, and its title serves both as the fragment
 * tag and as the action-bar title. The selected Series is kept so that the Back key can ask the
 * current WebFragment whether to show the exit dialog. Options-menu items open settings, the about
 * page, or the user or login screen depending on login state, and an update check runs at
 * start-up.
 */
package com.brivinor.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.brivinor.R;
import com.brivinor.db.SeriesHelper;
import com.brivinor.enty.Series;
import com.brivinor.fragment.IndexFragment;
import com.brivinor.fragment.Lfragment;
import com.brivinor.fragment.MorevideolistFragment;
import com.brivinor.fragment.MyloveFragment;
import com.brivinor.fragment.MyloveFragmentVideo;
import com.brivinor.fragment.NavigationDrawerFragment;
import com.brivinor.fragment.WebFragment;
import com.brivinor.util.Util;
import com.umeng.update.UmengUpdateAgent;
import com.util.Log;

import java.util.List;

//主程序入口
public class MainActivity extends BaseActivity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks {

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;
	/**
	 * Series chosen last in the drawer; onKeyDown reads its type and title.
	 */
	private Series mSeries;
	private int mRefreshTime = 0;
	private ActionBar actionBar;
	/**
	 * Activity context used to build the exit dialog.
	 */
	private Context ctx;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		actionBar = getSupportActionBar();
		ctx = MainActivity.this;

		// The drawer fragment must be found and set up here, because onPostCreate calls its
		// toggle's syncState() afterwards.
		mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();// 获得大标题
		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));
		/** 获取除wifi以外的更新 */
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		/** 自动更新 */
		UmengUpdateAgent.update(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the menu, then restoreActionBar() applies the current mTitle, so the title is
		// refreshed whenever the menu is rebuilt.
		Log.i("============", "====MainActivity====47===============");
		getMenuInflater().inflate(R.menu.main, menu);
		restoreActionBar();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	@SuppressLint("NewApi")
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		List<Series> seriesList = SeriesHelper.getInstance().getSeriesList();

		// Out-of-range positions do nothing. With three series, positions 0 to 2 are accepted and
		// 3 is ignored; an empty list gives size - 1 = -1, so no position passes.
		if (position >= 0 && position <= seriesList.size() - 1) {
			// 选择不在范围内则不执行操作
			mSeries = seriesList.get(position);
			onSectionAttached(mSeries);
			FragmentManager fragmentManager = getFragmentManager();// android自带的fragment包管理器，别引入其他的包在此
			String type = String.valueOf(mSeries.getType());
			String title = String.valueOf(mSeries.getTitle());// 标题作为fragment的唯一标志
			// An existing fragment with this title tag is reused, so a section keeps its state
			// when selected again.
			Fragment fragment = fragmentManager.findFragmentByTag(title);
			if (fragment == null) {
				// Type to fragment: "wlist" and "larglist" go to IndexFragment, "web" to
				// WebFragment, "-1" to Lfragment, "-2" to MyloveFragment, "-3" to
				// MyloveFragmentVideo, and "morevideolist" to MorevideolistFragment.
				if (mSeries.getType().equals("wlist")
						|| mSeries.getType().equals("larglist")) {
					fragment = IndexFragment.newInstance(mSeries);
				}
				if (mSeries.getType().equals("web")) {
					fragment = WebFragment.newInstance(mSeries);
				}
				if (mSeries.getType().equals("-1")) {
					fragment = Lfragment.newInstance(mSeries);
				}
				if (mSeries.getType().equals("-2")) {
					fragment = MyloveFragment.newInstance(mSeries);
				}
				if (mSeries.getType().equals("-3")) {
					fragment = MyloveFragmentVideo.newInstance(mSeries);
				}
				if (mSeries.getType().equals("morevideolist")) {
					fragment = MorevideolistFragment.newInstance(mSeries);
					Log.i("============", "==========105=======");
				}
			}
			Log.i("============", "==========83=======" + type + mSeries.getTitle());
			// The title is used as the tag again, which is how onKeyDown finds the WebFragment
			// later.
			fragmentManager
					.beginTransaction()
					.replace(R.id.container, fragment, title)
					.commit();
		}
	}

	@SuppressLint("NewApi")
	public void restoreActionBar() {
		// Called after any menu rebuild, so the background, Up arrow and title are set again after
		// returning from another activity.
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		// 如另有打开一个activity再返回，菜单栏显示问题。
		Drawable mActionBarBackgroundDrawable = getResources().getDrawable(
				R.drawable.top_bar_background);// 设置全局ActionBar背景

		actionBar.setBackgroundDrawable(mActionBarBackgroundDrawable);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}

	/**
	 * Only stores the title; it shows up once restoreActionBar() next runs.
	 */
	public void onSectionAttached(Series type) {
		mTitle = type.getTitle();
	}

	// 监听back键退出对话框
	protected void dialog() {
		// Confirm dismisses and finishes the activity; cancel only dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage("确定退出吗?");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Repeated key events from a held Back key are still consumed (true) but trigger
			// nothing.
			if (event.getRepeatCount() == 0) {
				if (mSeries.getType().equals("web")) {
					FragmentManager fragmentManager = getFragmentManager();
					WebFragment webfragment = (WebFragment) fragmentManager
							.findFragmentByTag(mSeries.getTitle());
					if (webfragment != null) {
						// When isback() is false, false is returned without calling super, leaving
						// the event unconsumed. The web fragment case differs from all others,
						// which always show the dialog.
						if (webfragment.isback()) {
							dialog();
						} else {

							return false;
						}

					} else {
						dialog();
					}

				} else {
					dialog();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Settings opens SettingActivity. Feedback opens TermOfUseActivity with opinion="about".
		// User opens UserMainActivity if Util.isdenglu() is true, otherwise LoginActivity. Any
		// other item goes to the superclass.
		if (item.getItemId() == R.id.action_settings) {
			Intent intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
		} else if (item.getItemId() == R.id.action_feedback) {
			Intent opinion_back = new Intent();
			opinion_back.setClass(this, TermOfUseActivity.class);
			opinion_back.putExtra("opinion", "about");
			startActivity(opinion_back);
		}else if (item.getItemId() == R.id.action_user) {
			Intent opinion_back = new Intent();
			if (Util.isdenglu()) {

				opinion_back.setClass(this, UserMainActivity.class);
			} else {

				opinion_back.setClass(this, LoginActivity.class);
			}

			startActivity(opinion_back);
		}else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mNavigationDrawerFragment.mActionBarDrawerToggle.syncState();
	}

}
