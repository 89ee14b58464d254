/*
 * Shows a cartoon's pictures one per page in a swipeable pager. The picture list comes from a
 * locally cached record when one exists, and from a remote endpoint otherwise. When the cached
 * list is shown, a refresh request fires two seconds later; its reply re-caches the list and
 * refreshes the menu. A recommendation request may also fire after two seconds and hands its
 * results to the adapter. Page changes go through pagehandler, which updates the counter, the
 * current picture path used by the save and wallpaper actions, and the action bar when paging past
 * the last picture. On destroy, the viewing position is stored as a history record that replaces
 * any older record for the same cartoon.
 */
package com.brivinor.activity;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsaren.Config;
import com.google.gson.reflect.TypeToken;
import com.brivinor.R;
import com.brivinor.adpter.ImageAdapter;
import com.brivinor.enty.Data;
import com.brivinor.enty.DbList;
import com.brivinor.enty.MessageBean;
import com.brivinor.enty.MyLoveBean;
import com.brivinor.enty.PBean;
import com.brivinor.enty.Recommod;
import com.brivinor.enty.ZjlaBean;
import com.brivinor.enty.dlBean;
import com.brivinor.util.JsonUtil;
import com.brivinor.util.Util;
import com.brivinor.view.HackyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.util.Log;
import com.util.SharedPreferencesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on members inherited from BaseActivity: fdb for local records, fh for HTTP posts, plus
 * imageLoader, options and the toast helpers.
 */
public class MhdetailActivity extends BaseActivity {

	private HackyViewPager pager;
	private ImageAdapter adapter;
	private DisplayImageOptions options3;
	/**
	 * Current picture list. It is replaced whole when a network reply carries a non-empty list,
	 * and pagehandler reads it to map a page number to its picture path.
	 */
	private LinkedList<PBean> pic;
	private TextView page_num;
	private String urldz = "0";
	private String mhmcqs = "";
	private String cartoonid = "";
	private String mhmc = "";
	private String Tag = "MhdetailActivity";
	private Context ctx;
	private String topicId;
	private List<dlBean> listdlbean;
	/**
	 * Position of this cartoon inside listdlbean; gettopicIdS inspects the neighbours at listindex
	 * - 1 and listindex + 1.
	 */
	private int listindex = 0;
	private boolean ishow = true;
	private boolean isLast = true;
	/**
	 * Zero-based index of the last selected page, saved as the view page in onDestroy.
	 */
	private int currpage = 0;

	private String xsstartpage = "";
	private int xzpage = 0;
	private ZjlaBean zjlabean;
	private ImageButton head_layout_showLeft;
	private TextView head_layout_text;

	/**
	 * Set in onDestroy so that loadpichandler does not rebuild the pager after the activity is
	 * gone.
	 */
	private boolean isactivityfinsh = false;
	private String refer = "";
	/**
	 * Relative path of the picture on screen; prefixed with the image host to find its cached
	 * file.
	 */
	private String dqpic = "";
	private Intent mShareIntent;

	/**
	 * Comment count shown in the menu title; mhlx is handed to the adapter. Both fall back to "0".
	 */
	private String pls = "0";
	private String mhlx = "0";

	private boolean isshowrecommod = false;// 是否显示推荐图集

	private boolean recommd = true;
	private LinearLayout request_layout;
	private String img_url = "";
	private MyLoveBean mlove;
	/**
	 * Number of pictures; it is the denominator of the page counter and is saved as tps.
	 */
	private int mapage;
	private LinearLayout adLayout;// 广告条

	private int rand = 0;
	private dlBean detail;
	private String startpage;

	/**
	 * Builds an ACTION_SEND intent for any image type and also stores it in mShareIntent before
	 * returning it.
	 */
	private Intent getDefaultIntent() {
		mShareIntent = new Intent(Intent.ACTION_SEND);
		mShareIntent.setType("image/*");
		return mShareIntent;
	}

