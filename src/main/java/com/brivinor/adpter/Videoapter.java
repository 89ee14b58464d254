/*
 * Supplies a list widget with video rows, each showing a title, a count followed by "播放 ", and a
 * thumbnail loaded through the shared ImageLoader. Rows are recycled through a ViewHolder kept in
 * each view's tag. addmore replaces or extends the backing list and triggers a redraw. Tapping a
 * row calls junpto, which starts MhVideo with that row's values as extras.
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
import com.brivinor.enty.VideoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.List;

public class Videoapter extends BaseAdapter {
	private Context ctx;
	private List<VideoBean> plist;
	public DisplayImageOptions options;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener animateFirstListener;

	/**
	 * A null list becomes an empty ArrayList so later size, clear and addAll calls work. A
	 * non-null list is kept by reference, so the caller and this adapter share its contents.
	 */
	public Videoapter(Context ctx,List<VideoBean> listdlbean,
			ImageLoader imageLoader, DisplayImageOptions options) {
		this.ctx = ctx;
		if(listdlbean==null){
			plist=new ArrayList();
		}else{
			plist = listdlbean;
		}
		this.options = options;
		this.imageLoader = imageLoader;
		this.animateFirstListener = new AnimateFirstDisplayListener();
	}

	public int getCount() {
		return (plist == null) ? 0 : plist.size();
	}

	public Object getItem(int position) {
		return plist.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever addmore clears or reorders the
		// list.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// Views are inflated and looked up only for a fresh row. A recycled convertView reuses the
		// holder stored in its tag, which avoids repeated findViewById calls while scrolling.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.home_item_video, null);
			viewholder.video_title = (TextView) convertView
					.findViewById(R.id.video_title);
			viewholder.bofcs = (TextView) convertView.findViewById(R.id.bofcs);
			viewholder.video_img = (ImageView) convertView
					.findViewById(R.id.video_img);
			viewholder.r_LinearLayout = (LinearLayout) convertView
					.findViewById(R.id.r_LinearLayout);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// These values go into final locals so that the click listener made for this bind opens
		// the item bound now, not whatever the recycled row shows later.
		final String path = plist.get(position).getVpath();
		final String title = plist.get(position).getTitle();
		final String vid = plist.get(position).getPid();
		final VideoBean v = plist.get(position);
		
		viewholder.video_title.setText(title);
		viewholder.bofcs.setText(plist.get(position).getBfcs() + "播放 ");
	
		imageLoader.displayImage(plist.get(position).getUrl(),
				viewholder.video_img, options, animateFirstListener);
		// The listener is replaced on every bind, so a recycled row never launches the item it
		// showed before.
		viewholder.r_LinearLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				junpto(path,title,vid,v);
			}
		});

		return convertView;
	}

	/**
	 * With clear true the list ends up holding only newList; for example, 10 items followed by
	 * addmore(5 items, true) gives 5. With clear false the items are appended, giving 10 + 5 = 15.
	 * Because plist may be the caller's list, clearing empties that list too.
	 */
	public void addmore(List<VideoBean> newList, boolean clear) {
		if (clear) {
			plist.clear();
		}
		plist.addAll(newList);
		notifyDataSetChanged();
	}

	/**
	 * Sends path, title and id as separate string extras and the whole bean as a Serializable
	 * extra, so the started screen can read either form.
	 */
	public void junpto(String path, String title,String vid,VideoBean v) {
		Intent i = new Intent();
		i.setClass(ctx, MhVideo.class);
		i.putExtra("path", path);
		i.putExtra("title", title);
		i.putExtra("id", vid);
		i.putExtra("videoBean",  v);
		ctx.startActivity(i);
	}

	/**
	 * Holds the row's child views so that a rebind only sets data.
	 */
	class ViewHolder {
		TextView video_title;
		TextView bofcs;
		ImageView video_img;
		LinearLayout r_LinearLayout;
	}

}
