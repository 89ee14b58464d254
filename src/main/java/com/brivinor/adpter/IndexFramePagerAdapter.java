/*
 * Pages through a fixed list of prebuilt views, attaching each to the pager once instead of
 * inflating new ones. Each time a page is instantiated its position is sent to the handler as
 * arg1.
 */
package com.brivinor.adpter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class IndexFramePagerAdapter extends PagerAdapter{
	
	private List<View> views;
	
	private Handler had;
	public IndexFramePagerAdapter(List<View> viewList ,Handler ahad) {
		this.views = viewList;
		had=ahad;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// A position inside the list removes that list's view; otherwise the object the pager
		// passed in is removed.
		if (position< views.size()) {
			container.removeView(views.get(position));
		}else {
			container.removeView((View)object);
		}
		
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view=views.get(position);
		// The view is attached only if it has no parent, since adding a view that already has one
		// throws IllegalStateException.
		if(view.getParent()==null)
		{
			((ViewPager)container).addView(view,0);
		}
		// Fires for each instantiation, including neighbour pages created off-screen, not only the
		// visible page.
		Message ms=new Message();
		ms.arg1=position;
		had.sendMessage(ms);
		return view;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
