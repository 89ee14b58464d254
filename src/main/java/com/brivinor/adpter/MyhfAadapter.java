/*
 * Shows MyhfBean replies in rows inflated from item_comment_hf, with time, nickname, floor number,
 * HTML-rendered text and an avatar fetched by the shared ImageLoader. getView reuses recycled rows
 * through a ViewHolder kept in each row's tag. Tapping a row's layout opens PlhfActivity for that
 * reply's plid. addmore changes the list the caller gave the constructor and then tells the list
 * view to redraw.
 */
package com.brivinor.adpter;

import android.content.Context;
import android.content.Intent;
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
import com.brivinor.activity.PlhfActivity;
import com.brivinor.enty.MyhfBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.AnimateFirstDisplayListener;
import com.util.TimeUtil;

import java.util.List;

public class MyhfAadapter extends BaseAdapter {
    private Context ctx;
	private List<MyhfBean> plist;
	public DisplayImageOptions options;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener animateFirstListener;
	public MyhfAadapter(Context ctx, List<MyhfBean> listdlbean,ImageLoader imageLoader,DisplayImageOptions options) {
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
		// The position is used as the id, so ids change whenever addmore replaces the list.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// With no recycled row, inflate once and cache the child views in a holder on the tag, so
		// later binds skip findViewById.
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
		// Every field is rewritten on each bind because a recycled row still holds the previous
		// item's values.
		viewholder.time.setText(TimeUtil.getDate(plist.get(position).getCreatetime()));
		viewholder.name.setText(plist.get(position).getNichang());
		// The floor number gets a 楼 suffix, so lc 5 shows as 5楼.
		viewholder.floor.setText(plist.get(position).getLc()+"楼");
		String hfnr = plist.get(position).getHfnr();
        // hfnr is parsed as HTML, so markup in a reply shows as styled text rather than as raw
        // tags.
        Spanned sp = Html.fromHtml(hfnr);
		viewholder.content.setText(sp);
		imageLoader.displayImage("http://api.example/userimg/"+plist.get(position).getTxpic(), viewholder.proimg, options, animateFirstListener);
		// A new listener is attached on each bind so a recycled row opens the reply at its current
		// position.
		viewholder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ii = new Intent();
	 			ii.setClass(ctx, PlhfActivity.class);
				ii.putExtra("plid",plist.get(position).getPlid());
				ctx.startActivity(ii);
			}
		});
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
	 * If clear is true the list is emptied first, as for a refresh; otherwise the page is
	 * appended. plist is the caller's own list object, so the caller sees the change too.
	 */
	public void addmore(List<MyhfBean> list, boolean clear) {
		if (clear) {
			this.plist.clear();
		}
		this.plist.addAll(list);
		Log.i("========", "======136==="+plist.size());
		notifyDataSetChanged();
	}
}
