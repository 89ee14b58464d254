/*
 * Static helpers shared across the app: date parsing and relative-time text, signed request URLs
 * and post parameters, a persisted device identifier, thin wrappers over FinalDb queries, package
 * and resource lookups, unit conversion, keyboard and intent shortcuts, and login values kept
 * through SharedPreferencesUtil. Every signed request goes through getTimestamp and then getds, so
 * the ts value and the ds hash always come from the same call. getTsrjUUid caches what getDeviceId
 * returns, and getDeviceId can fall back to getUUID, so the identifier is worked out once and then
 * read back from preferences. Apart from logStringCache, the class keeps no state of its own.
 */
package com.util;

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
import com.brivinor.MApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class Util {

    public static String logStringCache = "";

    /**
     * Reads a string from the application's manifest meta-data. It returns null when either
     * argument is null, the package lookup fails, there is no meta-data bundle, or the key is
     * absent.
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || metaKey == null) {
            return null;
        }

        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return apiKey;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" text in the default time zone and passes the millis to
     * convertTime. Text that doesn't parse gives null. A new SimpleDateFormat is built on each
     * call, so callers on different threads never share one.
     */
    public static CharSequence converTime(String time) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long mSDate = 0;
        try {
            mSDate = mSimpleDateFormat.parse(time).getTime();
            return convertTime(mSDate);
        } catch (ParseException e) {
        }
        return null;
    }

    /**
     * Today's date in the default time zone, with a four-digit year and two-digit month and day
     * joined by dashes.
     */
    public static String getqdate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Works like the one-argument form, but with a pattern from the caller. A malformed pattern
     * makes the constructor throw IllegalArgumentException rather than return null.
     */
    public static CharSequence converTime(String time, String sdfs) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(sdfs);
        long mSDate = 0;
        try {
            mSDate = mSimpleDateFormat.parse(time).getTime();
            return convertTime(mSDate);
        } catch (ParseException e) {
        }
        return null;
    }

    /**
     * The span is measured against now with a minimum resolution of one minute and abbreviated
     * wording. A time in the future comes out as a forward span rather than an "ago" span.
     */
    public static CharSequence convertTime(long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    /*
     * 随机跳转
     */
    public static boolean getxsrand() {
        // Draws a digit from 0 to 9 and returns true when that digit appears anywhere in the
        // string stored under Config.ggrand. For example, a stored "137" gives true on draws 1, 3
        // or 7, about three times in ten. An empty stored value always gives false.
        boolean returnf = false;
        int value = new Random().nextInt(10);
        String rand = SharedPreferencesUtil.getString(Config.ggrand, "");
        Log.i("getxsrand", "getxsrand============" + rand);
        if (rand != null) {
            if (rand.length() > 0) {
                Log.i("getxsrand", "returnf====value========" + value);
                if (rand.indexOf(value + "") >= 0) {
                    returnf = true;
                }
            }
        }
        Log.i("getxsrand", "returnf============" + returnf);
        return returnf;
    }

    public static void ggzs(final Context ctx) {
    }

    public static int getrandyomi_kuge() {
        int somi = 0;
        return somi;

    }


    /**
     * True when sj parses and lies less than 48 whole hours before now. The division truncates, so
     * 47h59m counts as 47 and passes. A future time gives a negative count and also passes. Null,
     * empty or unparsable input gives false.
     */
    public static boolean getonedate(final String sj) {
        boolean retb = false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            final Date now = new Date();
            if (sj == null || sj.length() < 1) {
                return retb;
            }
            final Date date = df.parse(sj);
            final long l = now.getTime() - date.getTime();
            final long houer = l / (60 * 60 * 1000);//小时

            if (houer < 48) {
                retb = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return retb;
    }

    /**
     * Month and day only, as "MM-dd", with no year.
     */
    public static String getdate() {
        String getdate = "";
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        getdate = sdf.format(now);
        return getdate;

    }

    /**
     * Despite the name, this is not a clock value. nextInt(100) gives 0–99 and adding 100 shifts
     * that to 100–199, so the result is always a three-digit string.
     */
    public static String getTimestamp() {
        int value = new Random().nextInt(100);
        value += 100;
        return String.valueOf(value);
    }

    /**
     * Joins t and id (for example "142" + "7" gives "1427"), hashes the result with
     * MD5.getbase64md5, then URL-encodes it with the platform default charset. Because of that
     * encoding, the URL builders can append ds straight into a query string.
     */
    public static String getds(String t, final String id) {
        String d = t + id;
        Log.i("=======", "=========d===" + d);
        String ds = MD5.getbase64md5(String.valueOf(d));
        Log.i("=======", "=====ds=======" + ds);
        ds = URLEncoder.encode(ds);
        Log.i("=======", "=====ds=encoder======" + ds);
        return ds;
    }

    public static String getmhlist(String id, String page, String ishead) {
        String ds;
        StringBuffer vurl = new StringBuffer("");

        vurl.append("http://api.example/de12.php?");
        // The same t must be both sent as ts and hashed into ds. Calling getTimestamp a second
        // time would break the pair.
        String t = getTimestamp();
        ds = getds(t, id);

        vurl.append("ts=");
        vurl.append(t);
        vurl.append("&ds=");
        vurl.append(ds);
        vurl.append("&id=");
        vurl.append(id);
        // id, page and ishead are appended as given, without URL encoding.
        vurl.append("&page=");
        vurl.append(page);
        vurl.append("&ishead=");
        vurl.append(ishead);

        return vurl.toString();
    }

    /**
     * page is a path under the base URL and may already carry a query. For example,
     * "list.php?type=2" leads to "...list.php?type=2&ts=..." because of the '&' branch. A '?' at
     * index 0 does not count, so that page gets a second '?'. A null page or id throws
     * NullPointerException.
     */
    public static String getindexurl(String id, final String page) {
        String ds;
        StringBuffer vurl = new StringBuffer("");
        if (page.indexOf("?") > 0) {//有?号
            vurl.append("http://api.example/" + page + "&");
        } else {
            vurl.append("http://api.example/" + page + "?");
        }
        // An empty id is replaced with a random three-digit value, so the hash still has an id to
        // cover. That same replacement is what gets sent as id.
        if (id.equals("")) {
            id = getTimestamp();
        }
        String t = getTimestamp();
        ds = getds(t, id);

        vurl.append("ts=");
        vurl.append(t);
        vurl.append("&ds=");
        vurl.append(ds);
        vurl.append("&id=");
        vurl.append(id);

        return vurl.toString();
    }

    /**
     * Applies the same ts/ds/id signing as getindexurl, but returns the values as POST parameters.
     * The caller's map entries are added after the three signed values.
     */
    public static AjaxParams postdexurl(String id, final Map<String, String> map) {
        StringBuffer vurl = new StringBuffer("");
        AjaxParams ajaxparms = new AjaxParams();

        if (id.equals("")) {
            id = getTimestamp();
        }
        String t = getTimestamp();
        String ds = getds(t, id);

        ajaxparms.put("ts", t);
        ajaxparms.put("ds", ds);
        ajaxparms.put("id", id);
        Log.i("========", "======ts===" + t);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            ajaxparms.put(entry.getKey(), entry.getValue());
            Log.i("========", "=========" + entry.getValue());
        }

        return ajaxparms;
    }


    /**
     * 获取设备 uuid
     *
     * @param context
     * @return
     */
    public static String getTsrjUUid(Context context) {
        // The value is stored under "tsrjuuid". Because isEmpty also treats "null" and "\"\"" as
        // missing, such stored values get recomputed and overwritten.
        String uuid = SharedPreferencesUtil.getString("tsrjuuid", "");
        if (isEmpty(uuid)) {
            uuid = getDeviceId(context);
            SharedPreferencesUtil.putString("tsrjuuid", uuid);
        }

        return uuid;
    }

    /**
     * Tries sources in a fixed order: Wi-Fi MAC, then telephony device id, then SIM serial, then a
     * generated UUID. The result is "tsrj" plus a tag for the source plus the value, for example
     * "tsrjimei" followed by the IMEI. Appends happen only just before each return, so when an
     * exception lands (such as a SecurityException without phone-state permission) the builder
     * still holds only "tsrj", and the catch adds "id" and the UUID.
     */
    public static String getDeviceId(Context context) {
        StringBuilder deviceId = new StringBuilder();
        deviceId.append("tsrj");
        try {
            //wifi mac地址
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String wifiMac = info.getMacAddress();
            //newer systems answer every app with the same placeholder
            if (!isEmpty(wifiMac) && !"02:00:00:00:00:00".equals(wifiMac)) {
                deviceId.append("wifi");
                deviceId.append(wifiMac);
                return deviceId.toString();
            }

            //imei
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (!isEmpty(imei)) {
                deviceId.append("imei");
                deviceId.append(imei);
                return deviceId.toString();
            }

            //sn
            String sn = tm.getSimSerialNumber();
            if (!isEmpty(sn)) {
                deviceId.append("sn");
                deviceId.append(sn);
                return deviceId.toString();
            }

            //uuid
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
        // A random UUID is made once and stored under "uuid". Every later call returns that same
        // value until the preference is cleared.
        String uuid = SharedPreferencesUtil.getString("uuid", "");
        if (isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.putString("uuid", uuid);
        }

        return uuid;
    }

    /**
     * Matches the url column exactly. A null url becomes the literal text "null" through
     * String.valueOf instead of throwing.
     */
    public static void delete(final FinalDb db, Class<?> clazz, final String url) {
        // 单引号转义，防止拼接出的条件被篡改
        db.deleteByWhere(clazz, "url='" + String.valueOf(url).replace("'", "''") + "'");
    }

    /**
     * Despite the parameter name, the third argument is a complete where clause and is handed to
     * FinalDb unchanged.
     */
    public static void deletebywehre(final FinalDb db, Class<?> clazz, final String url) {
        db.deleteByWhere(clazz, url);
    }

    public static String enCodeUtf8(String str) throws UnsupportedEncodingException {
        // Form-style encoding, so spaces become '+'. UTF-8 is always supported, so the declared
        // exception does not occur in practice.
        return URLEncoder.encode(str, "UTF-8");
    }

    /**
     * The two strings are joined without a separator, so strFile must end with one, for example
     * "/sdcard/pics/" + "a.jpg". Only an existing non-directory returns true.
     */
    public static boolean fileIsExist(String strFile, String picname) {
        File f = new File(strFile + picname);
        if (f.exists()) {
            if (f.isDirectory()) {
                return false;
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * Matches the urllx column, not url, and returns the first row or null. The cast to T is
     * unchecked, so asking for the wrong type fails with ClassCastException where the caller
     * assigns the result. Query errors are logged and give null.
     */
    public static <T> T find(final FinalDb db, Class<?> clazz, String url) {
        Object va = null;
        try {
            // 单引号转义，防止拼接出的条件被篡改
            List<?> listt = db.findAllByWhere(clazz, "urllx='" + String.valueOf(url).replace("'", "''") + "'");
            if (listt != null && listt.size() > 0) {
                va = listt.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) va;
    }

    /**
     * Takes a complete where clause and returns the first match, or null when there is no match or
     * the query fails.
     */
    public static <T> T findBean(final FinalDb db, Class<?> clazz, String url) {
        Object va = null;
        try {
            List<?> listt = db.findAllByWhere(clazz, url);
            if (listt != null && listt.size() > 0) {
                va = listt.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) va;
    }

    /**
     * Returns whatever findAllByWhere gives, or null when the query throws.
     */
    public static <T> List<T> findBeanList(final FinalDb db, Class<?> clazz, String url) {
        List<T> ren = null;
        try {
            ren = (List<T>) db.findAllByWhere(clazz, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ren;
    }

    public static <T> List<T> findBeanAll(final FinalDb db, Class<?> clazz) {
        List<T> ren = null;
        try {
            // Ordered by id, highest first.
            ren = (List<T>) db.findAll(clazz, "id desc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ren;
    }

    public static <T> List<T> findBeanAllMylove(final FinalDb db, Class<?> clazz) {
        List<T> ren = null;
        try {
            // Ordered by the gxsj column, highest first.
            ren = (List<T>) db.findAll(clazz, "gxsj desc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ren;
    }


    public static <T> List<T> findBeanAllDownlaod(final FinalDb db, Class<?> clazz) {
        List<T> ren = null;
        try {
            // Runs the same query and ordering as findBeanAll.
            ren = (List<T>) db.findAll(clazz, "id desc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ren;
    }

    public static <T> void save(final FinalDb db, final List<T> data) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The rows are saved one second later on that same thread, so this method
        // returns before anything is stored. The list is read only when the runnable runs, so
        // changes made to it in between end up in the database.
        new Handler().postDelayed(new Runnable() {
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
     * Release "10" gives "Android 10". A release string that already contains "android", in any
     * case, is returned unchanged.
     */
    public static String getSystem() {
        String anzhuo = "Android ";
        String version = android.os.Build.VERSION.RELEASE;
        if (version.toLowerCase().contains("android")) {
            anzhuo = "";
        }
        return anzhuo + version;
    }

    public static String getTypes() {
        return android.os.Build.MODEL;
    }

    public static int getVersionCode(Context context) {
        // Returns -1 when the package lookup fails.
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Stays "Unknown" when the package lookup fails.
        String versionName = "Unknown";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether any view is the input method's target. The
        // hide call uses the view's application window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Uses the application instance, so no Context is needed. It reports true only when there is
     * an active network and it reports itself available, which is not the same as an established
     * connection.
     */
    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean available = false;
        if (connectivityManager != null) {
            NetworkInfo network = connectivityManager.getActiveNetworkInfo();
            if (network != null) {
                available = network.isAvailable();
            }
        }
        return available;
    }

    public static boolean isEmpty(String str) {
        // Null, "", "null" in any case, and a string made of just two double quotes all count as
        // empty. For example, "NULL" is empty, but " " is not.
        return TextUtils.isEmpty(str) || str.equalsIgnoreCase("null") || str.equals("\"\"");
    }

    public static void sendEmail(Context context, String email, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // If no app handles the intent, this throws ActivityNotFoundException. When called from a
        // non-Activity context, it also needs FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(intent);
    }

    public static void sendMsg(Context context, String number, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        // Pre-fills the message text in the SMS composer.
        intent.putExtra("sms_body", content);
        intent.putExtra("compose_mode", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        context.startActivity(intent);
    }

    public static void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Runs only when isActive() is false. It requests the keyboard for view and then calls
        // toggleSoftInput with HIDE_NOT_ALWAYS.
        if (!imm.isActive()) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 设置是否 进行了 绑定
     */
    public static void setBind(Context context, boolean flag) {
        // Stores "ok" or "not" under "bind_flag" in the default preferences. commit writes
        // synchronously, so the call blocks until the value is saved.
        String str = "not";
        if (flag) {
            str = "ok";
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("bind_flag", str);
        editor.commit();
    }

    public static int getColor(Context ctx, String res) {
        Resources resources = ctx.getResources();
        // An unknown name resolves to id 0, and getColor then throws Resources.NotFoundException.
        // The same holds for getDrawable and getColorStateList below.
        int resId = resources.getIdentifier(res, "color", ctx.getPackageName());
        int color = resources.getColor(resId);
        return color;
    }

    public static Drawable getDrawable(Context context, String name) {
        Resources resources = context.getResources();
        Drawable drawable = resources.getDrawable(
                resources.getIdentifier(name, "drawable", context.getPackageName()));
        return drawable;
    }

    public static ColorStateList getColorStateList(Context context, String name) {
        Resources resources = context.getResources();
        ColorStateList colorStateList = resources.getColorStateList(
                resources.getIdentifier(name, "color", context.getPackageName()));
        return colorStateList;
    }

    public static float dpToPx(Context context, float dp) {
        // A null context gives -1 instead of throwing.
        return context == null ? -1 : dp *
                context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, float dp) {
        // Adds 0.5 and truncates to round to the nearest pixel: 3dp at density 1.5 is 4.5, which
        // becomes 5. With a null context, -1 + 0.5 = -0.5 truncates to 0, so this returns 0 rather
        // than -1.
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static float pxToDp(Context context, float px) {
        return context == null ? -1 : px /
                context.getResources().getDisplayMetrics().density;
    }

    public static int pxToDpCeilInt(Context context, float px) {
        // Despite the name, this rounds half up rather than taking the ceiling: 10px at density 3
        // is 3.33, plus 0.5 is 3.83, which becomes 3.
        return (int) (pxToDp(context, px) + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font scale, so 14sp at density 2 with a font scale of
        // 1.15 is 32.2, which becomes 32.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static boolean isAvilible(Context context, String packageName) {
        // A linear, case-insensitive scan over every installed package the PackageManager reports.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    public static boolean isdenglu() {
        // True only when a username is stored and it is neither null nor empty.
        String un = SharedPreferencesUtil.getString(Config.usrName);
        if (un != null && !un.equals("")) {
            return true;
        }
        return false;
    }

    public static String getdlname() {
        return SharedPreferencesUtil.getString(Config.usrName);
    }

    public static String getdlnichang() {
        return SharedPreferencesUtil.getString(Config.nichang);
    }

    public static String getdlpasswd() {
        return SharedPreferencesUtil.getString(Config.passWord);
    }

    /**
     * Writes both credentials; getdlname and getdlpasswd read them back.
     */
    public static void setdlname(String un, String pwd) {
        SharedPreferencesUtil.putString(Config.usrName, un);
        SharedPreferencesUtil.putString(Config.passWord, pwd);
    }

    public static void saveBitmapToFile(Bitmap bitmap, String _file) throws IOException {
        BufferedOutputStream os = null;
        try {
            File file = new File(_file);
            if (file.exists()) {
                file.delete();
            }
            // A path with no separator gives end = -1, and substring then throws
            // StringIndexOutOfBoundsException.
            int end = _file.lastIndexOf(File.separator);
            String _filePath = _file.substring(0, end);
            File filePath = new File(_filePath);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            file.createNewFile();
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Always encoded as JPEG at quality 100, whatever the file extension. Failures before
            // this point propagate as IOException, while a failure to close is only logged.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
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

    /**
     * 建立文件夹
     */
    public static void makefileDir(String filename) {
        // mkdirs also creates any missing parent directories; its result is not checked.
        File f_pic = new File(filename);

        if (!f_pic.exists()) {
            try {
                f_pic.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 删除文件或文件夹
     */
    public static void deleteFile(File file) {
        // Goes depth-first, so the children are removed before the directory itself, because a
        // non-empty directory cannot be deleted.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    Util.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * 替换手机号
     *
     * @param souji 号码
     */
    public static String repalcesouj(String souji) {
        // Only strings longer than 10 characters are masked: the first three characters, then five
        // stars, then everything from index 8 on. For example, "12345678901" becomes
        // "123*****901". Shorter input is returned unchanged, and null throws.
        String rests = souji;
        if (souji.length() > 10) {
            rests = souji.substring(0, 3) + "*****" + souji.substring(8,
                    souji.length());
        }
        return rests;
    }

    public static int getjf() {
        int jfv = 0;
        // An empty stored value counts as 0. Any other non-numeric value makes parseInt throw
        // NumberFormatException.
        String jf = SharedPreferencesUtil.getString(Config.mhdmhjf);
        if ("".equals(jf)) {
            jf = "0";
        }
        jfv = Integer.parseInt(jf);
        return jfv;
    }

    public static String getbanb(Context ctx) {
        String retrunbanb = "";
        int versionCode;
        try {
            // Same lookup as getVersionCode, but a failed lookup gives an empty string instead of
            // -1.
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
            retrunbanb = String.valueOf(versionCode);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return retrunbanb;
    }

    /**
     * 列表转 JSON 字符串
     */
    public static String listojson(LinkedList<String> listr) {
        // Each list element becomes one array entry. Any failure is logged and gives null.
        String resultStr = null;
        try {
            JSONArray ja = new JSONArray(listr);
            resultStr = ja.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultStr;
    }

    /**
     * JSON 字符串转列表
     */
    public static LinkedList<String> strjsontolist(String str) {
        // Malformed input gives null, not an empty list, so callers must check for both. getString
        // turns non-string elements into text, so [1,"a"] gives "1" and "a".
        LinkedList<String> ren = new LinkedList<String>();
        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int m = 0; m < jsonArray.length(); m++) {
                String jsondatall = jsonArray.getString(m);
                Log.i("========", "========" + jsondatall.toString());
                ren.add(jsondatall.toString());
            }
            return ren;
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    public static int dip2px(Context context, float dipValue) {
        // Uses the same rounding as dpToPxInt, but without the null-context guard.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    public static int px2dip(Context context, float pxValue) {
        // Uses the same rounding as pxToDpCeilInt, but without the null-context guard.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


}
