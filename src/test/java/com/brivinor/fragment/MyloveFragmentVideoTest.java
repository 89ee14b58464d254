/*
 * Robolectric test of collected videos. It finds the row for one video through
 * MorevideolistFragmentTest helpers, opens it in MhVideo and collects it. Then it switches
 * MainActivity to drawer item 6, the fragment tagged for favourites, and checks the single cell
 * there. It then checks that the cell reopens the same video with its stream address, collected
 * state and like title intact.
 */
package com.brivinor.fragment;

import static com.brivinor.activity.MhVideoTest.title;
import static com.brivinor.fragment.MorevideolistFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.activity.MainActivity;
import com.brivinor.activity.MhVideo;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyloveFragmentVideoTest {
	@Test
	public void collectedVideos() throws Exception {
		MainActivity main = Host.start();
		ListView list = list(fromServer(videos(main)), "古筝合奏");
		row(list, "古筝合奏").performClick();
		MhVideo video = Host.open(MhVideo.class, Host.next());
		// The like item's title is kept so the reopened screen can be compared with it at the end.
		String likes = title(video, R.id.action_pl);
		shadowOf(video).clickMenuItem(R.id.action_collect);

		// This is called directly instead of through a drawer click, and the fragment is added
		// later, so its tag is polled below.
		main.onNavigationDrawerItemSelected(6);
		Host.until(() -> main.getFragmentManager().findFragmentByTag("我的收藏") != null);
		View view = main.getFragmentManager().findFragmentByTag("我的收藏").getView();
		GridView grid = ((PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
		// Only the video collected above is expected, so the grid must settle at exactly one cell.
		Host.until(() -> grid.getChildCount() == 1);
		assertEquals("古筝合奏", ((TextView) grid.getChildAt(0).findViewById(R.id.video_title)).getText());
		assertEquals(View.GONE, view.findViewById(R.id.road_empty_layout).getVisibility());

		// the row plays it, as collected
		grid.getChildAt(0).performClick();
		Intent play = Host.next();
		assertEquals("3203", play.getStringExtra("id"));
		video = Host.open(MhVideo.class, play);
		assertEquals("http://meituapi.example/video/3203.mp4", ((TextView) video.findViewById(R.id.buffer)).getText().toString());
		// The collect item now carries the title for an already collected video.
		assertEquals("取消收藏", title(video, R.id.action_collect));
		assertEquals(likes, title(video, R.id.action_pl));
	}
}
