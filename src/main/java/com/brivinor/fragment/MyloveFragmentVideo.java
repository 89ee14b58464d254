/*
 * Grid of the videos saved in the local database, read again on every resume so that changes made
 * elsewhere show on return. onCreateView builds the grid and the empty-state view, onResume calls
 * LoadDb, and LoadDb fills or refreshes a single adapter and toggles the empty message. Pulling
 * down to refresh is only visual: the listener ends the refresh at once without reloading
 * anything.
 */
package com.brivinor.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.brivinor.R;
import com.brivinor.adpter.LoveVideoapter;
import com.brivinor.enty.MyLoveVideo;
import com.brivinor.enty.Series;
import com.brivinor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Like MyloveFragment, for the saved videos: lists the MyLoveVideo rows, newest first, and
 * reloads them each time the fragment resumes.
 */
public class MyloveFragmentVideo extends BaseFragment {
	private PullToRefreshGridView pullgridview;
	private LinearLayout road_empty_layout;
	private LoveVideoapter loveVideoapter;
	/**
	 * Built in onCreate, which runs before onCreateView and onResume, so it exists when LoadDb
	 * first hands it to the adapter.
	 */
	private DisplayImageOptions options;

	public static MyloveFragmentVideo newInstance(Series series) {
		MyloveFragmentVideo fragment = new MyloveFragmentVideo();
		Bundle bundle = new Bundle();
		bundle.putSerializable("series", series);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder().cacheInMemory(false) // 设置下载的图片是否缓存在内存中.
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout params of the XML root are not resolved
		// against container.
		View mView = inflater.inflate(R.layout.activity_mylove, null);
		pullgridview = (PullToRefreshGridView) mView.findViewById(R.id.pull_refresh_grid);
		pullgridview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		pullgridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Ends the refresh animation at once; the data is reloaded only in onResume, not
				// here.
				pullgridview.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			}
		});
		road_empty_layout = (LinearLayout) mView.findViewById(R.id.road_empty_layout);// 暂无收藏
		// The request layout is hidden because this screen fetches nothing from the network.
		mView.findViewById(R.id.request_layout).setVisibility(View.GONE);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		LoadDb();
	}

	/**
	 * 读取本地收藏的视频
	 */
	public void LoadDb() {
		List<MyLoveVideo> list = Util.findBeanAll(fdb, MyLoveVideo.class);
		// A null result becomes an empty list, so the adapter and the empty check below never get
		// null.
		if (list == null) {
			list = new ArrayList<MyLoveVideo>();
		}
		// The first call creates and attaches the adapter; later resumes reuse it and hand addmore
		// the full list just read.
		if (loveVideoapter == null) {
			loveVideoapter = new LoveVideoapter(getActivity(), list, ImageLoader.getInstance(), options);
			pullgridview.getRefreshableView().setAdapter(loveVideoapter);
		} else {
			loveVideoapter.addmore(list, true);
		}
		// The empty state follows the list just read: zero rows shows the no-favourites layout,
		// and one or more rows hides it.
		road_empty_layout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