	// 转义 SQL 字符串中的单引号
	private static String escapeSql(String value) {
		// Doubling each quote keeps a value such as O'Neil inside the quoted literal as O''Neil. A
		// null becomes the bare text null, so the clause compares against the string 'null'.
		return value == null ? "null" : value.replace("'", "''");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("====182===", "=======182=======");
		setContentView(R.layout.activity_mhdetail);
		// Without extras, every field keeps its default. With extras, a missing string key yields
		// null, overwriting a default such as "0".
		Bundle b = getIntent().getExtras();
		ctx = this;
		if (b != null) {
			urldz = b.getString("urldz");
			mhmcqs = b.getString("mhmc");
			cartoonid = b.getString("mhid");
			topicId = b.getString("topicId");
			mhmc = b.getString("mhmc");
			recommd = b.getBoolean("recommd", true);
			img_url = b.getString("img_url");
			xsstartpage = b.getString("xsstartpage");
			listdlbean = (List<dlBean>) b.getSerializable("listdlbean");
			listindex = b.getInt("listindex");
		}
		mShareIntent = getDefaultIntent();
		// startpage has no other assignment before this point, so it is set to "1" here.
		if (startpage == null || "".equals(startpage)) {
			startpage = "1";

		}

		// Disk-only caching with RGB_565 halves bitmap memory per pixel compared with ARGB_8888.
		options3 = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		page_num = (TextView) findViewById(R.id.page_num);
		request_layout = (LinearLayout) findViewById(R.id.request_layout);
		pager = (HackyViewPager) findViewById(R.id.pager);
		// Keeps one page on each side of the current page alive.
		pager.setOffscreenPageLimit(1);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// The counter is one-based while currpage stays zero-based; index 0 shows "1/N".
				Message ms = new Message();
				ms.arg1 = index + 1;
				currpage = index;
				pagehandler.sendMessage(ms);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Same key LoadFromNT saves under, so a cached reply from an earlier visit is found here.
		DbList mbl = Util.find(fdb, DbList.class, "pic_list_" + cartoonid);
		Log.i("====111===", "=======pic_list_=======" + mbl);

		if (mbl == null) {
			Log.i("====341===", "=======341=======");
			LoadFromNT(cartoonid, false);

		} else {
			try {
				// The cached data is the full reply text, so pls, mhlx and dlist are read just as
				// from the network.
				JSONObject result = new JSONObject(mbl.getData());
				pls = result.getString("pls");
				mhlx = result.getString("mhlx");
				String list = result.getString("dlist");
				pic = JsonUtil.parseListFromJson(list,
						new TypeToken<LinkedList<PBean>>() {
						}.getType());
				if (pls == null || pls.length() == 0) {
					pls = "0";
					mhlx = "0";
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// An empty or unparsable cache falls back to the network with ishavedata false, so a
			// network failure then closes the activity.
			if (pic == null || pic.size() == 0) {
				LoadFromNT(cartoonid, false);
			} else {
				showpic(pic, xsstartpage);
				// 延时两秒
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Log.i("====350===", "=======359=======");
						LoadFromNT(cartoonid, true);
					}
				}, 2000);
			}
		}
		// Recommendations load unless the caller passed recommd false.
		if (recommd) {

			new Handler().postDelayed(new Runnable() {
				public void run() {
					Log.i("====350===", "=======359=======");
					LoadFromNTRemcomed(cartoonid);
				}
			}, 2000);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Handed to the adapter; each message flips ishow and toggles the action bar between shown and
	 * hidden.
	 */
	private Handler pagehandlervisable = new Handler() {
		public void handleMessage(Message msg) {
			ishow = !ishow;
			ActionBar actionBar = getSupportActionBar();
			if (actionBar.isShowing()) {
				actionBar.hide();
			} else {
				actionBar.show();
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isactivityfinsh = true;
		zjlabean = new ZjlaBean();
		zjlabean.setCartoonid(cartoonid);
		zjlabean.setMc(mhmc);
		zjlabean.setCtime(Util.getdate());
		zjlabean.setZxqs(mhmcqs);
		zjlabean.setUrl(urldz);
		zjlabean.setTps(mapage + "");
		zjlabean.setStartpage(startpage);
		zjlabean.setViewpage(currpage + "");

		// Delete-then-save keeps a single history row per cartoonid.
		fdb.deleteByWhere(ZjlaBean.class,
				"cartoonid='" + escapeSql(zjlabean.getCartoonid()) + "'");
		fdb.save(zjlabean);

		listdlbean = null;
		adapter = null;
		pager = null;
		Log.i("=========", "=====458===setViewpage=========" + currpage);
	}

	/**
	 * ishavedata true means cached pictures are already shown, so errors are ignored. When it is
	 * false, any failure shows a toast and finishes the activity.
	 */
	public void LoadFromNT(final String cartoonid, final boolean ishavedata) {// 从远程
																				// 获取图集列表
		String url = "http://api.example/plist.php";
		Log.i("========", "======url===" + url);
		Map<String, String> data = new HashMap<String, String>();
		data.put("mhid", cartoonid);

		AjaxParams post = Util.postdexurl("", data);

		fh.post(url, post, new AjaxCallBack<Object>() {
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (!ishavedata) {
					showToast(ctx.getResources().getString(R.string.no_pic));
					finish();
				}
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// Maps the "dlist" key to its generic type so JsonUtil can parse it into
				// LinkedList<PBean>.
				Map<String, Type> datakey = new HashMap<String, Type>();
				datakey.put("dlist", new TypeToken<LinkedList<PBean>>() {
				}.getType());
				Log.i("MList", "======t=" + t);
				MessageBean msb = JsonUtil.getMssagelist(
						(String) t, datakey);
				// With cached data shown, a false stat still enters the else branch. An empty or
				// missing dlist there then does nothing.
				if (!msb.getStat() && !ishavedata) {
					showToast(ctx.getResources().getString(
							R.string.no_pic));
					finish();
				} else {
					LinkedList<PBean> pillinben = (LinkedList<PBean>) msb
							.getDataMap().get("dlist");

					if (pillinben != null && pillinben.size() > 0) {
						pic = pillinben;
						String datastr = "";
						try {
							JSONObject result = new JSONObject(
									(String) t);
							datastr = (String) t;
							pls = result.getString("pls");
							mhlx = result.getString("mhlx");

							if (mhlx == null || mhlx.length() == 0) {
								mhlx = "0";
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// arg1 1 makes loadpichandler build the pager; 2 only refreshes the menu,
						// because the pictures are already shown.
						Message mssage = new Message();
						if (ishavedata) {
							mssage.arg1 = 2;
						} else {
							mssage.arg1 = 1;
						}
						loadpichandler.sendMessage(mssage);
						final String das = datastr;
						// After one second, replaces the cached record under the same key with the
						// full reply text.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								fdb.deleteByWhere(DbList.class, "urllx= 'pic_list_"
										+ escapeSql(cartoonid) + "'");
								DbList dl = new DbList();
								dl.setData(das);
								dl.setUrllx("pic_list_" + cartoonid);
								fdb.save(dl);

							}
						}, 1000);
					} else if (!ishavedata) {
						showToast("获取数据错误！请稍后重试！");
						finish();
					}
				}

			}
		});

	}

