/*
 * Turns "yyyy-MM-dd HH:mm:ss" strings into relative Chinese labels through getDate, which measures
 * elapsed time with getElapsedMillis and falls back to convertToLocal after four weeks. The
 * converters read their input as GMT, format it in the device's default zone and return an empty
 * string when parsing fails.
 */
package com.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil{
	/**
	 * Holds the last input parsed by getElapsedMillis and is overwritten on each call.
	 */
	private static Date parsedTime;
	/**
	 * Returns milliseconds elapsed since time, or 0 if time does not parse. The
	 * current Shanghai wall-clock time is compared with time, which is read as Shanghai time too.
	 */
	@SuppressLint("SimpleDateFormat")
	private static long getElapsedMillis(String time){
		Date f = new Date(); 
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
        TimeZone timeZoneShanghai = TimeZone.getTimeZone("Asia/Shanghai"); 
        formatter.setTimeZone(timeZoneShanghai);
        String shanghaiDate = formatter.format(f); 
		
		// df uses the default zone for both strings, so the Shanghai clock string and time are
		// compared as wall-clock values.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Stays 0 if either parse throws, so getDate then reports "0 秒前".
		long diff = 0;
		try {
			Date d1 = df.parse(shanghaiDate);
			parsedTime = df.parse(time);
			diff = d1.getTime() - parsedTime.getTime();
		} catch (Exception e) {
		}
		return diff;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String convertToLocalTime(String utcDate){
		   DateFormat formatterutc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		   DateFormat formattertora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		   formatterutc.setTimeZone(TimeZone.getTimeZone("GMT+0"));   //zone 0
		   formattertora.setTimeZone(TimeZone.getDefault());
		   String date = "";
		   try{
		    Date dateFromStringutc = formatterutc.parse(utcDate);
		    date = formattertora.format(dateFromStringutc);
		   }catch(Exception e){}
		   return date; 
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String convertToLocal(String utcDate){
		   DateFormat formatterutc = new SimpleDateFormat("yyyy-MM-dd"); 
		   DateFormat formattertora = new SimpleDateFormat("yyyy-MM-dd");

		   formatterutc.setTimeZone(TimeZone.getTimeZone("GMT+0"));   //zone 0
		   formattertora.setTimeZone(TimeZone.getDefault());
		   String date = "";
		   try{
		    Date dateFromStringutc = formatterutc.parse(utcDate);
		    date = formattertora.format(dateFromStringutc);
		   }catch(Exception e){}
		   return date; 
	}
	
	public static String getDate(String time){
		long reTime = getElapsedMillis(time)/1000;
		// A future time gives a negative gap, so it is shown as 1 second ago.
		if(reTime<0){
			reTime = 1;
		}
		// For example, 7,200 seconds fails the first two tests and passes the day test, giving
		// 7200/3600 = 2 hours.
		if(reTime < 60){
			return reTime + " 秒前";
		}else if(reTime < 60*60){
			long d = reTime/60;
			if(d <1)
				d = 1;
			return d + " 分钟前";
		}else if(reTime < 60*60*24){
			long d = reTime/(60*60);
			if(d <1)
				d = 1;
			return d + " 小时前";
		}else if(reTime < 60*60*24*7){
			long d = reTime/(60*60*24);
			if(d <1)
				d = 1;
			return d + " 天前";
		}else if(reTime < 60*60*24*7*4){
			long d = reTime/(60*60*24*7);
			if(d <1)
				d = 1;
			return d + " 周前";
		}else{
			// At 28 days or more only the date is shown: DateFormat.parse reads the leading
			// yyyy-MM-dd and ignores the time after it.
			return convertToLocal(time);
		}
	}
	
}
