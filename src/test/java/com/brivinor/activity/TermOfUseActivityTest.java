/*
 * Checks the two faces of TermOfUseActivity, reached from the settings rows or the main menu: the
 * about page, which hides the terms scroll, and the feedback form. send fills the opinion box and
 * presses submit. The tests then check a local refusal of empty text, a server refusal of blank
 * text and a successful send that closes the page.
 */
package com.brivinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.view.LoadingButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TermOfUseActivityTest {
	/**
	 * Returns the same activity so that a call can feed straight into the assertions.
	 */
	static TermOfUseActivity send(TermOfUseActivity feedback, String text) {
		((EditText) feedback.findViewById(R.id.opinion_text)).setText(text);
		feedback.findViewById(R.id.opinion_submit).performClick();
		return feedback;
	}

	@Test
	public void aboutAndFeedbackFromTheSettings() throws Exception {
		SettingActivity settings = SettingActivityTest.openSettings(0);
		settings.findViewById(R.id.about).performClick();
		TermOfUseActivity about = Host.open(TermOfUseActivity.class, Host.next());
		assertEquals(View.VISIBLE, about.findViewById(R.id.about).getVisibility());
		assertEquals(View.GONE, about.findViewById(R.id.term_scroll).getVisibility());
		assertEquals("关于", about.getTitle());

		settings.findViewById(R.id.opinion_msg).performClick();
		TermOfUseActivity feedback = Host.open(TermOfUseActivity.class, Host.next());
		assertEquals(View.VISIBLE, feedback.findViewById(R.id.opinion_back).getVisibility());
		((EditText) feedback.findViewById(R.id.option_phone_text)).setText("13800000000");
		send(feedback, "希望多些壁纸");
		// A successful submission finishes the page, and the toast carries a count of opinions
		// received.
		Host.until(feedback::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().matches("已收到第\\d+条意见,感谢您的意见"));
	}

	@Test
	public void emptyFeedbackIsRefusedByTheAppBlankOneByTheServer() throws Exception {
		shadowOf(Host.start()).clickMenuItem(R.id.action_feedback);
		TermOfUseActivity feedback = send(Host.open(TermOfUseActivity.class, Host.next()), "");
		assertEquals("请留下您的宝贵意见后提交", ShadowToast.getTextOfLatestToast());
		LoadingButton submit = (LoadingButton) feedback.findViewById(R.id.opinion_submit);
		// The submit button's loading icon never appeared, because the empty text was refused
		// before any request was made.
		assertEquals(View.GONE, submit.getIconVisibility());

		// Three spaces pass the app's own emptiness check and go to the server, whose refusal
		// leaves the page open and the button enabled again.
		send(feedback, "   ");
		Host.until(() -> "对不起,意见内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(feedback.isFinishing());
		assertTrue(submit.isEnabled());
	}
}
