/*
 * Drives the main screen's options menu and its back key under Robolectric. Menu clicks go through
 * select, which reads the next intent from Host so the target class and extras can be checked. The
 * back helper sends a key down and a key up through the window's dispatcher state, then lets the
 * main looper run. The user item's target depends on the stored user name, so the test checks it
 * once before and once after writing Config.usrName.
 */
package com.brivinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.brivinor.Host;
import com.brivinor.R;
import com.ralsaren.Config;
import com.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityMenuTest {
	/**
	 * Host.next is read straight after the click, so the returned intent is taken to be the one
	 * that click started; each call must follow its own click.
	 */
	static Intent select(MainActivity main, int item) throws Exception {
		shadowOf(main).clickMenuItem(item);
		return Host.next();
	}

	@Test
	public void menuOpensSettingsFeedbackAndTheUsersPage() throws Exception {
		MainActivity main = Host.start();
		assertEquals(SettingActivity.class.getName(), select(main, R.id.action_settings).getComponent().getClassName());
		Intent feedback = select(main, R.id.action_feedback);
		assertEquals(TermOfUseActivity.class.getName(), feedback.getComponent().getClassName());
		assertTrue(feedback.hasExtra("opinion"));
		// With no user name stored, the user item leads to login. Writing a name under
		// Config.usrName on the next line turns the same item into the user page.
		assertEquals(LoginActivity.class.getName(), select(main, R.id.action_user).getComponent().getClassName());
		SharedPreferencesUtil.putString(Config.usrName, "menu_user");
		assertEquals(UserMainActivity.class.getName(), select(main, R.id.action_user).getComponent().getClassName());
	}

	/** The back key pressed and let go, as the activity gets it when no view has focus (touch mode). */
	static void back(MainActivity main) {
		// Both events share the decor view's dispatcher state, so the up event is tracked as the
		// end of its own down event and the activity sees one full back press.
		KeyEvent.DispatcherState state = main.getWindow().getDecorView().getKeyDispatcherState();
		new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(main, state, main);
		new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(main, state, main);
		// Runs the queued main-thread work, so any dialog the key opens is showing before the
		// caller looks for it.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		MainActivity main = Host.start();
		back(main);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗?", shadowOf(dialog).getMessage());
		assertFalse(main.isFinishing());
		// The negative button closes the dialog and leaves the activity running. The second round
		// presses positive instead, which finishes the activity.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		back(main);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}
}
