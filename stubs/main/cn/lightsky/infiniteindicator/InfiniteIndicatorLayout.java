// Stand-in for cn.lightsky.infiniteindicator.InfiniteIndicatorLayout: a ViewPager of slider pages with
// a row of dots; auto-scroll goes on from the last page to the first.
package cn.lightsky.infiniteindicator;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

/**
 * Shows the added sliders as pages of a ViewPager, with a text row of dots at the bottom in which
 * the current page's dot is filled; the dots are redrawn on each add and page change. After
 * startAutoScroll, a runnable moves on one page every four seconds and wraps from the last page to
 * the first.
 */
public class InfiniteIndicatorLayout extends FrameLayout {

	public enum IndicatorPosition {
		Right_Bottom(Gravity.RIGHT | Gravity.BOTTOM);

		final int mGravity;

		IndicatorPosition(int gravity) {
			mGravity = gravity;
		}
	}

	private static final long INTERVAL = 4000;
	private final List<BaseSliderView> mSliders = new ArrayList<BaseSliderView>();
	private ViewPager mPager;
	private TextView mIndicator;

	private final PagerAdapter mAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return mSliders.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = mSliders.get(position).getView();
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	};

	private final Runnable mScroll = new Runnable() {
		@Override
		public void run() {
			mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mSliders.size());
			postDelayed(this, INTERVAL);
		}
	};

	public InfiniteIndicatorLayout(Context context) {
		this(context, null);
	}

	public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		mPager.setAdapter(mAdapter);
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator();
			}
		});
		addView(mPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mIndicator = new TextView(context);
		mIndicator.setTextColor(Color.WHITE);
		mIndicator.setPadding(10, 10, 10, 10);
		addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
	}

	public void addSlider(BaseSliderView slider) {
		mSliders.add(slider);
		mAdapter.notifyDataSetChanged();
		showIndicator();
	}

	/** Replaces the sliders with the given ones. */
	public void addAllSliders(List<BaseSliderView> sliders) {
		mSliders.clear();
		mSliders.addAll(sliders);
		mAdapter.notifyDataSetChanged();
		showIndicator();
	}

	public void setIndicatorPosition(IndicatorPosition position) {
		((LayoutParams) mIndicator.getLayoutParams()).gravity = position.mGravity;
		mIndicator.requestLayout();
	}

	public void startAutoScroll() {
		removeCallbacks(mScroll);
		postDelayed(mScroll, INTERVAL);
	}

	private void showIndicator() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < mSliders.size(); i++)
			s.append(i == mPager.getCurrentItem() ? '●' : '○');
		mIndicator.setText(s);
	}
}
