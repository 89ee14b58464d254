/*
 * Shows a Series as a tabbed pager of video lists and pins a banner ad to the bottom of the page.
 * onCreate keeps the host activity as ctx and builds image options; onCreateView then reads the
 * Series from the arguments, builds the video pager adapter and the tab strip from its tab list,
 * and adds an ad view inside the vido_pager layout. Page selection moves the tab strip,
 * setViewPage links the strip back to the pager, and onDestroyView drops view-bound references.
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
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.brivinor.R;
import com.brivinor.adpter.IndexFramePagerAdapterNewForVideo;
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

import org.json.JSONObject;

/**
 * The ValidFragment lint check is silenced because of the Activity constructor; a fragment
 * recreated by Android goes through the no-argument constructor, so mActivity is not restored
 * then.
 */
@SuppressLint("ValidFragment")
public class MorevideolistFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	private LinearLayout road_empty_layout;// 暂无相关路况
	/**
	 * The tag reads "IndexFragment", so this fragment's log lines appear under the same filter as
	 * IndexFragment's.
	 */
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
	private RelativeLayout vido_pager;
	private LinearLayout request_layout;
	private IndexFramePagerAdapterNewForVideo indexframepageAdapter;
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

	// 广告view
	private AdView adView;
	/**
	 * Passed to the video pager adapter; handleMessage is empty, so any message sent to it has no
	 * effect here.
	 */
	private Handler mLoadDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	public MorevideolistFragment() {
		super();
	}

	public MorevideolistFragment(Activity mActivity) {
		super();
		this.mActivity = mActivity;
	}

	/**
	 * The Series goes into the arguments under "series" because arguments survive recreation and
	 * onCreateView reads them back.
	 */
	public static MorevideolistFragment newInstance(Series series) {
		MorevideolistFragment morevideolistFragment = new MorevideolistFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("series", series);

		morevideolistFragment.setArguments(bundle);

		return morevideolistFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");
		// ctx is taken here, before onCreateView, which passes it on to the pager adapter and the
		// ad view.
		ctx = getActivity();
		// Disk-only caching and RGB_565 decoding use two bytes per pixel instead of four, halving
		// bitmap memory.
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
		// getArguments is null unless the fragment came from newInstance, so a bare constructor
		// fails here.
		mSeries = (Series) getArguments().getSerializable("series");
		Log.i(TAG, "=======111==========" + mSeries.getTitle());
		tab_list = mSeries.getData();
		// Example: a "larglist" series with several tabs, or any series with exactly one tab,
		// hides the strip; two tabs of another type keep it.
		if (mSeries.getType().equals("larglist") || tab_list.size() == 1) {
			isonetable = true;
		}

		mPager = (ViewPager) mView.findViewById(R.id.vp_list);
		// This view must be a RelativeLayout in R.layout.view_pager, because the ad is added to it
		// with RelativeLayout rules.
		vido_pager = (RelativeLayout) mView.findViewById(R.id.vido_pager);
		indexframepageAdapter = new IndexFramePagerAdapterNewForVideo(tab_list, mSeries.getType(), mLoadDataHandler, ctx, fdb,
				options, imageLoader, mSeries, fh);
		mPager.setAdapter(indexframepageAdapter);

		mPager.setOnPageChangeListener(this);

		// One page on each side of the current one stays built, so a neighbour is ready before it
		// is swiped in.
		mPager.setOffscreenPageLimit(1);

		initScrollableTabs(mView, mPager);

		// <百度广告>
		// 设置API Key
		AdSettings.setKey(new String[] { "baidu", "中 国 " });

		String adPlaceId = "YOUR_AD_PLACE_ID"; // 广告位id
		// The ad key is set on the static AdSettings just before, and a new AdView is created on
		// every onCreateView, using ctx from onCreate.
		adView = new AdView(ctx, adPlaceId);
		// Each callback only logs; onVideoStart and onVideoFinish carry no @Override, so this
		// compiles whether or not the listener interface declares them.
		adView.setListener(new AdViewListener() {
			@Override
			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}

			@Override
			public void onAdShow(JSONObject info) {
				Log.w("", "onAdShow " + info.toString());
			}

			@Override
			public void onAdReady(AdView adView) {
				Log.w("", "onAdReady " + adView);
			}

			@Override
			public void onAdFailed(String reason) {
				Log.w("", "onAdFailed " + reason);
			}

			@Override
			public void onAdClick(JSONObject info) {
				Log.w("", "onAdClick " + info.toString());
			}

			public void onVideoStart() {
				// 视频开始播放时执行
				Log.w("", "onVideoStart");
			}

			public void onVideoFinish() {
				// 视频播放结束时执行
				Log.w("", "onVideoFinish");

			}
		});

		// Full width, content height, pinned to the bottom edge of vido_pager; added last, it is
		// drawn over the pager where the two overlap.
		final RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		vido_pager.addView(adView, rllp);
		// </百度广告>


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
		// Releasing these lets the destroyed view tree be collected; views and mpugridtviewMap
		// become null, so later code must not assume they exist.
		indexframepageAdapter = null;
		mScrollableTabView = null;
		mScrollingTabsAdapter = null;
		mActivity = null;
		mpugridtviewMap = null;
		views = null;

	}

}
