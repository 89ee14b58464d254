/*
 * Drives the settings screen from the main menu and checks what it shows and starts: the version,
 * the cache size, the clear-cache popup, the share dialog's four targets, the market link and the
 * update row. openSettings goes through MainActivity's menu, while settings accepts any intent.
 * Both first size a file named cached in the app's files directory, so the computed cache size is
 * known in advance. They then wait out the asynchronous size calculation. The helpers are also
 * used by the about, feedback and Tencent Weibo share tests.
 */
package com.brivinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivinor.Host;
import com.brivinor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/** Opens 设置 from the main menu and waits for the cache size. */
	static SettingActivity openSettings(long cached) throws Exception {
		MainActivity main = Host.start();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		return settings(Host.next(), cached);
	}

	/** Opens the settings with the app's files holding the given bytes. */
	static SettingActivity settings(Intent intent, long cached) throws Exception {
		// The "rw" mode creates the file if it is missing, and setLength makes it exactly cached
		// bytes long; passing 0 leaves an empty file.
		try (RandomAccessFile file = new RandomAccessFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cached"), "rw")) {
			file.setLength(cached);
		}
		SettingActivity settings = Host.open(SettingActivity.class, intent);
		// The label reads 正在计算 until the background size calculation ends, so returning earlier
		// would read the placeholder instead of a size.
		Host.until(() -> !"正在计算".equals(text(settings, R.id.cache_size)));
		return settings;
	}

	static String text(SettingActivity settings, int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsShowVersionClearCacheShareRateAndUpdate() throws Exception {
		SettingActivity settings = openSettings(300 * 1024);
		assertEquals("V 1.0", text(settings, R.id.ver_name));
		assertEquals("300KB", text(settings, R.id.cache_size));

		settings.findViewById(R.id.clear_cache).performClick();
		PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(settings.getString(R.string.clean_cache), ((TextView) confirm.getContentView().findViewById(R.id.title)).getText());
		confirm.getContentView().findViewById(R.id.positive).performClick();
		assertFalse(confirm.isShowing());
		// Clearing happens off the main thread: the file disappears first and the label is
		// refreshed to 0.0KB afterwards, hence two waits in this order.
		Host.until(() -> !new File(settings.getFilesDir(), "cached").exists());
		Host.until(() -> "0.0KB".equals(text(settings, R.id.cache_size)));

		settings.findViewById(R.id.invite_friends).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertEquals("分享到", ((TextView) share.findViewById(R.id.dialog_title)).getText());
		share.findViewById(R.id.share_msg).performClick();
		assertEquals(settings.getString(R.string.share_text), Host.next().getStringExtra("sms_body"));
		share.findViewById(R.id.share_wx).performClick();
		// Both WeChat targets end in the not-installed toast here rather than starting anything.
		assertEquals(settings.getString(R.string.not_install_weixin), ShadowToast.getTextOfLatestToast());
		share.findViewById(R.id.share_friends).performClick();
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		share.findViewById(R.id.share_tecent).performClick();
		Intent weibo = Host.next();
		assertEquals(forwardingActivity.class.getName(), weibo.getComponent().getClassName());
		assertEquals(settings.getString(R.string.share_text), weibo.getStringExtra("shareContent"));

		settings.findViewById(R.id.shop).performClick();
		assertEquals("market://details?id=com.brivinor", Host.next().getDataString());
		// There is no assertion after this click; the test only needs it not to throw.
		settings.findViewById(R.id.edition_update).performClick();
	}

	@Test
	public void cacheSizeShowsKbBelowOneMbElseMbWithTwoDecimals() throws Exception {
		// 1023 * 1024 + 1023 = 1048575 bytes, one byte short of 1024 KB, is still shown in whole
		// kilobytes as 1023KB, with the fraction dropped.
		assertEquals("1023KB", text(openSettings(1023 * 1024 + 1023), R.id.cache_size));
		// 2406 * 1024 = 2463744 bytes, and 2463744 / 1048576 ≈ 2.3496 MB, which is shown rounded
		// to two decimals as 2.35MB; a plain intent opens the page as well as the menu does.
		assertEquals("2.35MB", text(settings(new Intent(), 2406 * 1024), R.id.cache_size));
	}
}
