/*
 * Tests for the forgotten-password screen. The first test reaches the screen from login, submits
 * matching details and checks four things: the result panel replaces the form, the toast equals
 * the shown message, and the button reads 返回 and closes the screen. It then logs in with the
 * password taken from the message. The second test checks each missing field in order and a wrong
 * phone, and that the form stays open.
 */
package com.brivinor.activity;

import static com.brivinor.activity.Accounts.PHONE;
import static com.brivinor.activity.Accounts.says;
import static com.brivinor.activity.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivinor.Host;
import com.brivinor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForGetActivityTest {
	@Test
	public void forgottenPasswordShowsTheServersMessageAndCloses() throws Exception {
		String name = Accounts.register("secret1");
		LoginActivity login = Accounts.open(LoginActivity.class, Accounts.userItem());
		login.findViewById(R.id.forgetPwdLink).performClick();
		ForGetActivity forget = Accounts.open(ForGetActivity.class, Host.next());
		fill(forget, name, "昵" + name, PHONE);
		forget.findViewById(R.id.opinion_login).performClick();
		// Polls until the result panel shows, which marks that the server's reply has been
		// handled.
		Host.until(() -> forget.findViewById(R.id.sj_linerlayout_fh).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, forget.findViewById(R.id.sj_linerlayout).getVisibility());
		String said = ((TextView) forget.findViewById(R.id.opinion_mm)).getText().toString();
		assertEquals(said, Accounts.toast());
		assertEquals("返回", ((TextView) forget.findViewById(R.id.opinion_login_fh).findViewById(R.id.loading_text)).getText().toString());
		forget.findViewById(R.id.opinion_login_fh).performClick();
		assertTrue(forget.isFinishing());

		// the message holds the new password
		type(login, R.id.username, name);
		// Takes the text after the first ": ", so a message ending ": ab12" gives "ab12", and uses
		// it as the password on the login screen, which is still open.
		type(login, R.id.password, said.substring(said.indexOf(": ") + 2));
		says(login, R.id.opinion_login, "登录成功!");
	}

	@Test
	public void zhmmRefusesMissingFieldsAndAMismatch() throws Exception {
		String name = Accounts.register("secret1");
		ForGetActivity forget = Host.open(ForGetActivity.class, new Intent());
		says(forget, R.id.opinion_login, "请输入用户名!");
		fill(forget, name, "", "");
		says(forget, R.id.opinion_login, "请输入昵称!");
		fill(forget, name, "昵" + name, "");
		says(forget, R.id.opinion_login, "请输入手机!");
		// A phone other than the registered PHONE makes the details fail to match.
		fill(forget, name, "昵" + name, "13900139000");
		says(forget, R.id.opinion_login, "用户名、昵称或手机不匹配!");
		assertEquals(View.GONE, forget.findViewById(R.id.sj_linerlayout_fh).getVisibility());
		assertFalse(forget.isFinishing());
	}

	private static void fill(ForGetActivity forget, String name, String nick, String phone) {
		type(forget, R.id.username, name);
		type(forget, R.id.nichang, nick);
		type(forget, R.id.shouji, phone);
	}
}
