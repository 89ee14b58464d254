/*
 * Exercises the profile page UserMainActivity for a freshly registered, logged-in account. It
 * covers loading the fields, editing nick, phone, signature, gender and avatar through dialogs and
 * picker results, refusals from the app and from the server, and logging out. Accounts sets up the
 * account and opens the page with its launch intent; edit opens a row's input dialog, types a
 * value and confirms it, and text reads a label. Each edit is checked by waiting for its label,
 * because saving goes through the server first.
 */
package com.brivinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.enty.UserBean;
import com.brivinor.util.Util;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserMainActivityTest {
	@Test
	public void profileLoadsEditsAndLogsOut() throws Exception {
		String name = Accounts.register("secret1");
		Accounts.loggedIn(name, "secret1");
		UserMainActivity profile = Accounts.open(UserMainActivity.class, Accounts.userItem());
		// The phone number is shown masked, with five stars between its first three and last three
		// digits: 13800000000 becomes 138*****000.
		Host.until(() -> "138*****000".equals(text(profile, R.id.editsj)));
		// The nick starts out as 昵 followed by the generated user name.
		assertEquals("昵" + name, text(profile, R.id.userNick));
		assertEquals("未知", text(profile, R.id.editxb));

		edit(profile, R.id.editNickLayout, "新昵称");
		Host.until(() -> "新昵称".equals(text(profile, R.id.userNick)));
		// Ten digits are one short of a mobile number, so the app refuses it with a toast before
		// any request.
		AlertDialog phone = edit(profile, R.id.editsjLayout, "1391234567");
		assertEquals("手机长度错误！", Accounts.toast());
		((EditText) phone.findViewById(R.id.input_edit)).setText("13912345678");
		// The same dialog is confirmed again, now holding eleven digits, which come back masked as
		// 139*****678.
		phone.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.until(() -> "139*****678".equals(text(profile, R.id.editsj)));
		edit(profile, R.id.editSignatureLayout, "今天天气好");
		Host.until(() -> "今天天气好".equals(text(profile, R.id.userSignature)));
		profile.findViewById(R.id.editxbLayout).performClick();
		// Item 1 of the gender list is shown as 女生.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Host.until(() -> "女生".equals(text(profile, R.id.editxb)));

		profile.findViewById(R.id.opinion_tc).performClick();
		// Logging out both finishes the page and clears the logged-in state that Util.isdenglu
		// reports.
		assertTrue(profile.isFinishing());
		assertFalse(Util.isdenglu());
	}

	@Test
	public void uploadedAvatarIsShown() throws Exception {
		String name = Accounts.register("secret1");
		Accounts.loggedIn(name, "secret1");
		UserMainActivity profile = Accounts.open(UserMainActivity.class, Accounts.userItem());
		ImageView head = (ImageView) profile.findViewById(R.id.userHead);
		// The first drawable wrapped by the image loader's rounded displayer marks the initial
		// avatar load; it is kept so the new one can be told apart.
		Host.until(() -> head.getDrawable() instanceof RoundedDrawable);
		Drawable before = head.getDrawable();

		profile.findViewById(R.id.editHeadLayout).performClick();
		// text2_layout is the popup entry that leads to the picker intent answered below, which
		// hands a media URI back to the profile.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text2_layout).performClick();
		Intent pick = Host.next();
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = Host.next();
		// The crop step's answer carries the cropped picture as a 150 by 150 bitmap in the data
		// extra, and this triggers the upload.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		Host.until(() -> "头像上传成功!".equals(Accounts.toast()));
		Host.until(() -> head.getDrawable() instanceof RoundedDrawable && head.getDrawable() != before);
		// The saved row in the local database must have a txpic that starts with the user name.
		UserBean user = Util.findBean(profile.fdb, UserBean.class, "username='" + name + "'");
		assertTrue(user.getTxpic().startsWith(name));
	}

	@Test
	public void editsRefuseEmptyValuesAndWhatTheServerRefuses() throws Exception {
		String name = Accounts.register("secret1");
		Accounts.loggedIn(name, "secret1");
		UserMainActivity profile = Accounts.open(UserMainActivity.class, Accounts.userItem());
		Host.until(() -> ("昵" + name).equals(text(profile, R.id.userNick)));
		edit(profile, R.id.editNickLayout, "");
		assertEquals("请输入昵称", Accounts.toast());
		edit(profile, R.id.editsjLayout, "");
		assertEquals("请输入手机", Accounts.toast());
		edit(profile, R.id.editSignatureLayout, "");
		assertEquals("请输入签名", Accounts.toast());

		// After a login with a password other than the registered one, the server turns the edit
		// down with 请先登录!, and the nick label keeps its old value.
		Accounts.loggedIn(name, "secret2");
		edit(profile, R.id.editNickLayout, "新昵称");
		Host.until(() -> "请先登录!".equals(Accounts.toast()));
		assertEquals("昵" + name, text(profile, R.id.userNick));
	}

	@Test
	public void offlineWithNoKeptProfileNothingIsEdited() throws Exception {
		String name = Accounts.register("secret1");
		Accounts.loggedIn(name, "secret1");
		// The launch intent is taken while the network still works, and only then is the network
		// cut.
		Intent item = Accounts.userItem();
		PlActivityTest.offline();
		UserMainActivity profile = Accounts.open(UserMainActivity.class, item);
		profile.findViewById(R.id.editNickLayout).performClick();
		assertEquals("网络错误！保存失败", Accounts.toast());
		// Cleared so that the second assertion can only pass on a toast coming from the gender
		// row.
		ShadowToast.reset();
		profile.findViewById(R.id.editxbLayout).performClick();
		assertEquals("网络错误！保存失败", Accounts.toast());
		// The gender row opened no choice dialog at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the row's edit dialog, types the value and confirms it. */
	private static AlertDialog edit(Activity profile, int row, String value) {
		// Clearing first means that Accounts.toast afterwards can only return a toast from this
		// edit.
		ShadowToast.reset();
		profile.findViewById(row).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.input_edit)).setText(value);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper's pending work so the dialog's result is handled before the caller
		// checks it.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}
}
