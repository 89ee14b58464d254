/*
 * Shows a grid or list of MyLoveBean entries as cover images, one ImageView per row from mh_itme,
 * loaded through the caller's ImageLoader and options. A tap on an image starts MhdetailActivity
 * with the entry's id, name and image URL. addmored replaces or extends the caller's list and
 * redraws.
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
import com.brivinor.activity.MhdetailActivity;
import com.brivinor.enty.MyLoveBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.AnimateFirstDisplayListener;

import java.util.List;

public class MyloveAdapter extends BaseAdapter {
	public Context context;
	public DisplayImageOptions options;
	private List<MyLoveBean> mhlistData;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener animateFirstListener;

	public MyloveAdapter(Context context, DisplayImageOptions options,
			List<MyLoveBean> mbl, ImageLoader imageLoader) {
		super();
		this.context = context;
		this.options = options;
		this.mhlistData = mbl;
		this.imageLoader = imageLoader;
	    animateFirstListener = new AnimateFirstDisplayListener();
	}

	@Override
	public int getCount() {
		return mhlistData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so bean data is read straight from mhlistData instead
		// of through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// Only card_1_img is looked up and cached; the other holder fields stay null.
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.mh_itme, null);
			viewholder = new ViewHolder();
			viewholder.card_1_img =(ImageView) convertView.findViewById(R.id.card_1_img);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// The image is reloaded on every bind so a recycled row never keeps an earlier entry's
		// cover.
		imageLoader.displayImage(mhlistData.get(position).getImg_url(), viewholder.card_1_img, options, animateFirstListener);
		// The listener is replaced on each bind so the extras come from the current position.
		viewholder.card_1_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, MhdetailActivity.class);
				// The detail screen gets three extras: mhid from getCartoonid, mhmc from getMc,
				// and img_url so it can show the same cover.
				intent.putExtra("mhid", mhlistData.get(position).getCartoonid());
				intent.putExtra("mhmc", mhlistData.get(position).getMc());
				intent.putExtra("img_url", mhlistData.get(position).getImg_url());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public TextView my_name;
		public TextView card_1_text;
		public ImageView card_img_new;
		public ImageView card_1_img;
		public LinearLayout card_1_layout;
	}

	/**
	 * ishead true empties the list before adding, as for a reload from the top; false appends, as
	 * for the next page.
	 */
	public void addmored(List<MyLoveBean> mb, boolean ishead) {
		if (ishead) {
			this.mhlistData.clear();
		}
		this.mhlistData.addAll(mb);
		notifyDataSetChanged();
	}
}
