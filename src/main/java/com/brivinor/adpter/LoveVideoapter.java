/*
 * Binds a list of MyLoveVideo items to rows built from home_item_video and loads each thumbnail
 * with Universal Image Loader. Each bind copies the item's fields into a VideoBean, and tapping
 * the row starts MhVideo with the path, title, pid and that bean as extras. addmore replaces or
 * extends the list and refreshes the rows.
 */
package com.brivinor.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivinor.R;
import com.brivinor.activity.MhVideo;
import com.brivinor.enty.MyLoveVideo;
import com.brivinor.enty.VideoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.List;

public class LoveVideoapter extends BaseAdapter {

	private List<MyLoveVideo> plist;
	private Context ctx; 
	public DisplayImageOptions options;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener animateFirstListener;
	public LoveVideoapter(Context ctx, List<MyLoveVideo> dlb,
			ImageLoader imageLoader, DisplayImageOptions options) {
		this.ctx = ctx;
		// A null list becomes an empty ArrayList; a given list is kept as is, so addmore's clear
		// and addAll also change the caller's list.
		if (dlb == null) {
			plist = new ArrayList<MyLoveVideo>();
		} else {
			plist = dlb;
		}
		this.options = options;
		this.imageLoader = imageLoader;
		this.animateFirstListener = new AnimateFirstDisplayListener();
	}

	@Override
	public int getCount() {
		if (plist == null) {
			return 0;
		} else {
			return plist.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return plist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
 
		// Views are recycled through ViewHolder: the layout is inflated and its views looked up
		// only when convertView is null, and later calls read the holder back from the tag.
		ViewHolder viewholder = null;
		if (convertView == null) {
			viewholder = new ViewHolder();
 
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.home_item_video, null);

			viewholder.video_title = (TextView) convertView
					.findViewById(R.id.video_title);
			viewholder.bofcs = (TextView) convertView.findViewById(R.id.bofcs);
			// The play-count view is hidden once at inflation, so the count text set during
			// binding stays invisible.
			viewholder.bofcs.setVisibility(View.GONE);
			viewholder.video_img = (ImageView) convertView
					.findViewById(R.id.video_img); 
			viewholder.r_LinearLayout = (LinearLayout) convertView
					.findViewById(R.id.r_LinearLayout);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		// Values for the click listener are read on each bind and captured as finals, and the
		// listener is set again on every bind, so a recycled row opens its current item.
		final String path = plist.get(position).getVpath();
		final String title = plist.get(position).getTitle();
		final String vid = plist.get(position).getPid();
		 // VideoBean receives eight fields of the item; passing it to putExtra requires it to be
		 // Serializable or Parcelable.
		 VideoBean v=new VideoBean();
		 v.setBfcs(plist.get(position).getBfcs());
		 v.setPid(plist.get(position).getPid());
		 v.setPls(plist.get(position).getPls());
		 v.setTitle(plist.get(position).getTitle());
		 v.setUrl(plist.get(position).getUrl());
		 v.setVideo_time(plist.get(position).getVideo_time());
		 v.setVpath(plist.get(position).getVpath());
		 v.setDzs(plist.get(position).getDzs());
		 final  VideoBean vv=v;
		
		
		viewholder.video_title.setText(title);
		viewholder.bofcs.setText(plist.get(position).getBfcs() + "播放");
		this.imageLoader.displayImage(plist.get(position).getUrl(),
				viewholder.video_img, this.options, this.animateFirstListener);
		viewholder.r_LinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				junpto(path,title,vid,vv);
			}
		});

		return convertView;

	}

	class ViewHolder {
		TextView video_title;
		TextView bofcs;
		ImageView video_img;
		LinearLayout r_LinearLayout;

	}

	/**
	 * clearFirst true replaces the contents and false appends; notifyDataSetChanged then redraws
	 * the rows.
	 */
	public void addmore(List<MyLoveVideo> items, boolean clearFirst) {
		if (clearFirst) {
			plist.clear();
		}
		plist.addAll(items);
		notifyDataSetChanged();
	}
	/**
	 * Starts MhVideo through ctx with the extras path, title, id and videoBean.
	 */
	public void junpto(String path, String title,String id,VideoBean v) {
		Intent intent=new Intent();
	    intent.setClass(ctx,MhVideo.class);
	    intent.putExtra("path",path);
	    intent.putExtra("title",title);
	    intent.putExtra("id",id);
	    intent.putExtra("videoBean",v);
		ctx.startActivity(intent);
	}
}
