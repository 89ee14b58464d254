/*
 * A HorizontalScrollView wrapping one LinearLayout of tab views made by a TabAdapter. setAdapter
 * must come before setViewPage, which clears and rebuilds the tabs from the pager's page count and
 * wires each click to the pager. selectTab then marks one tab and scrolls to it.
 */
package com.brivinor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brivinor.adpter.TabAdapter;

/**
 * Horizontally scrolling row of tabs, one per pager page. Tapping a tab turns the pager to it;
 * the owner calls selectTab when the page changes.
 */
public class ScrollableTabView extends HorizontalScrollView {
	private LinearLayout mContainer;
	private TabAdapter mAdapter;
	private ViewPager mPager;

	public ScrollableTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mContainer = new LinearLayout(context);
		addView(mContainer);
	}

	public void setAdapter(TabAdapter adapter) {
		mAdapter = adapter;
	}

	/**
	 * Builds the tabs from the adapter set before, one for each page of the pager's adapter.
	 */
	public void setViewPage(ViewPager pager) {
		mPager = pager;
		mContainer.removeAllViews();
		// The tab count comes from the pager's adapter, not from the TabAdapter, so the TabAdapter
		// must give a view for every page index.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			View tab = mAdapter.getView(i);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			mContainer.addView(tab);
		}
		selectTab(pager.getCurrentItem());
	}

	/**
	 * Marks the tab as selected and scrolls it towards the middle.
	 */
	public void selectTab(int position) {
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			mContainer.getChildAt(i).setSelected(i == position);
		}
		View tab = mContainer.getChildAt(position);
		if (tab != null) {
			// Centres the tab: with left 400, view width 300 and tab width 100, the target is 400
			// - (300 - 100) / 2 = 300. HorizontalScrollView clamps targets that lie past either
			// end.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}
}
