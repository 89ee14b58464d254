/*
 * Turns JSON text into app beans, building TabBean lists by hand with org.json and mapping other
 * types through Gson. getMssagelist reads a status/msg envelope and, when status is the string
 * "true", passes each requested key's value to parseListFromJson, keeping both the parsed list and
 * the raw string for that key. Each method catches its own exceptions and prints the stack trace,
 * so callers get an empty list, an empty string, null or a partly filled bean instead of an
 * exception.
 */
package com.brivinor.util;

import android.util.Log;

import com.google.gson.Gson;
import com.brivinor.enty.MessageBean;
import com.brivinor.enty.TabBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	// --------load tab
	public static ArrayList<TabBean> getTagBeanList(String json) {
		ArrayList<TabBean> tabList = new ArrayList<TabBean>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				TabBean tab = new TabBean();
				JSONObject obj = array.getJSONObject(i);
				// Missing keys become "", so a tab without "url" is still added, with an empty
				// url.
				tab.setId(parseJsonBykey(obj, "id"));
				tab.setName(parseJsonBykey(obj, "name"));
				tab.setUrl(parseJsonBykey(obj, "url"));
				tabList.add(tab);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tabList;
	}

	public static String parseJsonBykey(JSONObject json, String key) {
		// A null object or an absent key gives "" rather than an exception.
		if (null != json && json.has(key)) {
			try {
				return json.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * 从json中解析需要的内容，如果有错误返回null
	 * 
	 * @param con
	 * @param classname
	 * @return
	 */
	public static <T> T parseFromJson(String con, Class<T> classname) {
		T result = null;
		Gson gson = new Gson();
		try {
			result = gson.fromJson(con, classname);
			// Logs only after a successful parse; on failure the method returns null.
			Log.v("JsonUtils parseFromJson", con);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/***
	 * 解析普通JSON数据
	 */
	public static <T> LinkedList<T> parseListFromJson(String con, Type classname) {
		LinkedList<T> list = new LinkedList<T>();
		try {
			Gson gson = new Gson();
			list = gson.fromJson(con, classname);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/***
	 * 从json中解析需要的内容
	 */
	public static <T> MessageBean getMssagelist(String con, Map<String, Type> datakey) {
		MessageBean mb = new MessageBean();
		JSONObject json;
		try {
			json = new JSONObject(con);
			mb.setStatus(json.getString("status"));
			mb.setMsg(json.getString("msg"));
			mb.setStat(false);
			// The status is compared as text, so only exactly "true" sets stat and fills the data
			// maps.
			if ("true".equals(mb.getStatus())) {
				mb.setStat(true);
				Map<String, LinkedList<T>> dataMap = new HashMap<String, LinkedList<T>>();
				Map<String, String> dataMapstr = new HashMap<String, String>();
				if (datakey != null) {
					for (Map.Entry<String, Type> entry : datakey.entrySet()) {
						String key = entry.getKey();
						Type tp = entry.getValue();
						LinkedList<T> list = new LinkedList<T>();
						// A key missing from the JSON throws JSONException, which skips both
						// setDataMap calls and leaves only status, msg and stat on the bean.
						list = parseListFromJson(json.getString(key), tp);
						dataMap.put(key, list);
						dataMapstr.put(key, json.getString(key));
					}
					mb.setDataMap(dataMap);
					mb.setDataMapstr(dataMapstr);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mb;
	}

}
