/*
 * Static settings shared across the app: an app tag from which file, database and preference names
 * are derived, the server base URL that endpoint names are appended to, preference keys, image
 * paths, and mutable screen metrics.
 */
package com.ralsaren;

import java.util.HashMap;

/**
 * 
 * 配置文件
 * 
 */
public class Config {
	/** app调试部分 **/
	// 开发者模式 for 调试
	public static final boolean DEVELOPER_MODE = false;
	/**
	 * Prefix for derived names, for example share_data "jiakoa2_DATA", DATABASE_NAME "jiakoa2.db"
	 * and imgcach "jiakoa2/img/Cache".
	 */
	public static final String apptag = "jiakoa2";
	public static final String download_server = "com.brivinor.server.DowlaodServer";
	public static final String imgtx = "/jiakoa2/img/";
	public static final String UPDATE_SAVENAME = "";// apk下载后的名称
	public static final String UPDATE_APKNAME = "";
	/** 主activity配置 **/
	public static final String main_activity = "com.brivinor.activity.MainActivity";

	public static final String share_data = apptag + "_DATA";
	/** 各个页面传递的信息 **/
	public static String IndexJsonTag = "IndexJsonTag";
	public static String ggrand = "ggrand";
	public static String DATABASE_NAME = apptag + ".db";
	public static int DATABASE_VERSION = 1;
	public static boolean IS_DEBUG = true;
	public static String ImagUrlTag = "ImagUrlTag";
	/**
	 * Endpoints are formed by appending a file name, for example base_url + "login.php" in
	 * LoginActivity.
	 */
	public static final String base_url = "http://app-api.example/";
	public static final String base_urltx = base_url + "userimg/";
	/**
	 * Keys for SharedPreferencesUtil; LoginActivity reads the two push ids and writes nichang
	 * under these names.
	 */
	public static String BaiduPushId = "BaiduPushId";
	public static String channelId = "channelId";
	public static String usrName = "usrName";
	public static String passWord = "passWord";
	public static String nichang = "nichang";
	public static String downloadbrodcast = "com.meituandroid.download.pass";
	/**
	 * No leading slash, because MApplication passes it as a relative name to
	 * StorageUtils.getOwnCacheDirectory; imgdownload below does have one.
	 */
	public static final String imgcach = apptag + "/img/Cache";
	public static final String imgdownload = "/" + apptag + "/img/download/";
	public static String mhdmhjf = apptag + "mhjf";
	public static String mhdmhqdrq = apptag + "mhqdrq";
	// 保存在本地的key值
	public static String img_host = "img_host";
	/**
	 * Mutable statics that start at 0; nothing here sets them, so readers see 0 until other code
	 * assigns them.
	 */
	public static int WIDTH = 0;
	public static float DESITY=0;
	public static int HEIGHT = 0;
	public static HashMap<String, String> downloading = new HashMap<String, String>();
 
}
