/*
 * Smoke run rather than a test with assertions: it passes as long as startup and drawing don't
 * throw, and it leaves a PNG of the main screen to look at. NATIVE graphics mode makes Robolectric
 * render real pixels, so drawing into the bitmap produces actual content.
 */
package com.brivinor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its host does: the stand-in server, then the launcher, on into the main activity, whose
 * screen is saved as target/main.png. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		View screen = Host.start().getWindow().getDecorView();
		// The app runs on for two seconds, so that its first page and pictures arrive.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			// Each round sleeps real time for the HTTP threads and advances the looper clock by
			// the same 100 ms, so both posted and delayed tasks get to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
