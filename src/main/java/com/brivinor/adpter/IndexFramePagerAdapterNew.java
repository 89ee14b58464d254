/*
 * Builds one pull-to-refresh grid page per TabBean for a ViewPager, keyed everywhere by the tab's
 * id string. When a page is attached, its cached rows are read from the FinalDb table DbList and
 * shown, and a second later the first page is fetched over FinalHttp; a good non-empty reply
 * replaces both the grid contents and the cached row. Pull-down reloads page 1, and pull-up
 * fetches the next page through LoadmoreData, which tracks the last loaded page in pagemap.
 * destroyItem drops the page's map entries, and the network callbacks check those maps for null to
 * skip pages destroyed while a request was running.
 */
package com.brivinor.adpter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.brivinor.R;
import com.brivinor.enty.DbList;
import com.brivinor.enty.MessageBean;
import com.brivinor.enty.MhBean;
import com.brivinor.enty.Series;
import com.brivinor.enty.TabBean;
import com.brivinor.util.JsonUtil;
import com.brivinor.util.Util;
import com.brivinor.view.CustomToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class IndexFramePagerAdapterNew extends PagerAdapter {
	/**
	 * Tabs in pager order; position indexes this list, and each tab's getId() is the key for every
	 * map below.
	 */
	LinkedList<TabBean> tab_list;
	GridimgeAdapter gridadapter;
	private String TAG = "IndexFramePagerAdapterNew";
	/**
	 * Per-tab grid, adapter, root view and state layouts (loading, failure, empty), filled in
	 * instantiateItem and emptied in destroyItem.
	 */
	private Map<String, PullToRefreshGridView> mpugridtviewMap = new HashMap<String, PullToRefreshGridView>();
	private Map<String, BaseAdapter> adapterMap = new HashMap<String, BaseAdapter>();
	/**
	 * Last page number loaded per tab; set to 1 on each first load and on a page-1 refresh, and
	 * raised only by a pull-up that returned rows.
	 */
	private Map<String, Integer> pagemap = new HashMap<String, Integer>();
	private Map<String, View> views = new HashMap<String, View>();
	private Map<String, LinearLayout> mRequestLayoutMap = new HashMap<String, LinearLayout>();
	private Map<String, LinearLayout> mloading_failure_layoutMap = new HashMap<String, LinearLayout>();
	private Map<String, LinearLayout> mroad_empty_layoutMap = new HashMap<String, LinearLayout>();
	/**
	 * Base list url per tab, to which LoadmoreData appends the page parameter.
	 */
	private Map<String, String> url_idMap = new HashMap<String, String>();
	/**
	 * When equal to "larglist", pages use the indexframe_layout_one layout instead of
	 * indexframe_layout.
	 */
	private String types;
	private Context ctx;
	private FinalDb fdb;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private Series mSeries; 
	/**
	 * Grid of the page most recently inflated by instantiateItem.
	 */
	PullToRefreshGridView pulgridview;
	private FinalHttp fh;
	private Handler had;

	public IndexFramePagerAdapterNew(LinkedList<TabBean> tb,
			String types, Handler ha, Context ctx, FinalDb fdb,
			DisplayImageOptions options, ImageLoader imageLoader,
			Series mSeries,FinalHttp fh) {
		this.tab_list = tb;
		this.had=ha;
		this.types=types;
		this.ctx=ctx;
		this.fdb=fdb;
		this.options=options;
		this.imageLoader=imageLoader;
		this.mSeries=mSeries; 
		this.fh=fh;			
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Clears the page's child views and removes its entries from the view, grid, adapter and
		// layout maps, so a later instantiateItem for this tab inflates a new page and pending
		// callbacks find null and stop; pagemap and url_idMap entries are kept.
		container.removeView((View) object);
		this.mpugridtviewMap.get(""+this.tab_list.get(position).getId()).removeAllViews();
		this.mRequestLayoutMap.get(""+this.tab_list.get(position).getId()).removeAllViews();
		this.mRequestLayoutMap.remove(this.tab_list.get(position).getId());
		this.mloading_failure_layoutMap.get(""+this.tab_list.get(position).getId()).removeAllViews();
		this.mloading_failure_layoutMap.remove(this.tab_list.get(position).getId());
		this.mroad_empty_layoutMap.get(""+this.tab_list.get(position).getId()).removeAllViews();
		this.mroad_empty_layoutMap.remove(this.tab_list.get(position).getId());
		this.mpugridtviewMap.remove(""+this.tab_list.get(position).getId());
		this.adapterMap.remove(""+this.tab_list.get(position).getId());
		this.views.remove(""+this.tab_list.get(position).getId());
		Log.i("111", "======100==");
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout;
		Log.i("111", "======98==");
		// A tab with a stored view reuses it; otherwise the layout is inflated, and its grid,
		// adapter, refresh listener and state layouts are registered under the tab id.
		if(this.views.get(this.tab_list.get(position).getId())==null){
			if(this.types.equals("larglist")){
				imageLayout = LayoutInflater.from(this.ctx).inflate(R.layout.indexframe_layout_one, view,
						false);	
			}else{
				imageLayout = LayoutInflater.from(this.ctx).inflate(R.layout.indexframe_layout, view,
						false);
			}
			this.views.put(this.tab_list.get(position).getId(), imageLayout);
			
		    pulgridview = (PullToRefreshGridView) imageLayout
					.findViewById(R.id.pull_refresh_grid);
			pulgridview.setMode(PullToRefreshBase.Mode.BOTH);
		     this.mpugridtviewMap.put(this.tab_list.get(position).getId()+"", pulgridview);
			gridadapter = new GridimgeAdapter(
					this.ctx, this.options, null, this.imageLoader,
					this.mSeries);
			final String id = this.tab_list.get(position).getId();
			// The first page and its url are stored at once, as loadDataListFromNet does, so a
			// pull-up before that load asks for page 2.
			pagemap.put(id, 1);
			this.url_idMap.put(id, Util.getindexurl("", this.tab_list.get(position).getUrl()));
			 this.adapterMap.put(id, gridadapter);
	    	Log.i(TAG, "=======202======hour====" + String.valueOf(adapterMap.get(id)));
	    	Log.i(TAG, "=======202======szie====" + adapterMap.size());
			GridView mGridView = pulgridview
					.getRefreshableView();
			mGridView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			mGridView.setAdapter(gridadapter);
			pulgridview
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<GridView> refreshView) {
							// Page 1 is handled by LoadmoreData as a full reload that resets
							// pagemap and rewrites the cache row.
							LoadmoreData(id, 1);

						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<GridView> refreshView) {
							
							// Pull-up asks for the page after the last one that loaded.
							LoadmoreData(
									id,
									pagemap.get(id) + 1);
						}
					});
			LinearLayout request_layout = (LinearLayout) imageLayout
					.findViewById(R.id.request_layout);
			LinearLayout loading_failure_layout = (LinearLayout) imageLayout
					.findViewById(R.id.loading_failure_layout);
			LinearLayout road_empty_layout = (LinearLayout) imageLayout
					.findViewById(R.id.road_empty_layout);
			this.mRequestLayoutMap.put(id, request_layout);
			this.mloading_failure_layoutMap.put(id,
					loading_failure_layout);
			this.mroad_empty_layoutMap.put(id, road_empty_layout);
		}else{
			imageLayout = views.get(this.tab_list.get(position).getId());
		}
		pulgridview.setScrollingWhileRefreshingEnabled(true);
		// Each time the page is attached, the cached rows are shown again and a network reload is
		// scheduled.
		loadDataListFromDB(this.tab_list.get(position).getId(),position);
		// Index 0 places the page first among the container's children.
		view.addView(imageLayout,0);
		return imageLayout; 
	}

	@Override
	public int getCount() {
		// No tab list means an empty pager.
		if (tab_list == null) {
			return 0;
		} else {
			return tab_list.size();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key object, so an identity
		// comparison is enough.
		return view == object;
	}

	/**
	 * Shows cached rows first, hiding the loading, failure and empty layouts only when the cache
	 * has rows, then starts loadDataListFromNet; the flag passed on tells the network callbacks
	 * whether cached rows are already on screen.
	 */
	private void loadDataListFromDB(final String id,final int postion) {
		LinearLayout requestLayout = mRequestLayoutMap.get(id);
		LinearLayout failureLayout = mloading_failure_layoutMap.get(id);
		LinearLayout emptyLayout = mroad_empty_layoutMap.get(id);
		// 从数据库中读取
		boolean ishavedata = false;
		List<MhBean> mbl = Util.findmh(this.fdb, DbList.class, id);
		if (mbl != null && mbl.size() > 0) {
			Log.i(TAG, "=======fdb==========" + mbl.size());
			requestLayout.setVisibility(View.GONE);
			failureLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			this.showListData(id,postion, mbl, true);
			ishavedata = true;
			Log.i(TAG, "=======ishavedata==========" + ishavedata);
		}
		final boolean hasLocalData = ishavedata;
		// The Handler posts to the looper of the calling thread, so the network request starts
		// 1000 ms after this call.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadDataListFromNet(id, hasLocalData,postion);
			}
		}, 1000);
	}

	/**
	 * Passes the rows to the tab's GridimgeAdapter with true and stops the refresh indicator; if
	 * the tab's adapter entry is gone, for example after destroyItem, the call is only logged.
	 */
	public void showListData(String id,int postion,List<MhBean> almh,boolean isshow) {
		Log.i(TAG, "=======showListData==========");
		Log.i(TAG, "=======202====qian======" + String.valueOf(adapterMap.get(id)));
    	Log.i(TAG, "=======202====sizefunn======" + mpugridtviewMap.size());
		if(this.adapterMap.get(id)==null){
			Log.i(TAG, "=======202==========" + id);
		}else{
			((GridimgeAdapter)this.adapterMap.get(id)).addmored(almh, true);
			this.mpugridtviewMap.get(id).onRefreshComplete();
		}
		
	}

	/**
	 * Fetches the first page for the tab at postion, resetting its page counter to 1 and storing
	 * its base url before the request is sent.
	 */
	public void loadDataListFromNet(final String id,final boolean ishavedata,final int postion) {
		Log.i(TAG, "=======url==" + postion + "=======" + tab_list.get(postion).getUrl()); 
		final String url = Util.getindexurl("", this.tab_list.get(postion).getUrl());
		Log.i(TAG, "=======url=========" + url);
		pagemap.put(id, 1);
		this.url_idMap.put(id, url);
		this.fh.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.i(TAG, "=======onFailure==========");
				if (ctx != null) {
					Log.i(TAG, "=======onFailure==========");
					// When cached rows are on screen, a network failure leaves them visible and
					// shows no error; a page destroyed meanwhile is left alone.
					if (!ishavedata && mRequestLayoutMap.get(id) != null) {
						showToast(ctx.getResources().getString(
								R.string.no_connection));
						
						(mRequestLayoutMap.get(id)).setVisibility(View.GONE);
						(mloading_failure_layoutMap.get(id))
								.setVisibility(View.VISIBLE);
						(mloading_failure_layoutMap.get(id)).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								(mRequestLayoutMap.get(id)).setVisibility(View.VISIBLE);
								(mloading_failure_layoutMap.get(id))
										.setVisibility(View.GONE);
								// Retrying from the failure layout shows the loading layout again
								// and repeats the whole cache-then-network sequence.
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
					
					Map<String, Type> datakey = new HashMap<String, Type>();
					datakey.put("data",
							new TypeToken<LinkedList<MhBean>>() {
							}.getType());
					// The parsed list comes from getDataMap, and the same "data" field as a string
					// comes from getDataMapstr, which is what the cache stores.
					MessageBean msb = JsonUtil.getMssagelist((String) t, datakey);
					if (!msb.getStat()) {
						// The page was destroyed while the request was in flight.
						if (mRequestLayoutMap.get(id) == null) {
							return;
						}
						showToast(R.string.error_connection);
						// When cached rows were shown, the loading layout was already hidden in
						// loadDataListFromDB; the failure layout is shown either way.
						if (!ishavedata) {
							(mRequestLayoutMap.get(id)).setVisibility(View.GONE);
						}
						(mloading_failure_layoutMap.get(id))
								.setVisibility(View.VISIBLE);
						(mloading_failure_layoutMap.get(id)).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								(mRequestLayoutMap.get(id)).setVisibility(View.VISIBLE);
								(mloading_failure_layoutMap.get(id))
										.setVisibility(View.GONE);
								loadDataListFromDB(id, postion);
							}
						});
					} else {
						LinkedList<MhBean> mbl = (LinkedList<MhBean>) (msb
								.getDataMap().get("data"));
						String mhbeeanstr = (String) (msb.getDataMapstr()
								.get("data"));
						Log.i(TAG, "=========" + mhbeeanstr + "==========");
						if ( mRequestLayoutMap.get(id) == null) {
							return;
						}
						(mRequestLayoutMap.get(id)).setVisibility(View.GONE);
						(mloading_failure_layoutMap.get(id))
								.setVisibility(View.GONE);
						// An empty reply shows the empty layout and leaves the cache row
						// unchanged.
						if (mbl == null || mbl.size() < 1) {
							mroad_empty_layoutMap.get(id).setVisibility(
									View.VISIBLE);
						} else {
							(mroad_empty_layoutMap.get(id))
									.setVisibility(View.GONE);
							// escape quotes so the id stays inside the SQL literal
							fdb.deleteByWhere(DbList.class, "urllx='" + String.valueOf(id).replace("'", "''")
									+ "'");
							// With the old row deleted above, the tab keeps a single DbList row
							// holding the latest first page as the raw "data" text that
							// loadDataListFromDB reads back through Util.findmh.
							DbList dl = new DbList();
							dl.setData(mhbeeanstr);
							dl.setUrllx(id);
							fdb.save(dl);
							showListData(id,postion, mbl, true);
							super.onSuccess(t);
						}
					}
				}
			}
		});
	}

	/**
	 * Requests one page for tab par by appending "&page=" to its base url; for example, after
	 * pages 1 to 3 have loaded, pagemap holds 3 and a pull-up asks for page 4.
	 */
	public void LoadmoreData(final String par, final int page) {
		String furl = this.url_idMap.get(par);
		String url = furl + "&page=" + page;
		this.fh.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// A failure leaves pagemap unchanged, so the next pull-up asks for the same page.
				showToast(R.string.error_connection);
				if (mpugridtviewMap.get(par) != null) {
					mpugridtviewMap.get(par)
							.onRefreshComplete();
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object t) {
				Map<String, Type> datakey = new HashMap<String, Type>();
				datakey.put("data",
						new TypeToken<LinkedList<MhBean>>() {
						}.getType());
				MessageBean msb = JsonUtil.getMssagelist((String) t, datakey);
				if (!msb.getStat()) {
					showToast(R.string.error_connection);
					if (mpugridtviewMap.get(par) != null) {
						mpugridtviewMap.get(par)
								.onRefreshComplete();
					}
				} else {
					LinkedList<MhBean> mhbeean = (LinkedList<MhBean>) (msb
							.getDataMap().get("data"));
					String mhbeeanstr = (String) (msb.getDataMapstr()
							.get("data"));
					if (mhbeean != null && mhbeean.size() >= 1) {
						// Page 1 resets the grid with true, sets the counter back to 1 and
						// rewrites the cache row the same way loadDataListFromNet does; later
						// pages are appended with false and their number is recorded.
						if (page == 1) {
							if (adapterMap.get(par) != null) {
								((GridimgeAdapter) adapterMap
										.get(par)).addmored(mhbeean,
										true);
								pagemap.put(par, 1);
								// escape quotes so the id stays inside the SQL literal
								fdb.deleteByWhere(DbList.class, "urllx='" + String.valueOf(par).replace("'", "''")
										+ "'");
								// 更新数据库
								DbList dl = new DbList();
								dl.setData(mhbeeanstr);
								dl.setUrllx(par);
								fdb.save(dl);
								 if(mpugridtviewMap.get(par)!=null){
									 mpugridtviewMap.get(par)
									.onRefreshComplete();
								 }
							}
						} else {
							// The grid entry is checked because destroyItem may have removed this
							// tab while the request ran.
							if (mpugridtviewMap.get(par) != null) {
								((GridimgeAdapter) adapterMap
										.get(par)).addmored(mhbeean,
										false);
								pagemap.put(par, page);
								mpugridtviewMap.get(par)
										.onRefreshComplete();
							}
						}
						super.onSuccess(t);
					} else {
						// An empty page keeps the counter, so a later pull-up asks for the same
						// page again.
						showToast(R.string.no_more_data);
						if (mpugridtviewMap.get(par) != null) {
							mpugridtviewMap.get(par)
									.onRefreshComplete();
						}
					}
				}
			}
		});
	}
	/**
	 * 弹出Toast消息
	 */
	public void showToast(int resId) {
		// Each overload shows a CustomToast on ctx; the ones without a duration argument use
		// Toast.LENGTH_SHORT.
		CustomToast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 弹出Toast消息
	 */
	public void showToast(int resId, int duration) {
		CustomToast.makeText(ctx, resId, duration).show();
	} 
	/**
	 * 弹出Toast消息
	 */
	public void showToast(String message) {
		CustomToast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 弹出Toast消息
	 */
	public void showToast(String message, int duration) {
		CustomToast.makeText(ctx, message, duration).show();
	}
}
