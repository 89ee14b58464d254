/*
 * Application class that runs once per process start. It stores itself as the shared instance,
 * prepares SharedPreferencesUtil and sets up the global ImageLoader singleton. Only then does it
 * hand off to FrontiaApplication's own onCreate. Other classes reach this object through
 * getInstance(), and the preference and image helpers are ready before any screen uses them.
 */
package com.brivinor;

import android.content.Context;

import com.baidu.frontia.FrontiaApplication;
import com.ralsaren.Config;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.util.SharedPreferencesUtil;

import java.io.File;

public class MApplication extends FrontiaApplication {
	private static MApplication mInstance = null;

	@Override
	public void onCreate() {
		// Only the first onCreate sets the instance; if one is already stored it is kept.
		if (mInstance == null) {
			mInstance = this;
		}
		// Both helpers are prepared before super.onCreate() runs, so they are already usable
		// during the superclass start-up.
		SharedPreferencesUtil.initialize(this);
		initImageLoader(getApplicationContext());
		super.onCreate();
	}

	/**
	 * Returns the instance stored by onCreate; if none is stored yet, it constructs one and keeps
	 * that.
	 */
	public static MApplication getInstance() {
		if (mInstance == null) {
			mInstance = new MApplication();
		}
		return mInstance;

	}

	public static void initImageLoader(Context context) {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// The cache directory is named by Config.imgcach, which resolves to "jiakoa2/img/Cache".
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
		Config.imgcach);
		
		// Worker threads run at NORM_PRIORITY - 2 (5 - 2 = 3), below the UI thread. LIFO loads the
		// newest request first. Only one decoded size per image is kept in memory, and the weak
		// memory cache lets the garbage collector drop bitmaps. Disk files are unbounded and named
		// by MD5.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory()
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.memoryCache(new WeakMemoryCache())
			.threadPoolSize(8)
			 .discCache(new UnlimitedDiscCache(cacheDir))
			.diskCacheFileNameGenerator(new Md5FileNameGenerator()).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
}
