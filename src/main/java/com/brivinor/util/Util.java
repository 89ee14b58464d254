/*
 * Static helpers that the rest of the app calls for signed request URLs and parameters, persisted
 * device identity, FinalDb lookups keyed by quoted string values, login and points values kept
 * through SharedPreferencesUtil, time formatting, and file, unit and resource conversions. The
 * request builders share one signing step: getTimestamp produces a random value and getds hashes
 * it together with the id, so each URL or parameter set carries ts, ds and id. The device identity
 * is computed once and cached in preferences, and getUUID is its last fallback. Several lookup
 * helpers decode JSON that is stored in a DbList row into bean lists.
 */
package com.brivinor.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralsaren.Config;
import com.google.gson.reflect.TypeToken;
import com.brivinor.MApplication;
import com.brivinor.activity.UserMainActivity;
import com.brivinor.enty.DbList;
import com.brivinor.enty.MhBean;
import com.brivinor.enty.PicBean;
import com.brivinor.enty.Pldz;
import com.brivinor.enty.VideoBean;
import com.util.MD5;
import com.util.SharedPreferencesUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 工具类
 *
 */

public class Util
{
	public static String logStringCache="";
	/**
	 * Reads an application meta-data string from the manifest; returns null for a null context or
	 * key, when the application has no meta-data bundle, when the key is absent, or when the
	 * package lookup fails.
	 */
	public static String getMetaValue(Context context, String metaKey)
	{
		Bundle metaData = null;
		String apiKey = null;
		if (context == null || metaKey == null)
		{
			return null;
		}
		try
		{
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (null != ai)
			{
				metaData = ai.metaData;
			}
			if (null != metaData)
			{
				apiKey = metaData.getString(metaKey);
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{

		}
		return apiKey;
	}

	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string and passes its epoch millis to convertTime; an
	 * unparseable string yields null rather than an exception.
	 */
	public static CharSequence converTime(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long timestamp = 0;
		CharSequence value = null;
		try {
			timestamp = format.parse(time).getTime();
			value = convertTime(timestamp);

		} catch (ParseException e) {
			return null;
		}
		return value;
	}
	/**
	 * Today's date formatted as "yyyy-MM-dd" in the default time zone.
	 */
	public static String getqdate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * Same as the single-argument overload, except that the caller supplies the SimpleDateFormat
	 * pattern used for parsing.
	 */
	public static CharSequence converTime(String time, String format) {
		SimpleDateFormat format2 = new SimpleDateFormat(format);
		long timestamp = 0;
		CharSequence value = null;
		try {
			timestamp = format2.parse(time).getTime();
			value = convertTime(timestamp);

		} catch (ParseException e) {
			return null;
		}
		return value;
		
	}
	/**
	 * Relative text for a past or future instant, measured against the current clock with minute
	 * resolution and abbreviated month names for older dates.
	 */
	public static CharSequence convertTime(long time)
	{
		return DateUtils.getRelativeTimeSpanString(time,System.currentTimeMillis(),DateUtils.MINUTE_IN_MILLIS,DateUtils.FORMAT_ABBREV_MONTH);
	}

	/**
	 * 获取推广信息是否需要显示
	 * 
	 * @return boolean 需要显示true 不需要显示false
	 */
	public static boolean getggvisable() {
		// Config.ggrand is the same preference that getxsrand reads; any non-empty value, whatever
		// its digits, counts as visible here.
		String ggrand = SharedPreferencesUtil.getString(Config.ggrand, "");
		boolean ret = false;
		if (ggrand != null && ggrand.length() > 0) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Draws a digit from 0 to 9 and returns true when that digit occurs anywhere in the stored
	 * Config.ggrand string. For example, a stored "0246" gives true for draws 0, 2, 4 or 6, so
	 * roughly four calls in ten succeed; an empty or missing value always gives false.
	 */
	public static boolean getxsrand() {
		boolean returnf = false;
		int value = new Random().nextInt(10);
		String rand = SharedPreferencesUtil.getString(Config.ggrand, "");
		Log.i("getxsrand", "getxsrand============" + rand);
		if (rand != null && rand.length() > 0) {
			Log.i("getxsrand", "returnf====value========" + value);
			if (rand.indexOf(value + "") >= 0) {
				returnf = true;
			}
		}
		Log.i("getxsrand", "returnf============" + returnf);
		return returnf;
	}
	/**
	 * Always returns 0, whatever the state.
	 */
	public static int getrandyomi_kuge()
	{
		return 0;
	}

	/**
	 * 判断给定时间距现在是否不足48小时。
	 * 
	 * @param sj
	 * @return
	 */
	public static boolean getonedate(String sj) {
		// Hours come from integer division, so an age of 47h59m gives 47 and returns true, while
		// exactly 48h returns false. A time in the future gives a negative difference and also
		// returns true. An empty string or null returns false before any parsing happens.
		boolean retb = false;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date now = new Date();
			if (sj == null || sj.length() < 1) {
				return false;
			}
			Date date = df.parse(sj);
			long l = now.getTime() - date.getTime();
			long hours = (l / DateUtils.HOUR_IN_MILLIS);
			if (hours < 48) {
				retb = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
		return retb;
	}

	/**
	 * 获取日期
	 * 
	 */
	public static String getdate() {
		// Month and day only ("MM-dd"), with no year.
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		String getdate = sdf.format(now);
		return getdate;
	}

	/**
	 * Despite the name, returns a random number from 100 to 199 as text. It serves as the ts value
	 * that getds hashes, and as the id when a caller passes an empty one.
	 */
	public static String getTimestamp() {
		int value = new Random().nextInt(100) + 100;
		String reys = value + "";
		return reys;
	}

	/**
	 * The signature is MD5.getbase64md5 of ts followed directly by id, with no separator; for
	 * example, ts "137" and id "42" hash "13742". The result is URL-encoded so it can be placed
	 * straight into a query string.
	 */
	public static String getds(String t, String id) {
		String d = t + id;
		Log.i("=======", "=========d===" + d);
		String ds = MD5.getbase64md5(d + "");
		Log.i("=======", "=====ds=======" + ds);
		ds = URLEncoder.encode(ds);
		Log.i("=======", "=====ds=encoder======" + ds);
		return ds;
	}

	/**
	 * 组装漫画列表请求url
	 * 
	 * @param id
	 * @param page
	 * @param ishead
	 * @return
	 */
	public static String getmhlist(String id, String page, String ishead) {
		// The ds signature is computed from the same t and id that are appended as ts and id, so
		// both sides must use these exact values. page and ishead are appended without encoding.
		StringBuffer url = new StringBuffer("http://api.example/de12.php?");
		String t = Util.getTimestamp();
		String ds = Util.getds(t, id);
		url.append("ts=");
		url.append(t);
		url.append("&ds=");
		url.append(ds);
		url.append("&id=");
		url.append(id);
		url.append("&page=");
		url.append(page);
		url.append("&ishead=");
		url.append(ishead);
		return url.toString();
	}

	/*
	 * 获取所有数据url
	 */
	public static String getindexurl(String id, String page) {
		StringBuffer url = new StringBuffer();
		// If page already carries a query string, parameters are joined with "&"; otherwise "?"
		// starts one. indexOf > 0 means a "?" at position 0 is treated as having no query.
		if (page.indexOf("?") > 0) {
			url.append("http://api.example/" + page + "&");
		} else {
			url.append("http://api.example/" + page + "?");
		}

		// An empty id is replaced by a random value, so the signature and the id parameter always
		// have something to hash and send.
		if (id.equals("")) {
			id = Util.getTimestamp();
		}
		String t = Util.getTimestamp();
		String ds = Util.getds(t, id);
		url.append("ts=");
		url.append(t);
		url.append("&ds=");
		url.append(ds);
		url.append("&id=");
		url.append(id);
		return url.toString();
	}

	/*
	 * 组装带签名的post参数
	 */
	public static AjaxParams postdexurl(String id, Map<String, String> data) {
		StringBuffer url = new StringBuffer();
		AjaxParams ajaxparms = new AjaxParams();
		if (id.equals("")) {
			id = Util.getTimestamp();
		}
		String t = Util.getTimestamp();
		String ds = Util.getds(t, id);
		ajaxparms.put("ts", t);
		ajaxparms.put("ds", ds);
		ajaxparms.put("id", id);
		Log.i("========", "======ts===" + t);
		for (Map.Entry<String, String> entry : data.entrySet()) {
			ajaxparms.put(entry.getKey(), entry.getValue());
			Log.i("========", "=========" + entry.getValue());
		}
		return ajaxparms;
	}

	/**
	 * 获取推送唯一标示。
	 * 
	 * @param context
	 * @return
	 */
	public static String getTsrjUUid(Context context) {
		// The identifier is computed once and stored under "tsrjuuid", so later calls return the
		// same value even if the wifi, IMEI or SIM values change or become unavailable.
		String uuid = SharedPreferencesUtil.getString("tsrjuuid", "");
		if (isEmpty(uuid)) {
			uuid = getDeviceId(context);
			SharedPreferencesUtil.putString("tsrjuuid", uuid);
		}
		return uuid;
	}

	/**
	 * Tries sources in a fixed order: wifi MAC, IMEI, SIM serial, then a persisted random UUID.
	 * Each result is "tsrj" plus a source tag plus the value, for example "tsrjwifi" followed by
	 * the MAC.
	 */
	public static String getDeviceId(Context context) {
		StringBuilder deviceId = new StringBuilder();
		// 固定前缀
		deviceId.append("tsrj");
		try {

			// wifi mac地址
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			String wifiMac = info.getMacAddress();
			// newer systems answer every app with the same placeholder
			if (!isEmpty(wifiMac) && !"02:00:00:00:00:00".equals(wifiMac)) {
				deviceId.append("wifi");
				deviceId.append(wifiMac);
				return deviceId.toString();
			}
			// Calls to TelephonyManager can throw, for example without the phone-state permission;
			// the catch below then falls back to the UUID.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			if (!isEmpty(imei)) {
				deviceId.append("imei");
				deviceId.append(imei);
				return deviceId.toString();
			}

			// 手机SIM卡的序列号
			String sn = tm.getSimSerialNumber();
			if (!isEmpty(sn)) {
				deviceId.append("sn");
				deviceId.append(sn);
				return deviceId.toString();
			}
			// 如果上面都没有， 则生成一个id：随机码
			String uuid = getUUID(context);
			if (!isEmpty(uuid)) {
				deviceId.append("id");
				deviceId.append(uuid);
				return deviceId.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
			deviceId.append("id").append(getUUID(context));
		}
		return deviceId.toString();
	}

	/**
	 * 得到全局唯一UUID
	 */
	public static String getUUID(Context context) {
		// Generated once and stored under "uuid"; the same value is returned until app data is
		// cleared.
		String uuid = SharedPreferencesUtil.getString("uuid", "");
		if (isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			SharedPreferencesUtil.putString("uuid", uuid);
		}
		return uuid;
	}

	// 删除
	public static void delete(FinalDb db, Class<?> c, String url) {
		// Single quotes in url are doubled so a value such as O'Neil stays inside the SQL string
		// literal.
		String where = "url=" + "'" + url.replace("'", "''") + "'";
		db.deleteByWhere(c, where);
	}

	// 删除
	public static void deletebywehre(FinalDb db, Class<?> c, String where) {
		db.deleteByWhere(c, where);
	}

	/**
	 * utf-8编码
	 * 
	 * @param Url
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String enCodeUtf8(String Url) throws UnsupportedEncodingException {
		return URLEncoder.encode(Url, "UTF-8");
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param filePath
	 * @param fileName
	 * @return
	 */
	public static boolean fileIsExist(String filePath, String fileName) {
		// filePath and fileName are concatenated directly, so filePath must end with a separator.
		// A directory with that name counts as absent.
		File file = new File(filePath + fileName);
		if (!file.exists() || file.isDirectory()) {
			return false;
		}
		return true;
	}

	// 查询
	public static <T> T find(FinalDb db, Class<?> c, String urllx) {
		try {
			String where = "urllx=" + "'" + urllx.replace("'", "''") + "'";
			List<?> olist = db.findAllByWhere(c, where);
			if (olist != null && olist.size() > 0) {
				return (T) olist.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	// 查询
	public static <T> T findBean(FinalDb db, Class<?> c, String where) {
		try {
			List<?> olist = db.findAllByWhere(c, where);
			if (olist != null && olist.size() > 0) {
				return (T) olist.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	// 查询
	public static <T> List<T> findBeanList(FinalDb db, Class<?> c, String where) {
		// Returns the library's list, or null if the query throws; callers must tell a null result
		// from an empty one.
		try {
			List olist = db.findAllByWhere(c, where);
			return olist;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 查询所有数据
	public static <T> List<T> findBeanAll(FinalDb db, Class<?> c) {
		try {
			// Newest first by the id column; the download variant below uses the same ordering.
			List olist = db.findAll(c, "id desc");
			return olist;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 查询我的收藏所有数据
	public static <T> List<T> findBeanAllMylove(FinalDb db, Class<?> c) {
		try {
			// Favourites are ordered by the gxsj column, descending.
			List olist = db.findAll(c, "gxsj desc");
			return olist;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 查询下载所有数据
	public static <T> List<T> findBeanAllDownlaod(FinalDb db, Class<?> c) {
		try {
			List olist = db.findAll(c, "id desc");
			return olist;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 查询
	public static <T> List<T> findmh(FinalDb db, Class<?> c, String urllx) {
		try {
			String where = "urllx=" + "'" + urllx.replace("'", "''") + "'";
			List<?> olist = db.findAllByWhere(c, where);
			List<T> renlist = new ArrayList<T>();
			if (olist != null && olist.size() > 0) {
				DbList dblist = (DbList) olist.get(0);
				if (dblist != null) {
					renlist = JsonUtil.parseListFromJson(dblist.getData(), new TypeToken<LinkedList<MhBean>>() {
					}.getType());
				}
			}
			return renlist;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	// 保存
	public static <T> void save(final FinalDb db, final List<T> data) {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the main thread. Rows are saved one by one 1000 ms later on that
		// thread, and the list is read only when the task runs.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (data != null && data.size() > 0) {
					for (int i = 0; i < data.size(); i++) {
						db.save(data.get(i));
					}
				}
			}
		}, 1000);

	}

	/**
	 * get android system version
	 * 
	 * @return
	 */
	public static String getSystem() {
		String str = "Android ";
		String version = Build.VERSION.RELEASE;
		// Avoids a doubled prefix when the release string already names the platform; "4.4.2"
		// becomes "Android 4.4.2".
		if (version.toLowerCase().contains("android")) {
			str = version;
		} else {
			str = str + version;
		}
		return str;
	}

	/**
	 * get Types
	 * 
	 * @return
	 */
	public static String getTypes() {
		return Build.MODEL;
	}

	public static int getVersionCode(Context context) {
		// -1 signals that the package lookup failed.
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * get app version name
	 */
	public static String getVersionName(Context context) {
		String versionName = "Unknown";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	public static void hideSoftInput(View view) {
		// Hides the keyboard only when the input method reports that it is active; the window
		// token comes from the given view.
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * check is network connected
	 * 
	 * @return
	 */
	public static boolean isConnected() {
		boolean isConnected = false;
		// Uses the application context from MApplication, so it works without a caller context.
		// Only availability of the active network is checked, not actual reachability.
		ConnectivityManager cm = (ConnectivityManager) MApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			isConnected = networkInfo != null && networkInfo.isAvailable();
		}
		return isConnected;
	}

	/**
	 * Check if is null or "null" or ""
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		// Besides null and "", treats the text "null" in any letter case and a string made of two
		// double-quote characters as empty; the device-identity fallbacks depend on this.
		return TextUtils.isEmpty(str) || str.equalsIgnoreCase("null") || str.equals("\"\"");
	}

	/**
	 * Send email
	 * 
	 * @param context
	 * @param email
	 * @param subject
	 * @param content
	 */
	public static void sendEmail(Context context, String email, String subject, String content) {
		// startActivity throws ActivityNotFoundException when no app handles mailto, and a
		// non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		context.startActivity(intent);
	}

	/**
	 * Send message
	 * 
	 * @param context
	 * @param tel
	 * @param smsBody
	 */
	public static void sendMsg(Context context, String tel, String smsBody) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
		intent.putExtra("sms_body", smsBody);
		intent.putExtra("compose_mode", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		context.startActivity(intent);
	}

	public static void showSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Acts only when the input method is not active: it requests the keyboard forcibly and
		// then calls toggleSoftInput with HIDE_NOT_ALWAYS.
		if (!imm.isActive()) {
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Stores "ok" or "not" under "bind_flag" in the default preferences; commit writes
	 * synchronously before returning.
	 */
	public static void setBind(Context context, boolean flag) {
		String flagStr = "not";
		if (flag) {
			flagStr = "ok";
		}
		SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = defaultPreference.edit();
		editor.putString("bind_flag", flagStr);
		editor.commit();
	}

	/**
	 * according color string name to get color value
	 * 
	 * @param ctx
	 * @param colorName
	 * @return
	 */
	public static int getColor(Context ctx, String colorName) {
		Resources resource = ctx.getResources();
		// getIdentifier returns 0 for an unknown name, and getColor(0) then throws
		// Resources.NotFoundException. The drawable and color-state-list helpers below behave the
		// same way.
		int id = resource.getIdentifier(colorName, "color", ctx.getPackageName());
		int color = resource.getColor(id);
		return color;
	}

	/**
	 * according drawable string name to get drawable value
	 * 
	 * @param context
	 * @param drawableName
	 * @return
	 */
	public static Drawable getDrawable(Context context, String drawableName) {
		Resources resource = context.getResources();
		int id = resource.getIdentifier(drawableName, "drawable", context.getPackageName());
		Drawable drawable = resource.getDrawable(id);
		return drawable;
	}

	/**
	 * according drawable string name to get color state list
	 * 
	 * @param context
	 * @param drawableName
	 * @return
	 */
	public static ColorStateList getColorStateList(Context context, String drawableName) {
		Resources resource = context.getResources();
		int id = resource.getIdentifier(drawableName, "drawable", context.getPackageName());
		ColorStateList csl = resource.getColorStateList(id);
		return csl;
	}

	/**
	 * convert dp to px value
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static float dpToPx(Context context, float dpValue) {
		// -1 marks a missing context. Through dpToPxInt this becomes (int)(-0.5f), which is 0.
		if (context == null) {
			return -1;
		}
		float scale = context.getResources().getDisplayMetrics().density;
		return (dpValue * scale);
	}

	/**
	 * convert dp to px int value
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dpToPxInt(Context context, float dpValue) {
		// Adding 0.5 before truncation rounds to the nearest pixel for positive values; at density
		// 1.5, 3dp gives 4.5 + 0.5, which is 5.
		return (int) (dpToPx(context, dpValue) + 0.5f);
	}

	/**
	 * convert px to dp float value
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static float pxToDp(Context context, float pxValue) {
		if (context == null) {
			return -1;
		}
		float scale = context.getResources().getDisplayMetrics().density;
		return (pxValue / scale);
	}

	/**
	 * convert px to dp int value
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int pxToDpCeilInt(Context context, float pxValue) {
		// Rounds to the nearest value rather than up: at density 2, 25px gives 12.5 + 0.5, which
		// becomes 13, while 24px gives 12.
		return (int) (pxToDp(context, pxValue) + 0.5f);
	}

	/**
	 * 将sp值转换为px值，保证文字大小不变
	 * 
	 * @param spValue
	 *            （DisplayMetrics类中属性scaledDensity）
	 * @return
	 */
	public static int sp2px(Context context, float spValue) {
		// scaledDensity includes the user's font-size setting, so the same sp value grows when
		// system text is enlarged.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	public static boolean getishavemainactivity(Context context, String classstr) {
		ActivityManager mAm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Compares the fully qualified class name of each task's base activity, checking up to
		// 1000 tasks.
		List<ActivityManager.RunningTaskInfo> mList = mAm.getRunningTasks(1000);
		boolean ishave = false;
		for (ActivityManager.RunningTaskInfo amTask : mList) {
			if (classstr.equals(amTask.baseActivity.getClassName())) {
				ishave = true;
				break;
			}
		}
		return ishave;
	}

	public static boolean isAvilible(Context context, String packagename) {
		boolean ishave = false;
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

		for (int i = 0; i < packageInfos.size(); i++) {
			// The package name comparison ignores letter case.
			if (packageInfos.get(i).packageName.equalsIgnoreCase(packagename)) {

				ishave = true;
				break;
			}
		}
		return ishave;
	}

	/**
	 * 当前用户是否登陆
	 * 
	 * @return
	 */
	public static boolean isdenglu() {
		// Logged in means any non-empty stored user name; the password is not checked.
		String user = SharedPreferencesUtil.getString(Config.usrName);
		if (user != null && !user.equals("")) {
			return true;
		}
		return false;

	}

	/**
	 * 获取当前用户名
	 * 
	 * @return
	 */
	public static String getdlname() {
		return SharedPreferencesUtil.getString(Config.usrName);
	}

	/**
	 * 获取当前用户昵称
	 * 
	 * @return
	 */
	public static String getdlnichang() {
		return SharedPreferencesUtil.getString(Config.nichang);
	}

	/**
	 * 获取当前用户密码
	 * 
	 * @return
	 */
	public static String getdlpasswd() {
		return SharedPreferencesUtil.getString(Config.passWord);
	}

	/**
	 * 将登陆信息保存
	 * 
	 * @param user
	 * @param passwd
	 */
	public static void setdlname(String user, String passwd) {
		SharedPreferencesUtil.putString(Config.usrName, user);
		SharedPreferencesUtil.putString(Config.passWord, passwd);
	}

	/**
	 * 将bitmap图片保存到文件
	 * 
	 * @param bitmao
	 * @param filePath
	 */
	public static void saveBitmapToFile(Bitmap bitmao, String filePath) throws IOException {
		BufferedOutputStream os = null;
		try {
			File file = new File(filePath); // 将要保存图片的路径
			if (file.exists()) {
				file.delete();
			}
			// filePath must contain a separator; otherwise lastIndexOf returns -1 and substring
			// throws before anything is written. The parent directory is created before the file.
			int end = filePath.lastIndexOf(File.separator);
			String _filePath = filePath.substring(0, end);
			File filex = new File(_filePath);
			if (!filex.exists()) {
				filex.mkdirs();
			}
			file.createNewFile();
			os = new BufferedOutputStream(new FileOutputStream(file));
			// Writes JPEG at quality 100 whatever the file extension. The stream is closed in
			// finally, and errors on close are logged, not rethrown.
			bitmao.compress(Bitmap.CompressFormat.JPEG, 100, os);
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					Log.e("==", e.getMessage());
				}
			}
		}
	}

	public static void makefileDir(String path) {
		File xmlFolder = new File(path);
		if (!xmlFolder.exists()) {
			try {
				xmlFolder.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 文件删除
	 * 
	 * @param file
	 *            File实例，可文件可文件夹
	 * */
	public static void deleteFile(File file) {

		// Works depth-first: a directory's children are removed before the directory itself,
		// because a non-empty directory cannot be deleted.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();

			} else if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);// 递归删除
				}
			}
			file.delete();
		}
	}

	public static String repalcesouj(String souji) {
		String rests = souji;
		// Strings longer than 10 characters keep their first three characters and everything from
		// index 8, with five asterisks in between, so the length is unchanged. "13812345678"
		// becomes "138*****678"; strings of 10 characters or fewer are returned unchanged.
		if (souji.length() > 10) {
			rests = souji.substring(0, 3) + "*****" + souji.substring(8, souji.length());
		}
		return rests;
	}

	/**
	 * 获取漫画的积分
	 * 
	 * @return
	 */
	public static int getjf() {
		// Only an exact empty string defaults to 0; any other non-numeric stored value makes
		// parseInt throw NumberFormatException.
		String jf = SharedPreferencesUtil.getString(Config.mhdmhjf);
		if ("".equals(jf)) {
			jf = "0";
		}
		return Integer.parseInt(jf);
	}

	public static String getbanb(Context ctx) {
		String retrunbanb = "";
		try {
			// Returns the version code as text, or an empty string if the package lookup fails.
			int nver = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
			retrunbanb = nver + "";
		} catch (PackageManager.NameNotFoundException e) {
		}
		return retrunbanb;
	}

	/**
	 * 将集合转为json字符以字符串返回
	 * 
	 * @param listr
	 *            字符串集合
	 * @return
	 */
	public static String listojson(LinkedList<String> listr) {
		String str = null;
		try {
			// Builds the array from the collection's elements in order; any failure yields null.
			JSONArray ja = new JSONArray(listr);
			str = ja.toString();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return str;
	}

	/**
	 * json字符将转为String集合返回
	 * 
	 * @param str
	 *            json字符串
	 * @return
	 */
	public static LinkedList<String> strjsontolist(String str) {
		LinkedList<String> ren = new LinkedList<String>();
		try {

			// Each element is read with getString, so non-string JSON values come back as their
			// text form. Invalid JSON returns null, not an empty list.
			JSONArray jsonArray = new JSONArray(str);
			for (int i = 0; i < jsonArray.length(); i++) {
				String item = jsonArray.getString(i);
				Log.i("========", "========" + item.toString());
				ren.add(item.toString());

			}
			return ren;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static LinkedList<String> getpicbeanonloact(FinalDb fdb, String cartoonid, String topicid) {
		// Looks up by cartoonid and topicId, with single quotes doubled in both values. An empty
		// parsed list is turned into null, so callers only need to test for null.
		PicBean picbean = Util.findBean(fdb, PicBean.class, "cartoonid ='" + cartoonid.replace("'", "''") + "' and topicId='" + topicid.replace("'", "''") + "'");
		LinkedList<String> pic = null;
		if (picbean != null && picbean.getPic() != null) {
			pic = JsonUtil.parseListFromJson(picbean.getPic(), new TypeToken<LinkedList<String>>() {
			}.getType());
			if (pic == null || pic.size() == 0) {
				pic = null;
			}
		}
		return pic;
	}

	/**
	 * Same rounding as dpToPxInt, but without the null-context guard.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	// 根据字符串获取类名
	public static Class<?> getclass(String nextActivity) {
		// Resolves an Activity class by fully qualified name and falls back to UserMainActivity
		// when the name is null or no such class is found.
		Class<?> clas = null;
		if (nextActivity != null) {
			try {
				clas = Class.forName(nextActivity);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				clas = UserMainActivity.class;
			}
		} else {
			clas = UserMainActivity.class;
		}
		return clas;

	}

	public static boolean isdz(FinalDb db, String cartoonid, String plid) {
		boolean ishave = false;
		// A comment counts as liked when a local Pldz row exists for the pair; no server call is
		// made.
		Pldz pldz = Util.findBean(db, Pldz.class, " cartoonid ='" + cartoonid.replace("'", "''") + "' and plid='" + plid.replace("'", "''") + "'");
		if (pldz != null) {
			ishave = true;
		}
		return ishave;
	}

	public static void savdz(FinalHttp fh, FinalDb db, String cartoonid, String plid) {

		Pldz pldz = new Pldz();
		pldz.setCartoonid(cartoonid);
		pldz.setPlid(plid);

		// The local row is saved before the request is sent, so isdz reports true even if the post
		// fails. The callbacks only log the result.
		db.save(pldz);// 保存
		String url = "http://api.example/pl/dz.php";
		Log.i("========", "======url===" + url);
		Map<String, String> data = new HashMap<String, String>();
		data.put("plid", plid);
		// The empty id makes postdexurl sign with a random id, so only plid identifies the comment
		// to the server.
		AjaxParams post = Util.postdexurl("", data);
		fh.post(url, post, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.i("=========", "======onFailure===" + strMsg);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.i("=========", "======onSuccess===" + t);
			}

		});
	}

	/**
	 * Same flow as findmh, but the stored JSON is decoded as a list of VideoBean.
	 */
	public static <T> List<T> findVideo(FinalDb db, Class<?> c, String urllx) {
		try {
			String where = "urllx=" + "'" + urllx.replace("'", "''") + "'";
			List<?> olist = db.findAllByWhere(c, where);
			List<T> renlist = new ArrayList<T>();
			if (olist != null && olist.size() > 0) {
				DbList dblist = (DbList) olist.get(0);
				if (dblist != null) {
					renlist = JsonUtil.parseListFromJson(dblist.getData(), new TypeToken<LinkedList<VideoBean>>() {
					}.getType());
				}
			}
			return renlist;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
