/*
 * Holds app-wide constants: ad identifiers for splash, banner, interstitial and app-wall slots, a
 * debug switch, and SERIES_MODE.
 */
package com.brivinor.conf;

public class AppConfig {

	/** 腾讯广点通 - 广告配置 */
	public final static String GDT_AD_APPID = "YOUR_GDT_APP_ID";
	public final static String GDT_AD_SPLASH_POSID = "YOUR_GDT_SPLASH_POS_ID";
	public final static String GDT_AD_BANNER_POSID = "YOUR_GDT_BANNER_POS_ID";
	public final static String GDT_AD_INTERSTITIAL_POSID = "YOUR_GDT_INTERSTITIAL_POS_ID";
	public final static String GDT_AD_APPWALL_POSID = "YOUR_GDT_APPWALL_POS_ID";

	/** 是否是调试模式 */
	public static final boolean DEBUG = false;

	/**
	 * This is the only field here that is not final, so any code can change it at runtime.
	 */
	public static int SERIES_MODE = 2;
}
