/*
 * Gives every activity that extends it a shared toolkit, set up in onCreate: an HTTP client, a
 * database handle opened with the Config name and version, and image display options, plus toast
 * helpers that all go through CustomToast. Subclasses must call super.onCreate before touching fh,
 * fdb or options, since those fields are null until then.
 */
package com.brivinor.activity;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ralsaren.Config;
import com.brivinor.view.CustomToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.util.AnimateFirstDisplayListener;
import com.util.Log;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;

/**
 * Shared base for the activities: an HTTP client, the local database, the image loader with
 * default options, and toasts. Subclasses report to Umeng themselves where they need it.
 */
public class BaseActivity extends AppCompatActivity {
	public FinalHttp fh;
	public FinalDb fdb;
	/**
	 * ImageLoader.getInstance returns the library's one shared loader, so every activity displays
	 * through the same loader and caches.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options;
	/**
	 * Each activity gets its own listener, but the listener's set of shown URIs is static, so a
	 * picture fades in only once across all activities.
	 */
	public AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fh = new FinalHttp();
		// Created as in BaseFragment; on failure fdb stays null.
		try {
			// The upgrade listener only prints the old and new version numbers; it changes no
			// table itself.
			fdb = FinalDb.create(this, Config.DATABASE_NAME, Config.IS_DEBUG, Config.DATABASE_VERSION, new FinalDb.DbUpdateListener() {
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					System.out.println("-->" + oldVersion + "," + newVersion);
				}
			});
		} catch (Exception e) {
			Log.e("BaseActivity fdb.create error : " + e);
		}
		// Disk cache only, scaled to the target view exactly and decoded as RGB_565, which takes 2
		// bytes a pixel and has no alpha.
		options = new DisplayImageOptions.Builder().cacheInMemory(false) // 设置下载的图片是否缓存在内存中.
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	// show Toast
	public void showToast(int id) {
		CustomToast.makeText(this, id, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text) {
		CustomToast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * duration is passed through unchanged, so callers choose Toast.LENGTH_SHORT or LENGTH_LONG
	 * themselves.
	 */
	public void showToast(String text, int duration) {
		CustomToast.makeText(this, text, duration).show();
	}

	public void showToast_large(String text) {
		CustomToast.makeTextLarge(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast_large(String text, int duration) {
		CustomToast.makeTextLarge(this, text, duration).show();
	}
}
