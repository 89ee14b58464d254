/*
 * Shows a Series as a swipeable pager with a scrolling tab strip. onCreateView reads the Series
 * from the arguments and hands its tab list, with BaseFragment's fdb and fh, the image options and
 * the loader, to the pager adapter. The same list feeds the tab adapter, and the two widgets stay
 * in step both ways: setViewPage links the strip to the pager, and onPageSelected moves the strip.
 * onDestroyView drops view-bound references.
 */
package com.brivinor.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.brivinor.R;
import com.brivinor.adpter.IndexFramePagerAdapterNew;
import com.brivinor.adpter.ScrollingTabsAdapter;
import com.brivinor.enty.Series;
import com.brivinor.enty.TabBean;
import com.brivinor.view.ScrollableTabView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The ValidFragment lint check is silenced because of the Activity constructor; Android recreates
 * fragments through the no-argument constructor, so mActivity is not restored then.
 */
@SuppressLint("ValidFragment")
public class IndexFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	private LinearLayout road_empty_layout;// 暂无相关路况
	private static final String TAG = "IndexFragment";
	private Context ctx;
	private ViewPager mPager;
	private ImageButton mTopBackView;
	private View showLeft;
	private View showRight;
	private Series mSeries;
	private List<View> views = new ArrayList<View>();
	private LinkedList<TabBean> tab_list = new LinkedList<TabBean>();
	private LinearLayout loading_failure_layout;
	private LinearLayout request_layout;
	private IndexFramePagerAdapterNew indexframepageAdapter;
	private ScrollableTabView mScrollableTabView;
	private ScrollingTabsAdapter mScrollingTabsAdapter;
	private boolean isonetable = false;
	private Activity mActivity;
	private Map<String, PullToRefreshGridView> mpugridtviewMap = new HashMap<String, PullToRefreshGridView>();
	private Map<String, BaseAdapter> adapterMap = new HashMap<String, BaseAdapter>();
	private Map<String, Integer> pagemap = new HashMap<String, Integer>();
	private Map<String, String> url_idMap = new HashMap<String, String>();
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Passed to the pager adapter; handleMessage is empty, so any message it receives has no
	 * effect here.
	 */
	private Handler mLoadDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	public IndexFragment() {
		super();
	}

	public IndexFragment(Activity mActivity) {
		super();
		this.mActivity = mActivity;
	}

	/**
	 * Build fragments this way: onCreateView reads the Series back under the key "series", and
	 * arguments survive recreation while constructor fields do not.
	 */
	public static IndexFragment newInstance(Series series) {
		IndexFragment indexFragment = new IndexFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("series", series);

		indexFragment.setArguments(bundle);

		return indexFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");
		// Images are cached on disk only and decoded as RGB_565, two bytes per pixel instead of
		// four for ARGB_8888, halving bitmap memory.
		options = new DisplayImageOptions.Builder().cacheInMemory(false) // 设置下载的图片是否缓存在内存中.
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		View mView = inflater.inflate(R.layout.view_pager, null);
		ctx = getActivity();
		// getArguments is null unless arguments were set, as newInstance does, so a fragment built
		// with a bare constructor fails here.
		mSeries = (Series) getArguments().getSerializable("series");
		Log.i(TAG, "=======111==========" + mSeries.getTitle());
		tab_list = mSeries.getData();
		// Single-tab mode hides the strip: a "larglist" series with three tabs, or a series of any
		// type with exactly one tab, sets it; two tabs of another type do not.
		if (mSeries.getType().equals("larglist") || tab_list.size() == 1) {
			isonetable = true;
		}

		mPager = (ViewPager) mView.findViewById(R.id.vp_list);

		indexframepageAdapter = new IndexFramePagerAdapterNew(tab_list, mSeries.getType(), mLoadDataHandler, ctx, fdb, options, imageLoader,
				mSeries, fh);
		mPager.setAdapter(indexframepageAdapter);

		mPager.setOnPageChangeListener(this);

		// Keeps one page on each side of the current one alive, so a neighbour is already built
		// before it is swiped in.
		mPager.setOffscreenPageLimit(1);

		// Must come after isonetable is decided, because initScrollableTabs reads it.
		initScrollableTabs(mView, mPager);

		return mView;
	}

	private void initScrollableTabs(View view, ViewPager mViewPager) {
		mScrollableTabView = (ScrollableTabView) view.findViewById(R.id.scrollabletabview);
		if (isonetable) {
			mScrollableTabView.setVisibility(View.GONE);
		}
		mScrollingTabsAdapter = new ScrollingTabsAdapter(ctx, tab_list);
		mScrollableTabView.setAdapter(mScrollingTabsAdapter);
		Log.i("111", "======mViewPager==" + mViewPager);
		mScrollableTabView.setViewPage(mViewPager);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The null check is needed because onDestroyView clears the strip while the pager may
		// still report a selection.
		if (mScrollableTabView != null) {
			mScrollableTabView.selectTab(position);
		}
	}

	public static interface MyPageChangeListener {
		public void onPageSelected(int position);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i(TAG, "onDestroyView");
		// Releasing these lets the destroyed view tree be collected; views and mpugridtviewMap are
		// now null, so code running after this must not assume they exist.
		indexframepageAdapter = null;
		mScrollableTabView = null;
		mScrollingTabsAdapter = null;
		mActivity = null;
		mpugridtviewMap = null;
		views = null;

	}

}
