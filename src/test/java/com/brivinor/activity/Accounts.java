/*
 * Shared helpers for the account tests. register drives RegActivity against StubServer to create a
 * fresh user, and userItem starts the app and taps the user menu item. says clicks a button and
 * waits for a given toast text. loggedIn skips the UI by storing the name and the hashed password
 * as LoginActivity would.
 */
package com.brivinor.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.util.Util;
import com.util.MD5;

import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** What the account tests share: typing, the toast said, and a registered user. */
class Accounts {
	static final String PHONE = "13800138000";

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// Reads the text from R.id.message inside the toast's own view, because the app's toasts
		// carry a custom view; returns null when no toast has been shown.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
	}

	/** Clicks the button and waits for the toast it makes. */
	static void says(Activity activity, int button, String toast) throws InterruptedException {
		// Reset first, so that an earlier toast with the same text can't satisfy the wait.
		ShadowToast.reset();
		activity.findViewById(button).performClick();
		Host.until(() -> toast.equals(toast()));
	}

	static String newName() {
		// nanoTime written in base 36 keeps names short and different from one call to the next,
		// which matters because tests share the stub server.
		return "u" + Long.toString(System.nanoTime(), 36);
	}

	/** Registers a user with the nickname "昵" + name, phone PHONE and the password. */
	static String register(String passwd) throws Exception {
		StubServer.start();
		String name = newName();
		RegActivity reg = Host.open(RegActivity.class, new Intent());
		fillReg(reg, name, "昵" + name, PHONE, passwd, passwd);
		reg.findViewById(R.id.opinion_reg).performClick();
		// Registration counts as done once RegActivity finishes itself.
		Host.until(reg::isFinishing);
		return name;
	}

	static void fillReg(Activity reg, String name, String nick, String phone, String passwd, String passwd2) {
		type(reg, R.id.username, name);
		type(reg, R.id.nichang, nick);
		type(reg, R.id.souji, phone);
		type(reg, R.id.password, passwd);
		type(reg, R.id.password2, passwd2);
	}

	/** The app started, the user item of its main menu chosen: the activity it opens. */
	static Intent userItem() throws Exception {
		MainActivity main = Host.start();
		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_user));
		return Host.next();
	}

	/** The registered user logged in, as LoginActivity leaves it. */
	static void loggedIn(String name, String passwd) {
		Util.setdlname(name, MD5.getbase64md5(passwd));
	}

	static <T extends Activity> T open(Class<T> activity, Intent intent) {
		// Checks that the Intent really targets the expected activity before building it, so a
		// wrong navigation fails here with a clear message.
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return Host.open(activity, intent);
	}
}
