/*
 * Robolectric test of the favourites screen, driven through MainActivity's drawer and the set
 * detail screen. Drawer position 5 shows favourites and position 0 the index grid, where the third
 * set is opened and collected. Back on favourites, it checks the single cell and the intent that
 * cell sends. It then checks that toggling collect in the reopened detail screen shows in the grid
 * each time MainActivity pauses and resumes. Drawer, page, grid and load helpers come from
 * IndexFragmentTest, and activity start, wait and open helpers come from Host.
 */
package com.brivinor.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.activity.MainActivity;
import com.brivinor.activity.MhdetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyloveFragmentTest {
	@Test
	public void favouritesShowTheCollectedSetsAndOpenThem() throws Exception {
		ActivityController<MainActivity> controller = Host.startMain();
		MainActivity main = controller.get();
		ListView drawer = IndexFragmentTest.drawer(main.getWindow().getDecorView());
		// Position 5 is tapped before anything is collected, so the assertion below expects
		// road_empty_layout to be visible.
		drawer.performItemClick(null, 5, 0);
		// The click's fragment switch is queued on the main looper, and idling runs it before
		// views are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.road_empty_layout).getVisibility());

		drawer.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		IndexFragmentTest.load();
		GridView sets = IndexFragmentTest.grid(IndexFragmentTest.page(main, 0));
		// Child index 2 is clicked next, so the condition waits for at least three cells to exist.
		Host.until(() -> sets.getChildCount() > 2);
		sets.getChildAt(2).findViewById(R.id.card_1_img).performClick();
		MhdetailActivity detail = Host.open(MhdetailActivity.class, Host.next());
		shadowOf(detail).clickMenuItem(R.id.action_collect);
		detail.finish();

		drawer.performItemClick(null, 5, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// After the collect in the detail screen, the empty layout is gone and the grid shows the
		// set.
		assertEquals(View.GONE, main.findViewById(R.id.road_empty_layout).getVisibility());
		GridView loved = ((PullToRefreshGridView) main.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
		assertEquals(1, loved.getCount());
		loved.getChildAt(0).findViewById(R.id.card_1_img).performClick();
		Intent open = Host.next();
		assertEquals(MhdetailActivity.class.getName(), open.getComponent().getClassName());
		// The extras must name the set collected from the index page, so a wrong cell or stale
		// data fails here.
		assertEquals("1103", open.getStringExtra("mhid"));
		assertEquals("http://meituapi.example/img/blue.png", open.getStringExtra("img_url"));

		// removed in the set, then back: no cell and the empty view; collected again, then back: the cell alone
		MhdetailActivity set = Host.open(MhdetailActivity.class, open);
		shadowOf(set).clickMenuItem(R.id.action_collect);
		// The grid only changes across MainActivity's pause and resume, so each toggle is followed
		// by this cycle before the counts are checked.
		controller.pause().resume();
		assertEquals(0, loved.getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.road_empty_layout).getVisibility());
		shadowOf(set).clickMenuItem(R.id.action_collect);
		controller.pause().resume();
		assertEquals(1, loved.getCount());
		assertEquals(View.GONE, main.findViewById(R.id.road_empty_layout).getVisibility());
	}
}
