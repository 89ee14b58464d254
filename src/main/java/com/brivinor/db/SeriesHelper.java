/*
 * Keeps one eagerly created shared instance that turns the home-menu JSON cached in
 * SharedPreferences into a list of Series, one per MenuBean, with a fixed "我的收藏" entry added at
 * the end. Each getSeriesList call re-reads and re-parses the cache, so the result reflects the
 * JSON stored most recently.
 */
package com.brivinor.db;

import com.ralsaren.Config;
import com.google.gson.reflect.TypeToken;
import com.brivinor.enty.MenuBean;
import com.brivinor.enty.MessageBean;
import com.brivinor.enty.Series;
import com.brivinor.util.JsonUtil;
import com.util.SharedPreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SeriesHelper {
	
	private static SeriesHelper mInstance = new SeriesHelper();
	private List<Series> mSeriesList = new ArrayList<Series>();
	
	private List<Series> defaultSeries() {
		List<Series> seriesList = new ArrayList<Series>();

		// 从缓存的首页菜单数据生成分类
		MessageBean msb;
		String tab = SharedPreferencesUtil.getString(Config.IndexJsonTag);
		// Maps the "data" key to LinkedList<MenuBean> so JsonUtil can deserialize that field with
		// its generic element type. The parsed list is then fetched under the same key.
		Map<String ,Type> datakey=new HashMap();
		datakey.put("data", new TypeToken<LinkedList<MenuBean>>(){}.getType());
		msb=JsonUtil.getMssagelist(tab,datakey);
		LinkedList<MenuBean> aa=(LinkedList<MenuBean>) msb.getDataMap().get("data");
		for(MenuBean menuBean:aa){
			seriesList.add(new Series(menuBean.getType(), menuBean.getName(), menuBean.getData(), menuBean.getPurl()));
		}

		//我的收藏
		seriesList.add(new Series("-3", "我的收藏", null, null));

		return seriesList;
	}
	
	public static SeriesHelper getInstance() {
		return mInstance;
	}
	
	public List<Series> getSeriesList() {

		// Builds a new list on each call instead of updating the old one, so lists returned
		// earlier are not changed.
		mSeriesList = defaultSeries();
		return mSeriesList;
	}
	
}
