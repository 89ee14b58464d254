/*
 * Covers the video player, MhVideo, opened three ways: from a video list row, from an intent built
 * by hand, and from a picture grid cell. The helpers read numbers back out of view text. plays
 * parses the count in a row, and likes parses the like item's title. title and menu find the
 * toolbar's menu after idling the main looper, so the menu is current. Likes and the collect
 * toggle are checked through menu titles, toasts and the activity's fdb store.
 */
package com.brivinor.activity;

import static com.brivinor.fragment.MorevideolistFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.enty.MyLoveVideo;
import com.brivinor.enty.VideoBean;
import com.brivinor.fragment.IndexFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MhVideoTest {
	@Test
	public void playVideo() throws Exception {
		MainActivity main = Host.start();
		ListView list = list(fromServer(videos(main)), "狗狗冲浪");
		// The play count is kept from before the click so that the reloaded list can be compared
		// with it plus one.
		int plays = plays(list);
		row(list, "狗狗冲浪").performClick();
		MhVideo video = Host.open(MhVideo.class, Host.next());
		assertEquals("http://meituapi.example/video/3103.mp4", ((TextView) video.findViewById(R.id.buffer)).getText().toString());
		int likes = likes(video);
		assertEquals("收藏", title(video, R.id.action_collect));
		// One tap on the like item raises the count in the action_pl title by one, so for example
		// 12赞 becomes 13赞.
		shadowOf(video).clickMenuItem(R.id.action_dzs);
		assertEquals((likes + 1) + "赞", title(video, R.id.action_pl));

		// the server counted the play and the like: the reloaded list and the player opened from it show them
		pull(list, 200);
		Host.until(() -> plays(list) == plays + 1);
		row(list, "狗狗冲浪").performClick();
		assertEquals(likes + 1, likes(Host.open(MhVideo.class, Host.next())));
	}

	@Test
	public void likesAddUpAndCollectToggles() throws Exception {
		VideoBean bean = new VideoBean();
		bean.setPid("3102");
		bean.setTitle("街头魔术");
		bean.setVpath("http://meituapi.example/video/3102.mp4");
		bean.setDzs("7");
		// The intent carries the path, the id and the bean itself. The 7 in the first title comes
		// from the bean's dzs value.
		MhVideo video = Host.open(MhVideo.class, new Intent().putExtra("path", bean.getVpath()).putExtra("id", "3102").putExtra("videoBean", bean));
		assertEquals("7赞", title(video, R.id.action_pl));
		shadowOf(video).clickMenuItem(R.id.action_dzs);
		// Two taps give 7 + 2 = 9, so likes keep adding up within one open.
		shadowOf(video).clickMenuItem(R.id.action_dzs);
		assertEquals("9赞", title(video, R.id.action_pl));
		assertEquals("点赞成功！", toast());

		shadowOf(video).clickMenuItem(R.id.action_collect);
		assertEquals("取消收藏", title(video, R.id.action_collect));
		assertEquals("收藏成功！", toast());
		// Collecting writes a MyLoveVideo row with the bean's pid and title. Collecting again
		// removes that row, which leaves zero rows.
		List<MyLoveVideo> saved = video.fdb.findAll(MyLoveVideo.class, null);
		assertEquals("3102", saved.get(0).getPid());
		assertEquals("街头魔术", saved.get(0).getTitle());
		shadowOf(video).clickMenuItem(R.id.action_collect);
		assertEquals("收藏", title(video, R.id.action_collect));
		assertEquals("已取消收藏！", toast());
		assertEquals(0, video.fdb.findAll(MyLoveVideo.class, null).size());
	}

	@Test
	public void aPictureGridCellWithAVideoPlaysTheStreamAlone() throws Exception {
		MainActivity main = Host.start();
		// Picks the drawer entry at position 1, then idles the looper so that tab's pages exist
		// before the grid is read.
		IndexFragmentTest.drawer(main.getWindow().getDecorView()).performItemClick(null, 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		IndexFragmentTest.load();
		GridView grid = IndexFragmentTest.grid(IndexFragmentTest.page(main, 0));
		// The grid fills asynchronously. The third cell, at index 2, is the one that carries a
		// video.
		Host.until(() -> grid.getCount() == 3);
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.card_1_img).performClick();
		MhVideo video = Accounts.open(MhVideo.class, Host.next());
		TextView stream = (TextView) video.findViewById(R.id.buffer);
		assertEquals("http://meituapi.example/video/2103.mp4", stream.getText().toString());
		// light on the player's black
		assertEquals(Color.WHITE, stream.getCurrentTextColor());
		// Opened from the grid, the player's toolbar menu is empty, with no like or collect item.
		assertEquals(0, menu(video).size());
	}

	/**
	 * Parses the number before 播放 in the row's bofcs text, so 15播放 gives 15. Text without that
	 * marker makes indexOf return -1, and then substring throws.
	 */
	static int plays(ListView list) {
		String text = ((TextView) row(list, "狗狗冲浪").findViewById(R.id.bofcs)).getText().toString();
		return Integer.parseInt(text.substring(0, text.indexOf("播放")));
	}

	/**
	 * Removes every 赞 from the title and parses what is left, so 13赞 gives 13.
	 */
	static int likes(Activity video) {
		return Integer.parseInt(title(video, R.id.action_pl).replace("赞", ""));
	}

	public static String title(Activity activity, int item) {
		return menu(activity).findItem(item).getTitle().toString();
	}

	/** The options menu the action bar holds now. */
	static Menu menu(Activity activity) {
		// Idles first, so a menu invalidated by a click is rebuilt before the toolbar is searched.
		shadowOf(Looper.getMainLooper()).idle();
		return find(activity.getWindow().getDecorView(), Toolbar.class).getMenu();
	}
}
