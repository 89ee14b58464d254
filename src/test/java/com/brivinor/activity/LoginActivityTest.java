/*
 * Tests for the login screen. A wrong password gets the error toast and leaves nobody logged in.
 * The right one stores the name, the Base64 MD5 password and the nickname, opens UserMainActivity
 * and finishes; empty fields are refused one at a time.
 */
package com.brivinor.activity;

import static com.brivinor.activity.Accounts.says;
import static com.brivinor.activity.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.util.Util;
import com.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Test
	public void logInWithAWrongThenTheRightPassword() throws Exception {
		String name = Accounts.register("secret1");
		LoginActivity login = Accounts.open(LoginActivity.class, Accounts.userItem());
		type(login, R.id.username, name);
		type(login, R.id.password, "secret2");
		says(login, R.id.opinion_login, "用户名或密码错误!");
		// Confirms that the failed attempt stored no login.
		assertFalse(Util.isdenglu());

		type(login, R.id.password, "secret1");
		says(login, R.id.opinion_login, "登录成功!");
		assertEquals(name, Util.getdlname());
		assertEquals(MD5.getbase64md5("secret1"), Util.getdlpasswd());
		assertEquals("昵" + name, Util.getdlnichang());
		assertEquals(UserMainActivity.class.getName(), Host.next().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginRefusesEmptyFields() throws Exception {
		// No server is started here, so these toasts must come from the screen's own checks before
		// any request.
		LoginActivity login = Host.open(LoginActivity.class, new Intent());
		says(login, R.id.opinion_login, "请输入用户名!");
		type(login, R.id.username, "xm");
		says(login, R.id.opinion_login, "请输入密码!");
		assertFalse(login.isFinishing());
	}
}
