/*
 * Lists every MyLoveBean row stored in fdb in a pull-to-refresh grid, or shows an empty-state
 * layout when there are none. onCreate prepares the image options and ctx before BaseFragment
 * opens fdb, and onCreateView inflates the layout and resets the adapter. Each onResume reloads
 * all rows through Util.findBeanAllMylove and passes them to showlistdata, which builds the grid
 * adapter on first use and feeds later lists to it.
 */
package com.brivinor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.brivinor.R;
import com.brivinor.adpter.MyloveAdapter;
import com.brivinor.enty.MyLoveBean;
import com.brivinor.enty.Series;
import com.brivinor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class MyloveFragment extends BaseFragment{
	private List<MyLoveBean> mylovelistdlbean = new ArrayList<MyLoveBean>();
	private PullToRefreshGridView pullgridview;
	private GridView gridview;
	private MyloveAdapter myloveadapte;
	 public DisplayImageOptions options ;
	 public ImageLoader imageLoader = ImageLoader.getInstance();
	 private Context ctx;
	 private LinearLayout request_layout;
	 private LinearLayout road_empty_layout;
		/**
		 * 对应的Series对象
		 */
		private Series mSeries;

		/**
		 * 获取对应的MyloveFragment对象实例
		 * @param series
		 * @return
		 */
		public static MyloveFragment newInstance(Series series) {
			MyloveFragment fragment = new MyloveFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("series", series);
			fragment.setArguments(bundle);
			return fragment;
		}

		/**
		 * options and ctx are set before super.onCreate, since getActivity already returns the
		 * attached host here; super then opens fdb, which LoadDb needs.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			options = new DisplayImageOptions.Builder()
			.cacheInMemory(false) // 设置下载的图片是否缓存在内存中.
			.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
			.imageScaleType(ImageScaleType.EXACTLY)
			// 设置图片以如何的编码方式显示
			.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型//

			.build();
			ctx = getActivity();
			super.onCreate(savedInstanceState);
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View mView = inflater.inflate(R.layout.activity_mylove, null);
			initview(mView);
			return mView;
		}
		/**
		 * Reloading on each resume picks up rows added or removed while the fragment was away;
		 * LoadDb runs before super.onResume reports to analytics.
		 */
		@Override
		public void onResume() {
			LoadDb();
			super.onResume();
		}
		public void initview(View mView){
			myloveadapte = null;// a new grid has no adapter yet
			pullgridview = (PullToRefreshGridView) mView.findViewById(R.id.pull_refresh_grid);
			  // Only pull-down is enabled, and its handler ends the refresh at once without
			  // reloading, so the gesture only shows and hides the indicator.
			  pullgridview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		      pullgridview.setScrollingWhileRefreshingEnabled(true);
		      pullgridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {									
						@Override
						public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
							pullgridview.onRefreshComplete();
						}

						@Override
						public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
							
						}
				});
		      road_empty_layout = (LinearLayout) mView.findViewById(R.id.road_empty_layout);// 暂无相关路况
			  request_layout = (LinearLayout) mView.findViewById(R.id.request_layout);
		}
		/**
		 * 读取本地数据
		 */
		public void LoadDb() 
		{

			// A null result and an empty list are both treated as no data below.
			mylovelistdlbean = Util.findBeanAllMylove(fdb, MyLoveBean.class);

			/* 总数 */
			if (mylovelistdlbean == null || mylovelistdlbean.size() <= 0) 
			{
				// An empty list still goes through showlistdata, so a first load still gives the
				// grid an adapter and a later load hands the adapter an empty list.
				showlistdata(new ArrayList<MyLoveBean>());
				request_layout.setVisibility(View.GONE);
				road_empty_layout.setVisibility(View.VISIBLE);// 暂无相关路况
			} 
			else 
			{
				showlistdata(mylovelistdlbean);
				request_layout.setVisibility(View.GONE);
				road_empty_layout.setVisibility(View.GONE);
				final Handler handler = new Handler();
				Runnable runnable = new Runnable() 
				{
					@Override
					public void run() 
					{
					}
				};
				handler.postDelayed(runnable, 500);
			}
		}

		private void showlistdata(List<MyLoveBean> mylovelistdlbean) {

			// The first call for a view creates the adapter and binds it to the grid. Later calls
			// pass the new list to addmored with true and end any running refresh.
			if (myloveadapte==null) {
				// The adapter is bound to the inner GridView from getRefreshableView, not to the
				// pull-to-refresh wrapper.
				myloveadapte = new MyloveAdapter(ctx, options, mylovelistdlbean, imageLoader);
				gridview = pullgridview.getRefreshableView();
				gridview.setAdapter(myloveadapte);
			} else {
				myloveadapte.addmored(mylovelistdlbean, true);
				pullgridview.onRefreshComplete();
			}

		}
}
