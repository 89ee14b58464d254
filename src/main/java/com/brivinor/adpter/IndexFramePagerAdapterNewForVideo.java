/*
 * Builds one pull-to-refresh video list page per tab for a ViewPager, and keeps each page's
 * widgets, adapter, paging state and header items in maps keyed by the tab's id string. When a
 * page is created it first shows rows cached in the FinalDb DbList table. One second later it
 * fetches the tab's first page over HTTP, overwrites the cached rows and redraws the list. Pulling
 * down reloads page 1 and pulling up asks for the next page, a header carousel is built from the
 * response's headview items, and a tap on a slide opens MhVideo. destroyItem drops a page's
 * entries from most maps, so the network callbacks that arrive later look up those maps and skip
 * view work when the entry is gone.
 */
package com.brivinor.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivinor.R;
import com.brivinor.activity.MhVideo;
import com.brivinor.enty.DbList;
import com.brivinor.enty.MessageBean;
import com.brivinor.enty.Series;
import com.brivinor.enty.TabBean;
import com.brivinor.enty.VideoBean;
import com.brivinor.util.JsonUtil;
import com.brivinor.util.Util;
import com.brivinor.view.CustomToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class IndexFramePagerAdapterNewForVideo extends PagerAdapter implements
		BaseSliderView.OnSliderClickListener {
	private String TAG = "IndexFramePagerAdapterNew";
	// 上拉下载等初始化相关的map
	private Map<String, PullToRefreshListView> mpugridtviewMap = new HashMap<String, PullToRefreshListView>();
	/**
	 * List adapter per tab id; showListData and LoadmoreData treat a missing entry as a page that
	 * no longer exists.
	 */
	private Map<String, BaseAdapter> adapterMap = new HashMap<String, BaseAdapter>();
	/**
	 * Last page number successfully loaded per tab id; a pull-up asks for this value plus one.
	 */
	private Map<String, Integer> pagemap = new HashMap<String, Integer>();
	/**
	 * Inflated page root per tab id; instantiateItem reuses an entry instead of inflating again,
	 * and destroyItem removes it.
	 */
	private Map<String, View> views = new HashMap<String, View>();
	/**
	 * Header view per tab id, reused by updateHeaderView.
	 */
	private Map<String, View> headerViews = new HashMap<String, View>();
	/**
	 * Hold only the list and adapter of the most recently created page; the refresh listeners and
	 * callbacks use the per-id maps instead.
	 */
	PullToRefreshListView pulgridview;
	Videoapter gridadapter;

	private LinkedList<TabBean> tab_list = null;
	/**
	 * Compared with "larglist" to choose between the two page layouts.
	 */
	private String types;
	private Handler had;
	private Context ctx;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private Series mSeries;
	/**
	 * Local cache: DbList rows whose urllx is a tab id hold that tab's list JSON, and rows whose
	 * urllx is "video_head_vew_" plus the id hold its header JSON.
	 */
	private FinalDb fdb;
	private FinalHttp fh;

	// loading相关的map
	private Map<String, LinearLayout> mRequestLayoutMap = new HashMap<String, LinearLayout>();
	private Map<String, LinearLayout> mloading_failure_layoutMap = new HashMap<String, LinearLayout>();
	private Map<String, LinearLayout> mroad_empty_layoutMap = new HashMap<String, LinearLayout>();

	/**
	 * Base request URL per tab id; LoadmoreData appends the page parameter to it.
	 */
	private Map<String, String> url_idMap = new HashMap<String, String>();

	/**
	 * Header carousel items per tab id, filled from the cache or from a response's headview list.
	 */
	private Map<String, List<VideoBean>> heaves = new HashMap<String, List<VideoBean>>();
	/**
	 * Carousel per tab id, present only after addHeaderView has attached a header;
	 * updateHeaderView uses its presence to choose between rebuilding and creating the header.
	 */
	private Map<String, InfiniteIndicatorLayout> mAnimCircleIndicators = new HashMap<String, InfiniteIndicatorLayout>();

	/**
	 * Starts the carousel auto-scroll for the tab id carried in msg.obj. Because the message is
	 * posted, the start runs after the slides have been added, on the looper of the thread that
	 * created the adapter.
	 */
	private Handler mmhander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			InfiniteIndicatorLayout mAnimCircleIndicator = mAnimCircleIndicators
					.get(msg.obj.toString());
			mAnimCircleIndicator.startAutoScroll();
		};
	};

	public IndexFramePagerAdapterNewForVideo(
			LinkedList<TabBean> tab_list, String types, Handler had,
			Context ctx, FinalDb fdb, DisplayImageOptions options,
			ImageLoader imageLoader, Series mSeries, FinalHttp fh) {
		this.tab_list = tab_list;
		this.had = had;
		this.types = types;
		this.ctx = ctx;
		this.fdb = fdb;
		this.options = options;
		this.imageLoader = imageLoader;
		this.mSeries = mSeries;
		this.fh = fh;

	}

	/**
	 * Releases everything tied to the page at this position. pagemap, url_idMap and headerViews
	 * keep their entries, so a page that is created again starts from those values until a new
	 * load overwrites them.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

		// The child views are cleared before the map entries are dropped, so any reference still
		// held elsewhere points at an emptied layout.
		mpugridtviewMap.get(tab_list.get(position).getId() + "")
				.removeAllViews();
		mRequestLayoutMap.get(tab_list.get(position).getId() + "")
				.removeAllViews();
		mRequestLayoutMap.remove(tab_list.get(position).getId());
		mloading_failure_layoutMap.get(tab_list.get(position).getId() + "")
				.removeAllViews();
		mloading_failure_layoutMap.remove(tab_list.get(position).getId());

		mroad_empty_layoutMap.get(tab_list.get(position).getId() + "")
				.removeAllViews();
		mroad_empty_layoutMap.remove(tab_list.get(position).getId());

		mpugridtviewMap.remove(tab_list.get(position).getId() + "");
		mAnimCircleIndicators.remove(tab_list.get(position).getId() + "");
		heaves.remove(tab_list.get(position).getId() + "");
		adapterMap.remove(tab_list.get(position).getId() + "");
		views.remove(tab_list.get(position).getId() + "");
		Log.i("111", "======100==");
	}

	/**
	 * Inflates and wires a page only when views has no entry for the tab id. A reused layout skips
	 * all the setup but still reloads its data from the cache and the network.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		Log.i("111", "======98==");
		View imageLayout = null;
		if (views.get(tab_list.get(position).getId()) == null) {
			// Any other value of types selects the default layout.
			if (this.types.equals("larglist")) {
				imageLayout = LayoutInflater.from(ctx).inflate(
						R.layout.indexframe_layout_one_p, container, false);
			} else {
				imageLayout = LayoutInflater.from(ctx).inflate(
						R.layout.indexframe_layout_p, container, false);
			}
			views.put(tab_list.get(position).getId(), imageLayout);

			pulgridview = (PullToRefreshListView) imageLayout
					.findViewById(R.id.wq_listView);
			mpugridtviewMap.put(tab_list.get(position).getId() + "",
					pulgridview);

			// The adapter starts with no data; rows arrive through showListData or LoadmoreData.
			gridadapter = new Videoapter(ctx, null, imageLoader, options);

			// 初始化contentframlayout下的上拉下载
			final String id = tab_list.get(position).getId();
			// The first page and its url are stored at once, as loadDataListFromNet does, so a
			// pull-up before that load asks for page 2.
			pagemap.put(id, 1);
			url_idMap.put(id, Util.getindexurl("", tab_list.get(position).getUrl()));
			adapterMap.put(id, gridadapter);
			Log.i(TAG, "=======202======hour====" + adapterMap.get(id));
			Log.i(TAG, "=======202======szie====" + adapterMap.size());

			ListView mGridView = pulgridview.getRefreshableView();
			mGridView.setCacheColorHint(0);
			// BOTH enables pull-down and pull-up, which go to the two callbacks of the
			// OnRefreshListener2 below.
			pulgridview.setMode(PullToRefreshBase.Mode.BOTH);

			pulgridview.setScrollingWhileRefreshingEnabled(true);

			mGridView.setAdapter(gridadapter);
			pulgridview
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							String label = DateUtils.formatDateTime(ctx,
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							// Pull-down always reloads page 1, which also replaces the cached rows
							// and the header.
							LoadmoreData(id, 1);
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// For example, if pagemap holds 2, this asks for page 3. pagemap
							// changes only after a later page loads with rows, so a failed or
							// empty pull-up asks for the same page again next time.
							LoadmoreData(id, pagemap.get(id) + 1);
						}
					});

			// 各个frame加载状体初始化
			LinearLayout request_layout = (LinearLayout) imageLayout
					.findViewById(R.id.request_layout);
			LinearLayout loading_failure_layout = (LinearLayout) imageLayout
					.findViewById(R.id.loading_failure_layout);
			LinearLayout road_empty_layout = (LinearLayout) imageLayout
					.findViewById(R.id.road_empty_layout);
			// These three layouts show loading, failure and empty states; loadDataListFromDB and
			// the network callbacks switch their visibility.
			mRequestLayoutMap.put(id, request_layout);
			mloading_failure_layoutMap.put(id, loading_failure_layout);
			mroad_empty_layoutMap.put(id, road_empty_layout);
		} else {
			imageLayout = views.get(tab_list.get(position).getId());
		}
		// Runs on both the new-page path and the reuse path, so every time a page is shown it
		// displays cached data and then requests fresh data.
		loadDataListFromDB(tab_list.get(position).getId(), position);
		// Index 0 inserts the page as the container's first child.
		container.addView(imageLayout, 0);

		return imageLayout;
	}

	@Override
	public int getCount() {
		return tab_list == null ? 0 : tab_list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Shows cached rows at once when they exist, then schedules the network load with a flag that
	 * tells it whether anything is already on screen.
	 */
	private void loadDataListFromDB(final String id, final int postion) {
		final LinearLayout requestLayout = mRequestLayoutMap.get(id);
		final LinearLayout failureLayout = mloading_failure_layoutMap
				.get(id);
		final LinearLayout emptyLayout = mroad_empty_layoutMap.get(id);

		// Cached list rows for the tab, read from the DbList row whose urllx equals the id.
		List<VideoBean> mbl = Util.findVideo(fdb,DbList.class, id);
		List<VideoBean> listheav = Util.findVideo(fdb,DbList.class,
						"video_head_vew_" + id);
		// A non-empty cached header is kept in heaves even when there are no cached list rows, but
		// the header is only drawn in the branch below.
		if (listheav != null && listheav.size() > 0) {
			Log.i(TAG, "=======head===fromdb======="+listheav.size());
			heaves.put(id, listheav);
		}
		boolean ishavedata = false;
		// With cached rows, all three state layouts are hidden so the list is visible while the
		// network request runs.
		if (mbl != null && mbl.size()>0) {
			Log.i(TAG, "=======fdb=========="+mbl.size());
			requestLayout.setVisibility(View.GONE);
			failureLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			showListData(id, postion, mbl, true);
			updateHeaderView(id);
			ishavedata = true;
			Log.i(TAG, "=======ishavedata=========="+ishavedata);

		}
		// Copied into a final local so the delayed Runnable can capture it.
		final boolean hasLocalData = ishavedata;
		Handler handle = new Handler();
		// The network load starts 1000 ms later on the looper of the calling thread, whether or
		// not cached data was found.
		handle.postDelayed(new Runnable() {
			public void run() {
				loadDataListFromNet(id, hasLocalData, postion);
			}
		}, 1000);
	}

	/**
	 * 列表数据显示
	 */
	public void showListData(String id, int postion,
			List<VideoBean> almh, boolean isshow) {
		Log.i(TAG, "=======showListData==========");
		Log.i(TAG, "=======202====qian======" + adapterMap.get(id));
		Log.i(TAG, "=======202====sizefunn======" + mpugridtviewMap.size());
		// A null adapter means the page was destroyed before data arrived, so nothing is drawn.
		if (adapterMap.get(id) == null) {
			Log.i(TAG, "=======202==========" + id);
			return;
		}
		((Videoapter) adapterMap.get(id)).addmore(almh, true);
		// Ends any pull animation that is running, so the same call serves first loads and
		// pull-down refreshes.
		mpugridtviewMap.get(id).onRefreshComplete();
	}

	/**
	 * 请求数据
	 */
	public void loadDataListFromNet(final String id,final boolean ishavedata,
			final int postion) {
		// Requests the tab's first page; pagemap and url_idMap are reset here so later pull-ups
		// build on this URL starting from page 1.
		String url = Util.getindexurl("", tab_list.get(postion).getUrl());

		pagemap.put(id, 1);
		url_idMap.put(id, url);
		fh.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.i(TAG, "=======onFailure==========");

				// ctx is a constructor argument that no shown code changes, so this check only
				// guards against a null context being passed in.
				if (ctx != null) {
					Log.i(TAG, "=======onFailure==========");

					// With cached rows on screen, a failure leaves them visible. Only an empty
					// page still in the pager switches to the failure layout.
					if (!ishavedata && mRequestLayoutMap.get(id) != null) {
						showToast(ctx.getResources().getString(
								R.string.no_connection));
						mRequestLayoutMap.get(id).setVisibility(View.GONE);
						mloading_failure_layoutMap.get(id).setVisibility(
								View.VISIBLE);
						// Tapping the failure layout shows the loading layout again and restarts
						// the whole cache-then-network sequence.
						mloading_failure_layoutMap.get(id)
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										mRequestLayoutMap.get(id)
												.setVisibility(View.VISIBLE);
										mloading_failure_layoutMap.get(id)
												.setVisibility(View.GONE);
										loadDataListFromDB(id, postion);
									}
								});
					}
				}
			}

			@Override
			public void onSuccess(Object t) {
				Log.i(TAG, "=======onSuccess==========");

				if (ctx != null) {
					// Both the "data" and "headview" keys are parsed as LinkedList<VideoBean>;
					// getDataMapstr is read further down to get the raw JSON of each key for
					// caching.
					Map<String, Type> datakey = new HashMap<String, Type>();
					datakey.put("data", new TypeToken<LinkedList<VideoBean>>() {
					}.getType());
					datakey.put("headview",
							new TypeToken<LinkedList<VideoBean>>() {
							}.getType());
					MessageBean msb = JsonUtil.getMssagelist((String) t, datakey);
					// A response whose stat is false counts as a server-side failure.
					if (msb.getStat() == false) {
						// A null entry means destroyItem ran before this response arrived.
						if (mRequestLayoutMap.get(id) == null) {
							return;
						}
						showToast(R.string.error_connection);
						// With cached rows the request layout is already hidden; the failure
						// layout is still shown below in both cases.
						if (!ishavedata) {
							mRequestLayoutMap.get(id).setVisibility(View.GONE);
						}
						mloading_failure_layoutMap.get(id).setVisibility(
								View.VISIBLE);
						mloading_failure_layoutMap.get(id)
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										mRequestLayoutMap.get(id)
												.setVisibility(View.VISIBLE);
										mloading_failure_layoutMap.get(id)
												.setVisibility(View.GONE);
										loadDataListFromDB(id, postion);
									}
								});
						return;
					} else {
						@SuppressWarnings("unchecked")
						LinkedList<VideoBean> mbl = (LinkedList<VideoBean>) msb
								.getDataMap().get("data");
						@SuppressWarnings("unchecked")
						LinkedList<VideoBean> hea = (LinkedList<VideoBean>) msb
								.getDataMap().get("headview");
						// The raw JSON text of the list is stored in the cache unchanged, so
						// loadDataListFromDB can parse it again later.
						String mhbeeanstr = (String) msb.getDataMapstr().get(
								"data");
						Log.i(TAG, "=========" + mhbeeanstr + "==========");

						// Everything below needs the page's views, so a destroyed page gets no
						// redraw and no cache write.
						if (mRequestLayoutMap.get(id) != null) {
							mRequestLayoutMap.get(id).setVisibility(View.GONE);
							mloading_failure_layoutMap.get(id).setVisibility(
									View.GONE);
							// An empty list shows the empty layout and leaves the cached rows and
							// the header untouched.
							if (mbl == null || mbl.size() < 1) {
								mroad_empty_layoutMap.get(id).setVisibility(
										View.VISIBLE);
								return;
							}
							mroad_empty_layoutMap.get(id).setVisibility(
									View.GONE);
							// 先删除DbList表中urllx是该id；因为需要更新
							fdb.deleteByWhere(DbList.class, "urllx='" + id + "'");
							// Only this first page is written to the cache; pages loaded by
							// pull-up are never stored.
							DbList dl = new DbList();
							dl.setData(mhbeeanstr);
							dl.setUrllx(id);
							fdb.save(dl);
							showListData(id, postion, mbl,
									true);
							// A non-null header list is stored and cached even when it is empty;
							// updateHeaderView then builds no slides from it.
							if (hea != null) {
								heaves.put(id, hea);
								Log.i(TAG, "=======head===fromnt======="+hea.size());
								updateHeaderView(id);
								String heastr = (String) msb.getDataMapstr()
										.get("headview");
								fdb.deleteByWhere(DbList.class,
										"urllx='video_head_vew_" + id + "'");
								DbList dl2 = new DbList();
								dl2.setData(heastr);
								dl2.setUrllx("video_head_vew_" + id);
								fdb.save(dl2);
							}
							// Reached only when the page still exists and the list has rows.
							super.onSuccess(t);
						}
					}
				}
			}

		});

	}

	/**
	 * 更多数据请求
	 */
	public void LoadmoreData(final String par, final int page) {
		// For example, page 3 requests the stored base URL followed by "&page=3".
		String url = url_idMap.get(par) + "&page=" + page;
		Log.i(TAG, "=====LoadmoreData====="+url);
		fh.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				showToast(R.string.error_connection);
				if (mpugridtviewMap.get(par) != null)
					mpugridtviewMap.get(par).onRefreshComplete();
			}

			@Override
			public void onSuccess(Object t) {
				Map<String, Type> datakey = new HashMap<String, Type>();
				datakey.put("data", new TypeToken<LinkedList<VideoBean>>() {
				}.getType());
				datakey.put("headview",
						new TypeToken<LinkedList<VideoBean>>() {
						}.getType());
				// The header list is read before the stat check but is used only for page 1.
				MessageBean msb = JsonUtil.getMssagelist((String) t, datakey);
				@SuppressWarnings("unchecked")
				LinkedList<VideoBean> hea = (LinkedList<VideoBean>) msb
						.getDataMap().get("headview");
				if (msb.getStat() == false) {
					showToast(R.string.error_connection);
					if (mpugridtviewMap.get(par) != null)
						mpugridtviewMap.get(par).onRefreshComplete();
					return;
				} else {
					@SuppressWarnings("unchecked")
					LinkedList<VideoBean> mhbeean = (LinkedList<VideoBean>) msb
							.getDataMap().get("data");
					String mhbeeanstr = (String) msb.getDataMapstr().get("data");

					// An empty page ends the pull and leaves pagemap unchanged, so the next
					// pull-up asks for the same page again.
					if (mhbeean == null || mhbeean.size() < 1) {
						showToast(R.string.no_more_data);
						if (mpugridtviewMap.get(par) != null)
							mpugridtviewMap.get(par).onRefreshComplete();
						return;
					}
					// Page 1 redraws with the same flag as a first load and refreshes both cache
					// rows, the same as loadDataListFromNet does.
					if (page == 1) {
						if (adapterMap.get(par) != null) {
							((Videoapter) adapterMap.get(par)).addmore(mhbeean, true);
							if (hea != null) {
								heaves.put(par, hea);
								Log.i(TAG, "=======head===fromnt======="+hea.size());
								updateHeaderView(par);
								String heastr = (String) msb.getDataMapstr()
										.get("headview");
								fdb.deleteByWhere(DbList.class,
										"urllx='video_head_vew_" + par + "'");
								DbList dl2 = new DbList();
								dl2.setData(heastr);
								dl2.setUrllx("video_head_vew_" + par);
								fdb.save(dl2);
							}

							// Resets paging so the next pull-up asks for page 2.
							pagemap.put(par, 1);
							// 先删除DbList表中urllx是该id；因为需要更新
							fdb.deleteByWhere(DbList.class, "urllx='" + par + "'");
							DbList dl = new DbList();
							dl.setData(mhbeeanstr);
							dl.setUrllx(par);
							fdb.save(dl);
							if (mpugridtviewMap.get(par) != null)
								mpugridtviewMap.get(par).onRefreshComplete();
						}
					} else {
						// Later pages are passed with false, the flag used only for appended
						// pages, and pagemap is advanced only here.
						if (mpugridtviewMap.get(par) != null) {
							((Videoapter) adapterMap.get(par)).addmore(mhbeean, false);
							pagemap.put(par, page);
							mpugridtviewMap.get(par).onRefreshComplete();
						}
					}
					super.onSuccess(t);
				}
			}

		});

	}

	/**
	 * Each overload shows a CustomToast through ctx; those without a duration use
	 * Toast.LENGTH_SHORT.
	 */
	public void showToast(int resId) {
		CustomToast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId, int duration) {
		CustomToast.makeText(ctx, resId, duration).show();
	}

	public void showToast(String text) {
		CustomToast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text, int duration) {
		CustomToast.makeText(ctx, text, duration).show();
	}

	/**
	 * Rebuilds the header carousel from heaves when one is already attached, and otherwise creates
	 * one through addHeaderView.
	 */
	public void updateHeaderView(String indx) {
		Log.i("==", "========585====");
		InfiniteIndicatorLayout mAnimCircleIndicator = mAnimCircleIndicators
				.get(indx);
		if (mAnimCircleIndicator != null) {
			Log.i("==", "=======head===updateview======="+indx);
				PullToRefreshListView pulist =  mpugridtviewMap.get(indx);
				ListView list = pulist.getRefreshableView();
				// Removing before adding again keeps the stored header view attached once; false
				// makes the header not selectable.
				list.removeHeaderView(headerViews.get(indx));
				list.addHeaderView(headerViews.get(indx), null, false);
				// Each slide carries its VideoBean under "extra", which onSliderClick reads back.
				ArrayList<BaseSliderView> sliderViews = new ArrayList<BaseSliderView>();
				List<VideoBean> listheadiview = heaves.get(indx);

				if (listheadiview != null && listheadiview.size() > 0) {

					for (int i = 0; i < listheadiview.size(); i++) {
						final VideoBean videoBean = listheadiview.get(i);
						DefaultSliderView textSliderView = new DefaultSliderView(
								ctx);
						textSliderView
								.image(videoBean.getUrl())
								.setScaleType(
										BaseSliderView.ScaleType.CenterCrop)
								.setOnSliderClickListener(this);

						textSliderView.getBundle().putSerializable("extra",
								videoBean);
						sliderViews.add(textSliderView);

					}
					mAnimCircleIndicator.addAllSliders(sliderViews);
					Message message = new Message();
					message.obj = indx;

					// Auto-scroll starts only after slides were added; with an empty header list
					// the carousel is left as it was.
					mmhander.sendMessage(message);

					return;
				}
			} else {
				addHeaderView(indx);
			}

		}

	/**
	 * The header is attached only when header items exist. Otherwise nothing is stored, and the
	 * next updateHeaderView tries again.
	 */
	private void addHeaderView(String indx) {
		// The header is inflated on every call but kept only when there are header items.
		View headerView = ((LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.head_view, null);
		PullToRefreshListView pulist =  mpugridtviewMap.get(indx);
		ListView list = pulist.getRefreshableView();
		InfiniteIndicatorLayout mAnimCircleIndicator = (InfiniteIndicatorLayout) headerView
				.findViewById(R.id.infinite_anim_circle);
		List<VideoBean> listheadiview = heaves.get(indx);

		if (listheadiview != null && listheadiview.size() > 0) {
			Log.i("==", "=======head===addHeaderView======="+indx);
			list.addHeaderView(headerView, null, false);
			// Stored so updateHeaderView can detach and reattach this same header view.
			headerViews.put(indx, headerView);
			mAnimCircleIndicators.put(indx, mAnimCircleIndicator);
			for (int i = 0; i < listheadiview.size(); i++) {
				final VideoBean videoBean = listheadiview.get(i);
				DefaultSliderView textSliderView = new DefaultSliderView(ctx);
				textSliderView.image(videoBean.getUrl())
						.setScaleType(BaseSliderView.ScaleType.CenterCrop)
						.setOnSliderClickListener(this);

				textSliderView.getBundle()
						.putSerializable("extra", videoBean);
				// Slides are added one at a time here, while updateHeaderView adds them as a list
				// with addAllSliders.
				mAnimCircleIndicator.addSlider(textSliderView);

			}
			 // The page indicator is placed at the bottom right only here, when the header is
			 // first built.
			 mAnimCircleIndicator
					.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
			Message message = new Message();
			message.obj = indx;
			mmhander.sendMessage(message);

			return;
		}

	}

	/**
	 * Opens MhVideo for the tapped slide, using the VideoBean stored in its bundle when the slide
	 * was built; a slide without one does nothing.
	 */
	@Override
	public void onSliderClick(BaseSliderView slider) {
		
		VideoBean videoBean = (VideoBean) slider.getBundle()
				.getSerializable("extra");
		if (videoBean != null) {
			
			// MhVideo receives the video path, the title, the pid under "id", and the whole bean.
			Intent intent = new Intent();
			intent.setClass(ctx, MhVideo.class);
			intent.putExtra("path", videoBean.getVpath());
			intent.putExtra("title", videoBean.getTitle());
			intent.putExtra("id", videoBean.getPid());
			intent.putExtra("videoBean", videoBean);
			ctx.startActivity(intent);
		} 
	}
}
