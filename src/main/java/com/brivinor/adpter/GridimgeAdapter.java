/*
 * Fills a grid of MhBean items with one image per cell, loaded asynchronously through ImageLoader.
 * getView recycles cell views through a ViewHolder and binds a click handler per position. The
 * handler opens MhVideo when the item has a non-empty video path, and MhdetailActivity otherwise.
 * addmored replaces or extends the backing list and refreshes the grid.
 */
package com.brivinor.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsaren.Config;
import com.brivinor.R;
import com.brivinor.activity.MhVideo;
import com.brivinor.activity.MhdetailActivity;
import com.brivinor.enty.MhBean;
import com.brivinor.enty.Series;
import com.brivinor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.AnimateFirstDisplayListener;
import com.util.Log;

import java.util.List;

public class GridimgeAdapter extends BaseAdapter {
	public Context context;
	public DisplayImageOptions	options;
	private List<MhBean> mhlistData;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener animateFirstListener;
	/**
	 * Its type decides whether newly inflated cells are resized to the large layout.
	 */
	private Series mSeries;
	public GridimgeAdapter(Context context,DisplayImageOptions options,
			List<MhBean> mbl,ImageLoader imageLoader,Series aSeries) {
		
		this.context=context;
		this.options=options;
		this.mhlistData=mbl;
		this.imageLoader=imageLoader;
		this.animateFirstListener=new AnimateFirstDisplayListener();
		mSeries=aSeries;
	}
	public int getCount() {
		// A null list counts as zero cells until addmored supplies data.
		return mhlistData == null?0:mhlistData.size();
	}

	/**
	 * No item object is exposed; getView and the click handler read mhlistData by position
	 * instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		
		return 0;
	}
	public class ViewHolder
	{
		public ImageView card_1_img;
		public LinearLayout card_1_layout;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Cells are inflated only when there is no recycled view, and the holder is kept in the
		// view tag for reuse.
		if(convertView==null)
		{
			convertView=LayoutInflater.from(context).inflate(R.layout.mh_itme, null);
			holder=new ViewHolder();
			holder.card_1_img=(ImageView) convertView.findViewById(R.id.card_1_img);
			// For "larglist" the image takes the full Config width and Config height minus 60dp,
			// converted to pixels by Util.dip2px. The size is set only at inflation, and recycled
			// views keep it.
			if(mSeries.getType().equals("larglist"))
			{
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Config.WIDTH,
						Config.HEIGHT - Util.dip2px(context, 60));
				holder.card_1_img.setLayoutParams(layoutParams);
			}
			
			convertView.setTag(holder);
			
		}else
		{
			holder=(ViewHolder) convertView.getTag();
			
				
		}
		imageLoader.displayImage(mhlistData.get(position).getImg_url(), holder.card_1_img,options , animateFirstListener);
		/** test log */
		Log.i("========","======img===="+mhlistData.get(position).getImg_url());
		// A fresh listener is bound on each bind, capturing the current position, so a recycled
		// view opens its new item and not the old one.
		holder.card_1_img.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Log.i("========","======onclick===="+System.currentTimeMillis());
				Intent intent=new Intent();
				// A non-empty video path chooses playback; a null or empty path opens the detail
				// screen with id, name and cover URL.
				if(mhlistData.get(position).getVpath()!=null&&mhlistData.get(position).getVpath().length()>0)
				{
					intent.setClass(context,MhVideo.class);
					intent.putExtra("path", mhlistData.get(position).getVpath());
					intent.putExtra("title", mhlistData.get(position).getMc());
				}else
				{
					intent.setClass(context,MhdetailActivity.class);
					 intent.putExtra("mhid", mhlistData.get(position).getMhid());
					 intent.putExtra("mhmc", mhlistData.get(position).getMc());
					 intent.putExtra("img_url", mhlistData.get(position).getImg_url());
				}
				
				context.startActivity(intent);
				
			}
		});
		return convertView;
	}
	public void addmored(List<MhBean> mb,boolean ishead)
	{
		// With ishead the list is cleared and refilled, for example after a refresh; otherwise the
		// new page is appended. When there is no list yet, mb itself becomes the backing list
		// without being copied.
		if(ishead&&this.mhlistData!=null)
		{
			this.mhlistData.clear();
		}
		if(this.mhlistData!=null)
			this.mhlistData.addAll(mb);
				else{
					
					this.mhlistData=mb;
				}
				
		notifyDataSetChanged();
	}

}
