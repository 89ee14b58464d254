/*
 * Wraps a Series in the fragment arguments under the key "series"; beyond what BaseFragment sets
 * up, it adds no behaviour of its own.
 */
package com.brivinor.fragment;

import android.os.Bundle;

import com.brivinor.enty.Series;

public class Lfragment extends BaseFragment {
	/**
	 * 对应的Series对象
	 */
	private Series mSeries;

	/**
	 * 获取对应的Lfragment对象实例
	 * @param series
	 * @return
	 */
	public static Lfragment newInstance(Series series) {
		Lfragment fragment = new Lfragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("series", series);
		fragment.setArguments(bundle);
		return fragment;
	}
}
