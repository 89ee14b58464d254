/*
 * Drives the drawer's video category: a pager of tabs, each a pull-to-refresh list whose first row
 * is a slider header. The lists load from the stub server after a one-second delay and are kept
 * for the next start. videos opens the category and waits for both tabs, fromServer lets the delay
 * pass, list waits for the tab holding a given title, and pull fakes a drag on a list's
 * pull-to-refresh parent. The tests check the first page, paging and reload, a slide's play
 * intent, the cached start, and a tab left while its requests fail.
 */
package com.brivinor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.activity.MainActivity;
import com.brivinor.enty.VideoBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The drawer's 视频 category; its helpers serve the other video tests too. */
@RunWith(RobolectricTestRunner.class)
public class MorevideolistFragmentTest {
	@Test
	public void videos() throws Exception {
		MainActivity main = Host.start();
		ViewPager pager = fromServer(videos(main));
		ListView list = list(pager, "猫咪跳箱");
		View view = main.getFragmentManager().findFragmentByTag("视频").getView();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) view.findViewById(R.id.scrollabletabview)).getChildAt(0);
		assertEquals("搞笑", ((TextView) tabs.getChildAt(0)).getText());
		// the slider header over the first page of rows
		assertEquals(1 + 4, list.getCount());
		// The slider's own pager is the first child of the header and holds two slides.
		ViewPager slides = (ViewPager) ((ViewGroup) list.findViewById(R.id.infinite_anim_circle)).getChildAt(0);
		assertEquals(2, slides.getAdapter().getCount());
		// The play-count label ends with a space after 播放.
		assertEquals("120播放 ", ((TextView) row(list, "猫咪跳箱").findViewById(R.id.bofcs)).getText());
		ViewGroup frame = view.findViewById(R.id.vido_pager);
		// The ad view is the last child added inside the pager's frame.
		assertTrue(frame.getChildAt(frame.getChildCount() - 1) instanceof AdView);

		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		// The second tab has three rows under its header.
		assertEquals(1 + 3, list(pager, "钢琴即兴").getCount());

		// a slide plays its video
		slides.getChildAt(0).performClick();
		Intent play = Host.next();
		// Tapping a slide starts playback with the video's address and id as extras.
		assertEquals("http://meituapi.example/video/3101.mp4", play.getStringExtra("path"));
		assertEquals("3101", play.getStringExtra("id"));
	}

	@Test
	public void listPagesAndIsCached() throws Exception {
		MainActivity main = Host.start();
		ViewPager pager = videos(main);
		// pulled up at once, before the tab's first request: the next page comes
		pull(((PullToRefreshListView) IndexFragmentTest.page(pager, 0).findViewById(R.id.wq_listView)).getRefreshableView(), -200);
		// That early pull brought in the second page, holding 婚礼意外, before the first request ran.
		list(pager, "婚礼意外");
		ListView list = list(fromServer(pager), "猫咪跳箱");
		pull(list, -200);
		// The list now holds four rows from the first page and two from the second, under the
		// header.
		Host.until(() -> list.getCount() == 1 + 6);
		// there is no third page: the rows stay
		pull(list, -200);
		// toast returns an empty string before any toast has appeared, so calling equals here
		// cannot throw.
		Host.until(() -> toast().equals(main.getString(R.string.no_more_data)));
		assertEquals(1 + 6, list.getCount());
		// pulled down, the first page replaces them
		pull(list, 200);
		Host.until(() -> list.getCount() == 1 + 4);

		// Opened again, the tab shows the cached rows and slider before its delayed request runs.
		ListView cached = list(videos(Host.start()), "猫咪跳箱");
		assertEquals(1 + 4, cached.getCount());
		assertEquals(2, ((ViewPager) ((ViewGroup) cached.findViewById(R.id.infinite_anim_circle)).getChildAt(0)).getAdapter().getCount());
		// The list's grandparent holds the request view, which stays hidden because cached rows
		// were already on show.
		assertEquals(View.GONE, ((View) cached.getParent().getParent()).findViewById(R.id.request_layout).getVisibility());
	}

	@Test
	public void aTabSwipedAwayDropsItsFailedRequests() throws Exception {
		MainActivity main = Host.start();
		String port = System.getProperty("http.proxyPort");
		try {
			System.setProperty("http.proxyPort", Host.closedPort());
			ViewPager pager = videos(main);
			// pulled up, then left two tabs behind before that pull or the tab's first load fails
			pull(((PullToRefreshListView) IndexFragmentTest.page(pager, 0).findViewById(R.id.wq_listView)).getRefreshableView(), -200);
			pager.setCurrentItem(2, false);
			fromServer(pager);
			Host.until(() -> IndexFragmentTest.page(pager, 2).findViewById(R.id.loading_failure_layout).getVisibility() == View.VISIBLE);
			// The sleep lets the remaining failing requests finish, and idling hands their results
			// to the tabs left behind; the test passes as long as nothing throws.
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Picks the drawer's 视频 entry and returns its pager once both tabs are in it. */
	public static ViewPager videos(MainActivity main) throws Exception {
		// Drawer position 2 is the 视频 category.
		main.onNavigationDrawerItemSelected(2);
		Host.until(() -> main.getFragmentManager().findFragmentByTag("视频") != null);
		ViewPager pager = main.getFragmentManager().findFragmentByTag("视频").getView().findViewById(R.id.vp_list);
		// Both tabs must be pages of the pager before their lists can be searched.
		Host.until(() -> pager.getChildCount() == 2);
		return pager;
	}

	/** Lets the tabs' one-second delay pass, so they ask the server. */
	public static ViewPager fromServer(ViewPager pager) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return pager;
	}

	/** The tab list holding the video titled so, once it does. */
	public static ListView list(ViewPager pager, String title) throws Exception {
		// A one-element array lets the lambda pass the match out, since a lambda cannot assign to
		// a local variable.
		ListView[] found = new ListView[1];
		Host.until(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				ListView list = ((PullToRefreshListView) pager.getChildAt(i).findViewById(R.id.wq_listView)).getRefreshableView();
				// Every child is checked, and the last one holding the title wins.
				if (position(list, title) >= 0) {
					found[0] = list;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	static int position(ListView list, String title) {
		for (int i = 0; i < list.getCount(); i++) {
			// Skips the slider header and anything else that is not a VideoBean, and returns -1
			// when the title is absent.
			if (list.getItemAtPosition(i) instanceof VideoBean && ((VideoBean) list.getItemAtPosition(i)).getTitle().equals(title)) {
				return i;
			}
		}
		return -1;
	}

	/** Scrolls the list to the video titled so and returns its row. */
	public static View row(ListView list, String title) {
		list.setSelection(position(list, title));
		shadowOf(Looper.getMainLooper()).idle();
		// Child indexes count from the first visible row: position 3, with row 1 first visible, is
		// child 2.
		return list.getChildAt(position(list, title) - list.getFirstVisiblePosition());
	}

	/** Drags the list down from its top (dy > 0) or up from its end. */
	public static void pull(ListView list, int dy) {
		if (dy > 0) {
			// Scrolls up 300 pixels at a time until the list is at its very top.
			while (list.canScrollVertically(-1)) {
				list.scrollListBy(-300);
			}
		} else {
			list.setSelection(list.getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// The events go to the PullToRefreshListView parent at y = 150 + dy * min(i, 2) / 2. With
		// dy = -200, that gives 150, 50, -50 and -50 for down, move, move and up.
		for (int i = 0; i < actions.length; i++) {
			((View) list.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, 150 + dy * Math.min(i, 2) / 2, 0));
		}
	}

	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
	}

	/** The first view of the class under v. */
	public static <T extends View> T find(View v, Class<T> c) {
		// The search is depth-first and checks v itself first; it returns null when no view of the
		// class is found.
		if (c.isInstance(v)) {
			return c.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), c);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
