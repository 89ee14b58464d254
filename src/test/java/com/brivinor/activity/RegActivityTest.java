/*
 * Covers registration: a new account made from the login screen, the same name refused a second
 * time, and each field the form refuses. fillReg types the name, nickname, phone, password and
 * confirmation in that order.
 */
package com.brivinor.activity;

import static com.brivinor.activity.Accounts.PHONE;
import static com.brivinor.activity.Accounts.fillReg;
import static com.brivinor.activity.Accounts.says;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brivinor.Host;
import com.brivinor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegActivityTest {
	@Test
	public void registerFromTheLoginScreenThenTheNameIsTaken() throws Exception {
		LoginActivity login = Accounts.open(LoginActivity.class, Accounts.userItem());
		login.findViewById(R.id.regBtn).performClick();
		RegActivity reg = Accounts.open(RegActivity.class, Host.next());
		String name = Accounts.newName();
		fillReg(reg, name, "小明", PHONE, "secret1", "secret1");
		// Success names the new user and finishes the form.
		says(reg, R.id.opinion_reg, "注册成功" + name + ",请登录!");
		assertTrue(reg.isFinishing());

		RegActivity again = Host.open(RegActivity.class, new Intent());
		fillReg(again, name, "小红", "13900139000", "secret2", "secret2");
		says(again, R.id.opinion_reg, "用户名已存在!");
		assertFalse(again.isFinishing());
	}

	@Test
	public void regRefusesEachMissingOrWrongField() throws Exception {
		RegActivity reg = Host.open(RegActivity.class, new Intent());
		// Each row fills all five fields and ends with the expected message. Each row has one
		// wrong field, for example a five-character password or a ten-digit phone number.
		String[][] cases = {
				{ "", "小明", PHONE, "secret1", "secret1", "请输入用户名!" },
				{ "xm", "", PHONE, "secret1", "secret1", "请输入昵称!" },
				{ "xm", "小明", "", "secret1", "secret1", "请输入手机!" },
				{ "xm", "小明", PHONE, "", "secret1", "请输入密码!" },
				{ "xm", "小明", PHONE, "12345", "12345", "密码 长度6-16位!" },
				{ "xm", "小明", "1380013800", "secret1", "secret1", "输入手机长度错误!" },
				{ "xm", "小明", PHONE, "secret1", "", "请输入确认密码!" },
				{ "xm", "小明", PHONE, "secret1", "secret2", "两次密码输入不一致!" } };
		for (String[] c : cases) {
			fillReg(reg, c[0], c[1], c[2], c[3], c[4]);
			says(reg, R.id.opinion_reg, c[5]);
			// The button is enabled again after each refusal, so the next case can use it.
			assertTrue(reg.findViewById(R.id.opinion_reg).isEnabled());
		}
		assertFalse(reg.isFinishing());
	}
}
