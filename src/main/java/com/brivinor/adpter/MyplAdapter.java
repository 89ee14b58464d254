/*
 * Shows MyplBean comments in item_comment rows with time, nickname, like count, reply count, text,
 * a rounded avatar and a like icon. For each row, Util.isdz is checked against the FinalDb to
 * choose between a done icon and a clickable like button. A like raises the local count, passes
 * the FinalHttp and FinalDb to Util.savdz, and rebinds the rows. Tapping the row or its reply
 * label opens PlhfActivity with the comment's plid. addmore replaces or extends the caller's list.
 */
package com.brivinor.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.brivinor.enty.MyplBean;
import com.brivinor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.util.AnimateFirstDisplayListener;
import com.util.TimeUtil;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;

public class MyplAdapter extends BaseAdapter {
    private Context ctx;
	private List<MyplBean> plist;
	public DisplayImageOptions options;
	private ImageLoader imageLoader;
	public FinalHttp fh;
	private FinalDb fdb;
	private AnimateFirstDisplayListener animateFirstListener;
	public MyplAdapter(Context ctx, List<MyplBean> listdlbean,ImageLoader imageLoader,FinalDb fdb) {
		super();
		this.ctx = ctx;
		this.plist = listdlbean;
		// The adapter builds its own avatar options instead of taking them as a parameter. The cbg
		// drawable is shown while loading, for an empty URI and on failure. Images are cached in
		// memory and on disk and drawn with a 360-pixel corner radius. RGB_565 uses 2 bytes per
		// pixel, so a 100×100 avatar takes 20,000 bytes instead of 40,000 with ARGB_8888.
		this.options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.cbg)
		.showImageForEmptyUri(R.drawable.cbg)
		.showImageOnFail(R.drawable.cbg).cacheInMemory(true)
		.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
		.displayer(new RoundedBitmapDisplayer(360))
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		this.imageLoader = imageLoader;
	    animateFirstListener = new AnimateFirstDisplayListener();
	    this.fdb = fdb;
	    // One FinalHttp instance is created per adapter and shared by every like sent from its
	    // rows.
	    fh = new FinalHttp();
	    Log.i("========", "======52==="+plist.size());
	}

	@Override
	public int getCount() {
		Log.i("========", "======58==="+plist.size());
		return plist.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i("========", "======77==="+position);
		ViewHolder viewholder = null;
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder stored in their tag.
		if (convertView==null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_comment, null);
			viewholder.time =(TextView) convertView.findViewById(R.id.time);
			viewholder.name =(TextView) convertView.findViewById(R.id.name);
			viewholder.top =(TextView) convertView.findViewById(R.id.top);
			viewholder.comment =(TextView) convertView.findViewById(R.id.comment);
			viewholder.content =(TextView) convertView.findViewById(R.id.content);
			viewholder.pl_zd =(ImageView) convertView.findViewById(R.id.pl_zd);
			viewholder.proimg =(ImageView) convertView.findViewById(R.id.proimg);
			viewholder.plrelat =(RelativeLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(viewholder);
		}else{
			viewholder=(ViewHolder) convertView.getTag();
		}
		viewholder.time.setText(TimeUtil.getDate(plist.get(position).getCreatetime()));
		viewholder.name.setText(plist.get(position).getNichang());
		viewholder.top.setText(plist.get(position).getDzs());
		// The reply count is wrapped in the label, so hfcount 3 shows as 回复(3).
		viewholder.comment.setText("回复("+plist.get(position).getHfcount()+")");
		viewholder.content.setText(plist.get(position).getPlnr());
		imageLoader.displayImage("http://api.example/userimg/"+plist.get(position).getTxpic(), viewholder.proimg, options, animateFirstListener);
		// The like icon and clickability are set in both branches, because a recycled row may
		// still show the state of another comment.
		if (Util.isdz(fdb, plist.get(position).getCartoonid(), plist.get(position).getPlid())) //判断是否赞过
		{
			viewholder.pl_zd.setImageResource(R.drawable.biz_news_list_other_segments_support_done);
			viewholder.pl_zd.setClickable(false);
		}else{
		viewholder.pl_zd.setImageResource(R.drawable.biz_news_list_other_segments_support);
		// Clickability is switched back on because this recycled view may have been set
		// unclickable by an earlier, already-liked comment.
		viewholder.pl_zd.setClickable(true);
		viewholder.pl_zd.setOnClickListener(new View.OnClickListener() {  //点赞
			@Override
			public void onClick(View v) {
				// dzs is stored as a string, so it is parsed, incremented and turned back into a
				// string: "12" becomes "13". A non-numeric dzs makes Integer.parseInt throw
				// NumberFormatException.
				plist.get(position).setDzs((Integer.parseInt(plist.get(position).getDzs())+1)+"");
				Util.savdz(fh, fdb, plist.get(position).getCartoonid(), plist.get(position).getPlid());
				// Redrawing shows the new count and runs Util.isdz again for every visible row.
				notifyDataSetChanged();
			}
		});
		}
		// The whole row and the reply label both open the same reply screen for this comment's
		// plid.
		viewholder.plrelat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("========", "======138==="); 
				Intent ii = new Intent();
	 			ii.setClass(ctx, PlhfActivity.class);
				ii.putExtra("plid",plist.get(position).getPlid());
				ctx.startActivity(ii);
			}
		});
		viewholder.comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("========", "======154==="); 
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
		TextView top;
		TextView comment;
		TextView content;
		ImageView pl_zd;
		ImageView proimg;
		RelativeLayout plrelat;
	}
	/**
	 * clear true replaces the contents, for example on refresh; false appends the next page. Both
	 * change the caller's list object and then trigger a redraw.
	 */
	public void addmore(List<MyplBean> list, boolean clear) {
		if (clear) {
			this.plist.clear();
		}
		this.plist.addAll(list);
		Log.i("========", "======136==="+plist.size());
		notifyDataSetChanged();
	}
}
