/*
 * Only interception is guarded; touch events that reach onTouchEvent are handled by ViewPager
 * unchanged.
 */
package com.brivinor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable PhotoView pages. A pinch on a page can make the pager's touch handling
 * throw IllegalArgumentException (bad pointer index); such an event is simply not intercepted.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			// Returning false passes the event on to the child page, so the zoom gesture goes on
			// working instead of being taken by the pager.
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
