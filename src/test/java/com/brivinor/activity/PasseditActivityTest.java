/*
 * Covers password change in PasseditActivity: a success that logs the user out, and each refusal
 * of the form. fill types the current, new and confirm passwords. says is then expected to produce
 * the given message for the opinion_login button.
 */
package com.brivinor.activity;

import static com.brivinor.activity.Accounts.says;
import static com.brivinor.activity.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasseditActivityTest {
	@Test
	public void changedPasswordLogsTheProfileOutToLogin() throws Exception {
		String name = Accounts.register("secret1");
		Accounts.loggedIn(name, "secret1");
		UserMainActivity profile = Accounts.open(UserMainActivity.class, Accounts.userItem());
		profile.findViewById(R.id.changePasswordLayout).performClick();
		// The intent is kept so the result can be delivered back to the profile against it.
		Intent edit = Host.next();
		PasseditActivity passedit = Accounts.open(PasseditActivity.class, edit);
		fill(passedit, "secret1", "secret2", "secret2");
		says(passedit, R.id.opinion_login, "密码修改成功,请重新登录!");
		assertTrue(passedit.isFinishing());
		// Success finishes the form with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(passedit).getResultCode());

		// Handing that result to the profile finishes it, clears the logged-in state and opens
		// login, where the new password is accepted.
		shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, shadowOf(passedit).getResultIntent());
		assertTrue(profile.isFinishing());
		assertFalse(Util.isdenglu());
		LoginActivity login = Accounts.open(LoginActivity.class, Host.next());
		type(login, R.id.username, name);
		type(login, R.id.password, "secret2");
		says(login, R.id.opinion_login, "登录成功!");
	}

	@Test
	public void mmxgRefusesMissingFieldsAMismatchAndAWrongPassword() throws Exception {
		Accounts.loggedIn(Accounts.register("secret1"), "secret1");
		PasseditActivity passedit = Host.open(PasseditActivity.class, new Intent());
		// With every field empty, the current password is asked for first. Each later call fills
		// one more field, which shows the order of checks: current, new, confirm, match, then the
		// server's check of the old password.
		says(passedit, R.id.opinion_login, "请输入当前密码!");
		fill(passedit, "secret1", "", "");
		says(passedit, R.id.opinion_login, "请输入新密码!");
		fill(passedit, "secret1", "secret2", "");
		says(passedit, R.id.opinion_login, "请输入确认密码!");
		fill(passedit, "secret1", "secret2", "secret3");
		says(passedit, R.id.opinion_login, "两次密码输入不一不能致!");
		fill(passedit, "secret9", "secret2", "secret2");
		says(passedit, R.id.opinion_login, "当前密码错误!");
		// None of the refusals finishes the form.
		assertFalse(passedit.isFinishing());
	}

	private static void fill(PasseditActivity passedit, String old, String passwd, String passwd2) {
		type(passedit, R.id.loginmm, old);
		type(passedit, R.id.password, passwd);
		type(passedit, R.id.password2, passwd2);
	}
}
