/*
 * Shows PlhfBean replies in item_comment_hf rows with time, nickname, floor number, HTML-rendered
 * text and an avatar loaded with the caller's ImageLoader and options. getView reuses recycled
 * rows through a ViewHolder stored in the row's tag, and rows have no click handling. addmore
 * replaces or extends the list the caller supplied and then redraws.
 */
package com.brivinor.adpter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivinor.R;
import com.brivinor.enty.PlhfBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.AnimateFirstDisplayListener;
import com.util.TimeUtil;

import java.util.List;

public class PlhfAdapter extends BaseAdapter {
    private Context ctx;
	private List<PlhfBean> plist;
	public DisplayImageOptions options;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener animateFirstListener;
	public PlhfAdapter(Context ctx, List<PlhfBean> listdlbean,ImageLoader imageLoader,DisplayImageOptions options) {
		super();
		this.ctx = ctx;
		this.plist = listdlbean;
		this.options = options;
		this.imageLoader = imageLoader;
	    animateFirstListener = new AnimateFirstDisplayListener();
	}

	@Override
	public int getCount() {
		return plist.size();
	}
	@Override
	public Object getItem(int position) {
		return plist.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when addmore replaces the contents.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// A new row is inflated and its child views cached only when no recycled view is passed
		// in.
		if (convertView==null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_comment_hf, null);
			viewholder.time =(TextView) convertView.findViewById(R.id.time);
			viewholder.name =(TextView) convertView.findViewById(R.id.name);
			viewholder.floor =(TextView) convertView.findViewById(R.id.floor);
			viewholder.content =(TextView) convertView.findViewById(R.id.content);
			viewholder.proimg =(ImageView) convertView.findViewById(R.id.proimg);
			viewholder.layout =(RelativeLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(viewholder);
		}else{
			viewholder=(ViewHolder) convertView.getTag();
		}
		viewholder.time.setText(TimeUtil.getDate(plist.get(position).getCreatetime()));
		viewholder.name.setText(plist.get(position).getNichang());
		// The floor number gets a 楼 suffix: lc 2 shows as 2楼.
		viewholder.floor.setText(plist.get(position).getLc()+"楼");
		
		String hfnr = plist.get(position).getHfnr();
        // The reply is rendered from HTML, so tags in hfnr become text styling instead of literal
        // characters.
        Spanned sp = Html.fromHtml(hfnr);
		viewholder.content.setText(sp);
		// The avatar is requested on every bind so a reused row does not keep another user's
		// picture.
		imageLoader.displayImage("http://api.example/userimg/"+plist.get(position).getTxpic(), viewholder.proimg, options, animateFirstListener);
		return convertView;
	}
	class ViewHolder{
		TextView time;
		TextView name;
		TextView floor;
		TextView content;
		ImageView proimg;
		RelativeLayout layout;
	}
	/**
	 * clear true empties the shared list first, as for a reload; false appends a further page.
	 * notifyDataSetChanged then makes the list call getCount and getView again.
	 */
	public void addmore(List<PlhfBean> list, boolean clear) {
		if (clear) {
			this.plist.clear();
		}
		this.plist.addAll(list);
		Log.i("========", "======136==="+plist.size());
		notifyDataSetChanged();
	}
	
}
