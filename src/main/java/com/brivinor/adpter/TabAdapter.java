package com.brivinor.adpter;

import android.view.View;

/**
 * Adapt byView to create tabs.
 */
public interface TabAdapter {
	View getView(int position);
	/**
	 * In ScrollingTabsAdapter a positive width overrides the layout width, in pixels.
	 */
	View getView(int position,int width);
}
