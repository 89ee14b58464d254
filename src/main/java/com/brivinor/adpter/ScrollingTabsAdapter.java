/*
 * Builds one tab button per call by inflating the tabs layout and labelling it with the name of
 * the TabBean at the given position. The two getView overloads differ only in whether a width is
 * applied.
 */
package com.brivinor.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brivinor.R;
import com.brivinor.enty.TabBean;

import java.util.LinkedList;

public class ScrollingTabsAdapter implements TabAdapter {

	private final Context ctx;
	private LinkedList<TabBean> tab_list;
	public ScrollingTabsAdapter(Context ctx,LinkedList<TabBean> tab) {
		tab_list=tab;
		this.ctx = ctx;
	}

	/**
	 * A width of zero or less keeps the layout's own width. A position at or past the end of
	 * tab_list returns an unlabelled button instead of throwing.
	 */
	public View getView(int position,int width) {
		Button tab = (Button) LayoutInflater.from(ctx).inflate(R.layout.tabs, null);
		if(width>0){
			tab.setWidth(width);
		}
		if(position<tab_list.size()){
			tab.setText(tab_list.get(position).getName());

		}

		return tab;
	}

	public View getView(int position) {
		Button tab = (Button) LayoutInflater.from(ctx).inflate(R.layout.tabs, null);
		
		if(position<tab_list.size()){
			tab.setText(tab_list.get(position).getName());
		}

		return tab;
	}

}
