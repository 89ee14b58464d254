/*
 * Exercises the picture category pages in MainActivity: a tab strip over a pager whose tabs each
 * hold a pull-to-refresh grid, fed by the stub server after a one-second delay. The tests pull
 * pages in and reload, open a picture, and switch to a category without tabs. They also check the
 * fallback to the kept grid when the network fails, and leaving a tab while its requests fail. The
 * static helpers find a pager page by its offset, its grid and the drawer list, read the latest
 * toast and fake a finger drag; the video tests use them too.
 */
package com.brivinor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.activity.MainActivity;
import com.brivinor.activity.MhdetailActivity;
import com.brivinor.adpter.Nadapter;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
	@Test
	public void tabsPageInAndReloadAndTheLargeCategoryHasNoTabStrip() throws Exception {
		MainActivity main = Host.start();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.scrollabletabview)).getChildAt(0);
		assertEquals("最新", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("热门", ((TextView) tabs.getChildAt(1)).getText().toString());
		// the chosen tab has a colour of its own
		assertNotEquals(((TextView) tabs.getChildAt(0)).getCurrentTextColor(), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
		final View latest = page(main, 0);
		final GridView grid = grid(latest);
		// pulled up at once, before the tab's first load: the next page comes
		pull(latest, -1);
		// The pull up made before the first load fills the grid with the first six items.
		Host.until(() -> grid.getCount() == 6);
		load();
		Host.until(() -> latest.findViewById(R.id.request_layout).getVisibility() == View.GONE);
		Host.until(() -> page(main, 1).findViewById(R.id.road_empty_layout).getVisibility() == View.VISIBLE);
		// The delayed first load replaced the items rather than adding to them.
		assertEquals(6, grid.getCount());

		pull(latest, -1);
		Host.until(() -> grid.getCount() == 12);
		pull(latest, -1);
		// The items arrive in pages of six and a last page of two, so the grid grows 6, 12, then
		// 14.
		Host.until(() -> grid.getCount() == 14);
		pull(latest, -1);
		// Past the last page only a toast comes, and the 14 items stay.
		Host.until(() -> "没有更多数据了".equals(toast()));
		assertEquals(14, grid.getCount());
		pull(latest, 1);
		// Pulling down reloads the first page, replacing the 14 items with 6.
		Host.until(() -> grid.getCount() == 6);
		// the next pull up after a reload asks for page 2 again
		pull(latest, -1);
		Host.until(() -> grid.getCount() == 12);

		// Scrolls back to the top so that child 1 of the grid is item 1 of the adapter.
		grid.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		grid.getChildAt(1).findViewById(R.id.card_1_img).performClick();
		Intent open = Host.next();
		assertEquals(MhdetailActivity.class.getName(), open.getComponent().getClassName());
		// The picture's id and its address, made of the stored image host plus the file name, go
		// to the detail page.
		assertEquals("1102", open.getStringExtra("mhid"));
		assertEquals("http://meituapi.example/img/green.png", open.getStringExtra("img_url"));

		ListView drawer = drawer(main.getWindow().getDecorView());
		// Drawer position 1 is a category without a tab strip, and its grid holds three items once
		// loaded.
		drawer.performItemClick(null, 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.findViewById(R.id.scrollabletabview).getVisibility());
		load();
		Host.until(() -> grid(page(main, 0)).getCount() == 3);
	}

	@Test
	public void cachedGridShowsFirstAndStaysWhenTheNetworkFails() throws Exception {
		MainActivity main = Host.start();
		String port = System.getProperty("http.proxyPort");
		try {
			System.setProperty("http.proxyPort", Host.closedPort());
			load();
			// With no connection, the first load shows the failure view and a toast, and the grid
			// stays empty.
			Host.until(() -> page(main, 0).findViewById(R.id.loading_failure_layout).getVisibility() == View.VISIBLE);
			assertEquals("没有网络连接", toast());
			assertEquals(0, grid(page(main, 0)).getCount());
			System.setProperty("http.proxyPort", port);
			// Tapping the failure view retries: the request view comes back, and the load succeeds
			// now that the port is restored.
			page(main, 0).findViewById(R.id.loading_failure_layout).performClick();
			assertEquals(View.VISIBLE, page(main, 0).findViewById(R.id.request_layout).getVisibility());
			load();
			Host.until(() -> grid(page(main, 0)).getCount() == 6);

			// a new start shows the kept page at once, and a failing reload leaves it standing
			System.setProperty("http.proxyPort", Host.closedPort());
			MainActivity again = Host.open(MainActivity.class, new Intent());
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(6, grid(page(again, 0)).getCount());
			assertEquals(View.GONE, page(again, 0).findViewById(R.id.request_layout).getVisibility());
			ShadowToast.reset();
			load();
			Host.until(() -> "没有网络连接".equals(toast()));
			// The failed reload neither shows the failure view nor clears the kept items.
			assertEquals(View.GONE, page(again, 0).findViewById(R.id.loading_failure_layout).getVisibility());
			assertEquals(6, grid(page(again, 0)).getCount());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void aTabSwipedAwayDropsItsFailedRequests() throws Exception {
		MainActivity main = Host.start();
		String port = System.getProperty("http.proxyPort");
		try {
			System.setProperty("http.proxyPort", Host.closedPort());
			// pulled up, then left two tabs behind before that pull or the tab's first load fails
			pull(page(main, 0), -1);
			((ViewPager) main.findViewById(R.id.vp_list)).setCurrentItem(2, false);
			load();
			Host.until(() -> page(main, 2).findViewById(R.id.loading_failure_layout).getVisibility() == View.VISIBLE);
			// The sleep gives the other failing requests time to finish, and idling then delivers
			// their results to the tabs left behind; the test passes as long as nothing throws.
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Lets the tabs' delayed loads start. */
	public static void load() {
		// Advances the main looper's clock by one second, running every post that falls due in
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	public static View page(Activity main, int tab) {
		return page((ViewGroup) main.findViewById(R.id.vp_list), tab);
	}

	/** The pager's page at the given position. */
	public static View page(ViewGroup pager, int position) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages lie side by side, one pager width apart: with a width of 480, position 2 sits
			// at left 960. The method returns null when no child sits there.
			if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	public static GridView grid(View page) {
		return ((PullToRefreshGridView) page.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
	}

	public static String toast() {
		// Reads the message view of the app's own toast layout, and returns null before any toast
		// has appeared.
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
	}

	/** A finger drags the page's grid down from its top (direction 1) or up from its end (-1). */
	static void pull(View page, int direction) {
		GridView grid = grid(page);
		// Selecting the last or first item scrolls the grid to the edge the drag starts from, and
		// idling lays it out.
		grid.setSelection(direction < 0 ? grid.getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idle();
		View view = page.findViewById(R.id.pull_refresh_grid);
		float y = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// The finger goes down at mid-height, then moves 60 and 120 pixels in the given direction;
		// with -1 it moves up, pulling from the end.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y + direction * 60, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y + direction * 120, 0));
	}

	public static ListView drawer(View view) {
		// The same search as WelcomeActivityTest.findList: depth-first for the first list backed
		// by Nadapter, or null if there is none.
		if (view instanceof ListView && ((ListView) view).getAdapter() instanceof Nadapter) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = drawer(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
