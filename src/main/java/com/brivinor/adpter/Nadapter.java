/*
 * Shows the title of each Series in a one-TextView row from na_layout, reusing recycled rows
 * through a ViewHolder kept in the row's tag.
 */
package com.brivinor.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivinor.R;
import com.brivinor.enty.Series;

import java.util.List;

public class Nadapter extends BaseAdapter {
	private Context ctx;
	private List<Series> mSeriesList;
	public Nadapter(Context ctx, List<Series> mSeriesList) {
		super();
		this.ctx = ctx;
		this.mSeriesList = mSeriesList;
	}
	@Override
	public int getCount() {
		return mSeriesList.size();
	}
	@Override
	public Object getItem(int position) {
		return mSeriesList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position is used as the id, since Series supplies no id here.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// A new row is inflated and its TextView cached only when no recycled view is passed in.
		if (convertView==null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.na_layout, null);
			viewholder.textview =(TextView) convertView.findViewById(R.id.na_text);
			convertView.setTag(viewholder);
		}else{
			viewholder=(ViewHolder) convertView.getTag();
		}
		// The title is set on every bind so a reused row drops the text of its earlier item.
		viewholder.textview.setText(mSeriesList.get(position).getTitle());
		return convertView;
	}
	class ViewHolder{
		TextView textview;
	}
}
