/*
 * Robolectric tests of the web category. openWebCategory taps drawer item 3, then polls until the
 * fragment tagged for it is a WebFragment, whose root view is the WebView. One test checks the
 * loaded URL and the action bar title. The other fills the shadow WebView's history with two
 * entries. It then checks that the first back key stays inside the page and that the second opens
 * a dialog.
 */
package com.brivinor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {
	/**
	 * Expected first load; it is also pushed as the first history entry, so going back lands on
	 * it.
	 */
	static final String PAGE = "http://api.example/web.html";

	/** Taps 网页 in the drawer and returns the page's WebView. */
	static WebView openWebCategory(MainActivity main) throws Exception {
		ListView drawer = (ListView) main.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		// Both the position and the id passed are 3.
		drawer.performItemClick(null, 3, 3);
		Host.until(() -> main.getFragmentManager().findFragmentByTag("网页") instanceof WebFragment);
		return (WebView) main.getFragmentManager().findFragmentByTag("网页").getView();
	}

	@Test
	public void webCategoryLoadsItsPage() throws Exception {
		MainActivity main = Host.start();
		WebView web = openWebCategory(main);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		assertEquals("网页", main.getSupportActionBar().getTitle());
	}

	@Test
	public void backGoesBackInsideThePageThenAsksToLeave() throws Exception {
		MainActivity main = Host.start();
		WebView web = openWebCategory(main);
		// the user follows a link inside the page
		shadowOf(web).pushEntryToHistory(PAGE);
		// Two entries let the WebView go back exactly once.
		shadowOf(web).pushEntryToHistory("http://api.example/web2.html");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		// The first back is taken by the page. onKeyDown returns false, the URL returns to PAGE,
		// and no dialog exists yet.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(PAGE, web.getUrl());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// With only one history entry left, the same key now brings up the leave dialog.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