	/**
	 * Each full URL is the img_host preference followed by the picture path: a host H and path
	 * a/1.jpg give H + a/1.jpg.
	 */
	public void showpic(LinkedList<PBean> pliclist, String starpage) {

		request_layout.setVisibility(View.GONE);
		// Both callers pass pic itself, so checking pic's size covers the argument.
		if (pliclist == null || pic.size() == 0) {
			showToast("获取数据错误！请稍后重试！");
			finish();
			return;
		}
		final String[] downimages = new String[pliclist.size()];
		mapage = pliclist.size();
		// Starts the counter and dqpic at the first picture, matching the pager's initial page 0.
		page_num.setText("1/" + mapage);

		dqpic = pic.get(0).getPic();
		final String[] images = new String[pliclist.size()];
		for (int i = 0; i < pliclist.size(); i++) {
			String imglj = pliclist.get(i).getPic();
			images[i] = SharedPreferencesUtil.getString(Config.img_host)
					+ imglj;

			Log.i(Tag, images[i]);
		}

		adapter = new ImageAdapter(images, downimages, refer, ctx, imageLoader,
				options, pagehandlervisable, mhlx);

		pager.setAdapter(adapter);

	}

	private Handler loadpichandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Only a first load (arg1 1) builds the pager, and never after onDestroy.
			if (msg.arg1 == 1 && !isactivityfinsh) {
				showpic(pic, xsstartpage);

			}
			// Refreshes the menu so the new comment count from pls appears in its title.
			invalidateOptionsMenu();

		}
	};

	/**
	 * Appends the topic ids of the neighbouring entries whose pictures Util.getpicbeanonloact
	 * finds no local copy of, next before previous. For example, "7" with listindex 2, entry 3 not
	 * local with topic 9, and entry 1 local gives "7,9".
	 */
	public String gettopicIdS(String dptopID) {
		try {// 追加前后相邻且本地无图片的图集 topicId
			String gettopicIdS = dptopID;
			if (listdlbean != null && !listdlbean.isEmpty()
					&& listindex + 1 < listdlbean.size()
					&& listdlbean.get(listindex + 1) != null) {
				// index+1
				LinkedList<String> nexpic = Util
						.getpicbeanonloact(fdb, listdlbean.get(listindex + 1)
								.getCartoonid(), listdlbean.get(listindex + 1)
								.getTopicId());

				if (nexpic == null) {
					gettopicIdS = gettopicIdS + ","
							+ listdlbean.get(listindex + 1).getTopicId();
				}
			}

			if (listdlbean != null && !listdlbean.isEmpty()
					&& listindex - 1 >= 0
					&& listdlbean.get(listindex - 1) != null) {
				// index-1

				LinkedList<String> nexpic = Util
						.getpicbeanonloact(fdb, listdlbean.get(listindex - 1)
								.getCartoonid(), listdlbean.get(listindex - 1)
								.getTopicId());

				if (nexpic == null) {
					gettopicIdS = gettopicIdS + ","
							+ listdlbean.get(listindex - 1).getTopicId();
				}
			}
			// The result is assigned only after both steps, so an exception midway returns the
			// input unchanged.
			dptopID = gettopicIdS;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dptopID;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getMenuInflater().inflate(R.menu.view_large, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items not listed below defer to the superclass for their result.
		boolean handled = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_pl: {
			HashMap<String, String> d = new HashMap<String, String>();
			d.put("mhid", cartoonid);
			d.put("mhmc", "");

			Data da = new Data();
			da.setData(d);
			Intent opinionBack = new Intent();
			opinionBack.setClass(this, PlActivity.class);
			opinionBack.putExtra("data", da);
			startActivity(opinionBack);
			break;
		}

		case R.id.action_collect: {
			setmylove();
			break;
		}
		case R.id.action_save: {
			saveToGallery();
			break;
		}
		case R.id.action_wallpaper: {
			setWallpaper();
			break;
		}
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/**
	 * Runs on a worker thread and reads the disk-cache file stored under the same full URL used
	 * for display. It inserts the file into MediaStore, looks up the stored path and asks the
	 * media scanner to index it. The outcome is reported to mHandler as 1000 for success or 2000
	 * for failure.
	 */
	private void saveToGallery() {// 保存到本地
		new Thread() {
			public void run() {
				String imagePath = dqpic;

				if (dqpic == null || dqpic.length() == 0) {
					mHandler.sendEmptyMessage(2000);
					return;
				}

				try {
					File file = ImageLoader.getInstance().getDiscCache()
							.get(SharedPreferencesUtil.getString(Config.img_host) + imagePath);
					if (file != null && file.exists()) {
						String insertedUrl = MediaStore.Images.Media
								.insertImage(getContentResolver(),
										file.getAbsolutePath(), "belle"
												+ imagePath, "belle"
												+ imagePath);
						String[] projection = { MediaStore.Images.Media.DATA };
						Cursor cursor = getContentResolver().query(
								Uri.parse(insertedUrl), projection, null, null,
								null);
						String dataPath = null;
						if (cursor != null) {
							int columnIndex = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							dataPath = cursor.getString(columnIndex);
							cursor.close();
						}
						if (dataPath != null) {
							sendBroadcast(new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
											.fromFile(new File(dataPath))));
							mHandler.sendEmptyMessage(1000);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(2000);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();// 通知系统垃圾回收
				}
			};
		}.start();
	}

	/**
	 * Writes the cached file of the current picture as the wallpaper on a worker thread. It
	 * reports 3000 on success and 4000 otherwise.
	 */
	private void setWallpaper() {
		new Thread() {
			public void run() {

				String imagePath = dqpic;

				if (dqpic == null || dqpic.length() == 0) {
					mHandler.sendEmptyMessage(4000);
					return;
				}

				if (!TextUtils.isEmpty(imagePath)) {
					File file = ImageLoader.getInstance().getDiscCache()
							.get(SharedPreferencesUtil.getString(Config.img_host) + imagePath);
					if (file != null && file.exists()) {
						WallpaperManager wallpaperManager = WallpaperManager
								.getInstance(MhdetailActivity.this);
						// try-with-resources closes the stream. The return skips the final failure
						// message on success.
						try (FileInputStream in = new FileInputStream(file)) {
							wallpaperManager.setStream(in);
							mHandler.sendEmptyMessage(3000);
							return;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				mHandler.sendEmptyMessage(4000);
			};
		}.start();
	}

	/**
	 * Maps the worker threads' result codes to toasts on the main thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			HashMap<String, String> map = new HashMap<String, String>();
			switch (message.what) {
			case 1000:
				showToast(R.string.save_gallery_success);
				map.put("ifSuccess", "success");
				break;
			case 2000:
				showToast(R.string.save_gallery_fail);
				map.put("ifSuccess", "fail");
				break;
			case 3000:
				showToast(R.string.set_wallpaper_success);
				map.put("ifSuccess", "success");
				break;
			case 4000:
				showToast(R.string.set_wallpaper_fail);
				map.put("ifSuccess", "fail");
				break;
			}
		}
	};

	/**
	 * Runs on the main thread. If no adapter exists yet, or it was cleared in onDestroy, the
	 * recommendations are dropped.
	 */
	private Handler remoodhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {// 增加推荐漫画
			if (adapter != null)
				adapter.addrecommd(recoomd);

		}
	};

	private LinkedList<Recommod> recoomd;

	/**
	 * Runs after each invalidateOptionsMenu call. A pls of "12" gives the title "12跟贴". The
	 * recommendation page hides the comment and settings items. The lookup also refreshes mlove,
	 * which setmylove relies on.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Log.i("========", "======920===");

		MenuItem action_pl = menu.findItem(R.id.action_pl);
		MenuItem action_settings1 = menu.findItem(R.id.action_settings1);

		MenuItem action_collect = menu.findItem(R.id.action_collect);

		action_pl.setTitle(pls + "跟贴");

		if (isshowrecommod) {
			action_pl.setVisible(false);
			action_settings1.setVisible(false);
		} else {
			action_pl.setVisible(true);
			action_settings1.setVisible(true);
		}
		mlove = Util.findBean(fdb, MyLoveBean.class, "cartoonid ='"
				+ escapeSql(cartoonid) + "'");
		if (mlove != null) {
			action_collect.setTitle("取消收藏");
		} else {
			action_collect.setTitle("收藏");
		}

		return super.onPrepareOptionsMenu(menu);

	}

	/**
	 * Failures are ignored. Only a successful stat with a non-empty "data" list reaches the
	 * adapter.
	 */
	public void LoadFromNTRemcomed(final String cartoonid) {// 从远程 获取推荐漫画列表
		String url = "http://api.example/gerrecommd.php";
		Log.i("========", "======url===" + url);
		Map<String, String> data = new HashMap<String, String>();
		data.put("mhid", cartoonid);

		AjaxParams post = Util.postdexurl("", data);

		fh.post(url, post, new AjaxCallBack<Object>() {
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Map<String, Type> datakey = new HashMap<String, Type>();
				datakey.put("data", new TypeToken<LinkedList<Recommod>>() {
				}.getType());
				Log.i("MList", "======t=" + t);
				MessageBean msb = JsonUtil.getMssagelist(
						(String) t, datakey);
				if (msb.getStat()) {
					LinkedList<Recommod> recommodbean = (LinkedList<Recommod>) msb
							.getDataMap().get("data");

					if (recommodbean != null && recommodbean.size() > 0) {
						recoomd = recommodbean;
						Message msg = new Message();
						msg.arg1 = 1;
						remoodhandler.sendMessage(msg);

					}
				}
			}
		});

	}

	/**
	 * msg.arg1 is the one-based page number. Pages past the picture count are the recommendation
	 * area: with 10 pictures, page 11 gives 10 >= 10 and switches to recommendation mode.
	 */
	private Handler pagehandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			page_num.setText(msg.arg1 + "/" + mapage);
			if (pic != null && pic.size() > 0 && msg.arg1 - 1 < pic.size()) {
				dqpic = pic.get(msg.arg1 - 1).getPic();
			}
			ActionBar actionBar = getSupportActionBar();
			if ((msg.arg1 - 1) >= pic.size()) {
				// 显示推荐列表
				isshowrecommod = true;
				actionBar.setTitle("推荐图集");
				invalidateOptionsMenu();
				page_num.setVisibility(View.INVISIBLE);
				actionBar.show();

			} else {
				// Restores the normal bar only on the transition back from the recommendation
				// page, not on every page change.
				if (isshowrecommod) {
					isshowrecommod = false;
					page_num.setVisibility(View.VISIBLE);
					actionBar.setTitle(R.string.app_name);
					invalidateOptionsMenu();
					actionBar.show();
				}

			}


		}
	};

	/**
	 * Toggles the favourite using mlove as last loaded by onPrepareOptionsMenu. It requires
	 * img_url from the extras.
	 */
	public void setmylove() {// 设置收藏与否

		if (img_url == null || img_url.length() < 1) {

			showToast("收藏 失败！");
			return;
		}
		if (mlove != null) {
			fdb.deleteByWhere(MyLoveBean.class, "cartoonid ='" + escapeSql(cartoonid)
					+ "'");
			mlove = null;
			showToast_large("已取消收藏！");
		} else {
			mlove = new MyLoveBean();
			mlove.setCartoonid(cartoonid);
			mlove.setMc("");
			mlove.setZxqs("");
			mlove.setGxsj("");
			mlove.setImg_url(img_url);
			fdb.save(mlove);
			showToast_large("收藏成功！");
		}
		// Refreshes the menu so the collect item's title matches the new state.
		invalidateOptionsMenu();

	}
}
