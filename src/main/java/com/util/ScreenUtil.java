/*
 * Copies the display's density and its pixel width and height into static Config fields, then
 * prints them.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.ralsaren.Config;

/**
 * 手机信息工具类
 * 
 */
public class ScreenUtil {
	public static void initScreenProperties(Context context){
		
		// The context must be an Activity, or the cast below throws.
		DisplayMetrics dm = new DisplayMetrics();  
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);  
        Config.DESITY = dm.density;
        Config.WIDTH = dm.widthPixels;
        Config.HEIGHT = dm.heightPixels;
        System.out.println("w:"+Config.WIDTH+",h:"+Config.HEIGHT+",d:"+Config.DESITY);
        
	}

}
