/*
 * Test helper that runs the app under Robolectric against StubServer: start and startMain launch
 * WelcomeActivity, wait for the Intent it fires and build MainActivity from that Intent. until is
 * the waiting step everything else uses. It polls a condition while idling the main looper, so
 * callbacks that network threads post to the main thread get delivered.
 */
package com.brivinor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brivinor.activity.MainActivity;
import com.brivinor.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The host's part for the tests: the stand-in server, the app's start, and waiting for the app's answers. */
public class Host {
	/** Runs the main looper until done holds, for ten seconds at most. */
	public static void until(BooleanSupplier done) throws InterruptedException {
		boolean ok = done.getAsBoolean();
		// 200 rounds of 50 ms make up the ten seconds; the sleep lets background HTTP threads run,
		// and the idle then runs whatever they posted.
		for (int i = 0; i < 200 && !ok; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			ok = done.getAsBoolean();
		}
		assertTrue(ok);
	}

	/** The next activity the app starts, once it has. */
	public static Intent next() throws InterruptedException {
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the Intent it returns, so each call to next yields the
		// following start.
		until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	public static <T extends Activity> T open(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** Starts the app from its launcher against the stand-in server, and returns the main activity it opens. */
	public static MainActivity start() throws Exception {
		return startMain().get();
	}

	/** As start, but returns the main activity's controller, to take it through a pause and a resume. */
	public static ActivityController<MainActivity> startMain() throws Exception {
		StubServer.start();
		Robolectric.setupActivity(WelcomeActivity.class);
		return Robolectric.buildActivity(MainActivity.class, next()).setup();
	}

	/** A port on this machine that nothing listens on: one just opened and closed. */
	public static String closedPort() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// getLocalPort still reports the bound port after the socket is closed.
		return String.valueOf(closed.getLocalPort());
	}
}
