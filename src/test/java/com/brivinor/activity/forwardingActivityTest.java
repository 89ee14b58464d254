/*
 * Follows a share to Tencent Weibo: from the settings' share dialog into forwardingActivity, whose
 * start asks for sign-in through the SDK's Authorize page. openShare plays out that round trip and
 * hands back the share page. send types a post, presses share and waits for the resulting toast.
 * The tests check the default text, a successful post that closes the page, and the 140-character
 * limit.
 */
package com.brivinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brivinor.Host;
import com.brivinor.R;
import com.tencent.weibo.sdk.android.component.Authorize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class forwardingActivityTest {
	/** From the settings' share dialog to Tencent Weibo, signed in through the Authorize page. */
	static forwardingActivity openShare() throws Exception {
		SettingActivity settings = SettingActivityTest.openSettings(0);
		settings.findViewById(R.id.invite_friends).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_tecent).performClick();
		forwardingActivity share = Host.open(forwardingActivity.class, Host.next());
		Intent signIn = Host.next();
		// The share page opens the Authorize page straight away, before any post can be sent.
		assertEquals(Authorize.class.getName(), signIn.getComponent().getClassName());
		Host.open(Authorize.class, signIn);
		// Answering with RESULT_OK and no data completes the sign-in, and the share page must stay
		// open afterwards.
		shadowOf(share).receiveResult(signIn, Activity.RESULT_OK, null);
		assertFalse(share.isFinishing());
		return share;
	}

	static String send(forwardingActivity share, String text) throws Exception {
		// Clearing first makes the wait below see only the toast from this post.
		ShadowToast.reset();
		((EditText) share.findViewById(R.id.myedit_text)).setText(text);
		share.findViewById(R.id.share).performClick();
		Host.until(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Builds a string of n copies of c, used to hit the length limit exactly.
	 */
	static String repeat(char c, int n) {
		char[] text = new char[n];
		Arrays.fill(text, c);
		return new String(text);
	}

	@Test
	public void shareToTencentWeiboAfterSigningIn() throws Exception {
		forwardingActivity share = openShare();
		assertEquals(share.getString(R.string.share_text), ((EditText) share.findViewById(R.id.myedit_text)).getText().toString());
		share.findViewById(R.id.share).performClick();
		Host.until(share::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void postsOver140CharactersAreRefused() throws Exception {
		forwardingActivity share = openShare();
		String refused = "请重新输入少于140个字的内容";
		// 141 characters are one too many, so the page stays open; 140 is still accepted, and the
		// page then closes.
		assertEquals(refused, send(share, repeat('图', 141)));
		assertFalse(share.isFinishing());
		assertEquals("发送成功", send(share, repeat('图', 140)));
		assertTrue(share.isFinishing());
	}
}
