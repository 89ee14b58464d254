/*
 * Settings screen that reports and clears cached files and opens the about and feedback pages. It
 * also triggers the update check, opens the store page and offers sharing by SMS and to other
 * apps. Measuring and deleting the cache run on plain background threads. They report back through
 * handler, whose arg1 code picks the action: 1 puts the text in msg.obj into cache_size, and 2
 * shows the deleting label. getCacheSize and deletecahe walk the same four directories, one of
 * them cacheDir, which onCreate resolves once.
 */
package com.brivinor.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsaren.Config;
import com.brivinor.MApplication;
import com.brivinor.R;
import com.brivinor.util.AppManager;
import com.brivinor.view.MyPopWindow;
import com.brivinor.view.ShareDialog;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import net.tsz.afinal.utils.Utils;

public class SettingActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private Context mContext;
	private MApplication app;
	
	private TextView cache_size;
	/**
	 * These three fields are scratch totals for getCacheSize and are reset at the start of each
	 * count.
	 */
	private int size;
	private float sizeFloat;
	private long sizeLong = 0;
	public static boolean IS_CHECK = false;
	private MyPopWindow cacheWindow;
	private File cacheDir;
	private ImageButton head_layout_showLeft;
	/**
	 * Package name that isInstallWx checks and that both targeted share intents address directly.
	 */
	private final String WX_PACKAGE_NAME = "com.tencent.mm";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_activity);
		mContext = this;

		// Image cache directory named by Config.imgcach; it is counted and cleared along with the
		// app's own cache directories.
		cacheDir = StorageUtils.getOwnCacheDirectory(mContext,
				Config.imgcach);
		AppManager app = AppManager.getAppManager();
		app.addActivity(this);

		// initView must run before getcache, because the background count ends by writing into
		// cache_size through handler.
		initView();
		getcache();
		getVerName();
	}

	/**
	 * The directory walk is kept off the main thread; its only output is the message it posts to
	 * handler.
	 */
	public void getcache() {
		new Thread() {
			@Override
			public void run() {
				getCacheSize();
			};
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent's onResume and onPause calls are paired with the activity's own lifecycle.
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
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

	public void initView() {
		app = (MApplication) getApplication();
		cache_size = (TextView) findViewById(R.id.cache_size);
		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.invite_friends).setOnClickListener(this);
		findViewById(R.id.opinion_msg).setOnClickListener(this);
		findViewById(R.id.clear_cache).setOnClickListener(this);
		findViewById(R.id.shop).setOnClickListener(this);
		findViewById(R.id.edition_update).setOnClickListener(this);
		// Placeholder shown until the first arg1 1 message arrives.
		cache_size.setText("正在计算");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop:
			scoreAction();
			break;
		case R.id.invite_friends:
			initPopWindow();
			break;
		// Feedback and About open the same activity with the value "about"; they differ only in
		// the extra's key, "opinion" versus "name".
		case R.id.opinion_msg: {
			Intent opinionBack = new Intent();
			opinionBack.setClass(mContext, TermOfUseActivity.class);
			opinionBack.putExtra("opinion", "about");
			startActivity(opinionBack);
			break;
		}

		case R.id.clear_cache:
			deleteCacheDialog();// 清除缓存
			break;
		case R.id.edition_update:
			UmengUpdateAgent.forceUpdate(mContext);
			break;
		case R.id.about: {
			Intent aboutIntent = new Intent();
			aboutIntent.setClass(mContext, TermOfUseActivity.class);
			aboutIntent.putExtra("name", "about");
			startActivity(aboutIntent);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * handler is created while the activity is being built on the main thread. So handleMessage
	 * runs there, which lets the background threads update cache_size. Any other arg1 value is
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.arg1) {
			case 1:
				cache_size.setText((String) msg.obj);
				break;
			case 2: {
				cache_size.setText("正在删除");
				break;
			}
			}

		}
	};

	/**
	 * 获取数据缓存的总大小
	 * 
	 */

	private void getCacheSize() {

		// Resetting first stops a second call from adding to the previous total.
		sizeLong = 0;
		size = 0;
		sizeFloat = 0;
		countCacheSize(mContext.getCacheDir());
		countCacheSize(mContext.getFilesDir());

		Log.i("", "============================" + cacheDir);
		countCacheSize(cacheDir);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The external cache is counted only while external storage reports MEDIA_MOUNTED.
			countCacheSize(mContext.getExternalCacheDir());
		}
		// Bytes become whole kilobytes by truncation. At 1024 KB or more the value is shown in MB,
		// rounded half-up to two places. For example, 3,500,000 bytes gives 3417 KB, then
		// 3417/1024 = 3.3369, shown as "3.34MB"; 500,000 bytes gives "488KB".
		size = (int) (sizeLong / 1024);
		String returns = null;

		Log.i("", "===============size=============" + size);
		if (size >= 1024) {
			sizeFloat = size / 1024f;
			sizeFloat = new BigDecimal(sizeFloat).setScale(2,
					BigDecimal.ROUND_HALF_UP).floatValue();
			returns = String.valueOf(sizeFloat) + "MB";
		} else {
			returns = String.valueOf(size) + "KB";
		}
		Message ms = new Message();
		ms.obj = returns;
		ms.arg1 = 1;
		// arg1 1 tells handler to show this text as the cache size.
		handler.sendMessage(ms);
	}

	/**
	 * Only the directory's direct children are deleted. File.delete returns false for a non-empty
	 * subdirectory, so such entries stay; the string argument only tags the log lines.
	 */
	private void deleteFilesByDirectory(File directory, String string) {
		Log.i(string, "cache");
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
				Log.i(string, "delete");
			}
		}
	}

	/**
	 * Sums the lengths of direct children only, with no recursion. A subdirectory contributes the
	 * length reported for the directory entry itself, not for its contents.
	 */
	private void countCacheSize(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				sizeLong += item.length();
			}
		}
	}

	// 清除缓存的确认提示
	private void deleteCacheDialog() {
		MyPopWindow.PopClickLisenner lisenner = new MyPopWindow.PopClickLisenner() {
			@Override
			public void setPositive() {
				// The deleting label is posted first (arg1 2 ignores obj), then the deletion
				// thread starts.
				Message ms = new Message();
				ms.arg1 = 2;
				ms.obj = "0.0KB";
				handler.sendMessage(ms);
				deletecahe();
			}

			@Override
			public void setNegetive() {

			}
		};
		cacheWindow = new MyPopWindow(mContext, getResources().getString(
				R.string.clean_cache), lisenner);
		cacheWindow.show();
	}

	/**
	 * 清理缓存
	 */
	public void deletecahe() {
		// Runs through the same directories as getCacheSize, with the same mounted-storage
		// condition for the external cache.
		new Thread() {
			@Override
			public void run() {
				deleteFilesByDirectory(mContext.getCacheDir(), "getCacheDir");
				deleteFilesByDirectory(mContext.getFilesDir(), "getFilesDir");
				deleteFilesByDirectory(cacheDir, "imgde");
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					deleteFilesByDirectory(mContext.getExternalCacheDir(),
							"getExternalCacheDir");
				}
				// The size label is set to "0.0KB" directly, without a recount, once deletion
				// finishes.
				Message ms = new Message();
				ms.arg1 = 1;
				ms.obj = "0.0KB";
				handler.sendMessage(ms);

			};
		}.start();

	}

	/**
	 * Wires four share actions onto one ShareDialog, then calls showShare and show.
	 */
	private void initPopWindow() {

		ShareDialog sd = new ShareDialog(this);
		sd.setTitle(getString(R.string.share_to));
		TextView msg_share = sd.getShareToMsg();
		msg_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sd.msg_shared();
				Uri smsToUri = Uri.parse("smsto:");
				Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
				sendIntent.putExtra("sms_body",
						getResources().getString(R.string.share_text));
				sendIntent.setType("vnd.android-dir/mms-sms");
				// The SMS screen is started with request code 1002 through startActivityForResult.
				startActivityForResult(sendIntent, 1002);
			}
		});
		TextView wx_share = sd.getShareToWX();
		wx_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sd.wx_shared();
				// When the package is installed, plain text is sent straight to its named share
				// component; otherwise a not-installed toast is shown.
				boolean weixin_install = isInstallWx(WX_PACKAGE_NAME);
				if (weixin_install) {
					Intent intent = new Intent();
					ComponentName comp = new ComponentName(WX_PACKAGE_NAME,
							"com.tencent.mm.ui.tools.ShareImgUI");
					intent.setComponent(comp);
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, getResources()
							.getString(R.string.share_text));
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.not_install_weixin),
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		TextView friend_share = sd.getShareToFriend();
		friend_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// share.png in the external cache is reused if it already exists. Otherwise
				// ic_launcher.png is copied from the assets in 1024-byte chunks. If createNewFile
				// throws, the copy is still attempted, because FileOutputStream creates the file
				// itself.
				File cache_dir = Utils.getExternalCacheDir(getApplicationContext());
				File img_file = new File(cache_dir, "/share.png");
				try {
					if (img_file.exists()) {
						shareWXFriend(img_file);
						return;
					}
					img_file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				AssetManager am = getResources().getAssets();
				try {
					InputStream is = am.open("ic_launcher.png");
					FileOutputStream fos = new FileOutputStream(img_file);
					byte[] buffer = new byte[1024];
					int len;
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					is.close();
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// A failed copy deletes the partial file, so the next tap starts again from
					// the asset.
					img_file.delete();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					img_file.delete();
					return;
				}

				shareWXFriend(img_file);
			}
		});
		TextView tecent_share = sd.getShareToTecent();
		tecent_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sd.tecent_shared();
				// forwardingActivity receives the share text under the "shareContent" extra.
				Intent intent = new Intent(SettingActivity.this,
						forwardingActivity.class);
				intent.putExtra("shareContent", getResources().getString(
						R.string.share_text));
				startActivity(intent);
			}
		});
		sd.showShare();
		sd.show();

	}

	/**
	 * Sends the image file as EXTRA_STREAM, and the share text under "Kdescription", to the
	 * timeline component of the same package.
	 */
	public void shareWXFriend(File img_file) {
		boolean weixin_install = isInstallWx(WX_PACKAGE_NAME);
		if (weixin_install) {
			Intent intent = new Intent();
			ComponentName comp = new ComponentName(WX_PACKAGE_NAME,
					"com.tencent.mm.ui.tools.ShareToTimeLineUI");
			intent.setComponent(comp);
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("image/*,text/plain");
			intent.putExtra("Kdescription", getResources().getString(
					R.string.share_text));
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(img_file));
			startActivity(intent);
		} else {
			Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed; the catch
	 * turns that into false.
	 */
	public boolean isInstallWx(String packageName) {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			if (info != null)
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Opens the store page for this app's own package. If no activity can handle the market URI,
	 * startActivity throws and the dialog's shop view is shown instead.
	 */
	private void scoreAction() {
		try {
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			ShareDialog sd=new ShareDialog(this);
			sd.showshop();
			sd.show();
		}
	}

	/**
	 * 获取版本号
	 * 
	 */
	public void getVerName() {
		// If the package lookup fails, verName stays empty and the label reads just "V ".
		TextView ver_name = (TextView) findViewById(R.id.ver_name);
		String verName = "";
		try {
			verName = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		ver_name.setText("V " + verName);
	}
}
