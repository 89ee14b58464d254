/*
 * Covers a picture set's comment list, PlActivity, and the comment form, PltjActivity. It also
 * holds helpers that the reply and my-comments tests share. comments opens a set and taps its
 * comment item, and with builds a form intent whose Data carries key/value pairs. list and rows
 * read the pull-to-refresh ListView, and pull drags it to reload or to load more. Lists load ten
 * rows a page, and only page one is kept for the next open, which the paging tests check by
 * opening the list again.
 */
package com.brivinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.enty.Data;
import com.brivinor.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlActivityTest {

	/** The comment list of a picture set, opened from its 跟贴 menu item. */
	static PlActivity comments(String mhid) throws Exception {
		// Starts StubServer before opening a set by its id alone, with no cover image in the
		// intent.
		StubServer.start();
		return comments(Host.open(MhdetailActivity.class, new Intent().putExtra("mhid", mhid)));
	}

	static PlActivity comments(MhdetailActivity detail) throws Exception {
		shadowOf(detail).clickMenuItem(R.id.action_pl);
		return Host.open(PlActivity.class, Host.next());
	}

	/**
	 * Arguments alternate key and value, so ("mhid", "1101") puts mhid=1101. An odd count reads
	 * past the end of the array and throws.
	 */
	static Intent with(Class<?> activity, String... keysAndValues) {
		Data d = new Data();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			d.data.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("data", d);
	}

	/** Sends the text from the comment (PltjActivity) or reply (PlhftjActivity) form and waits for its answer. */
	static void send(Activity form, String text, String answer) throws Exception {
		Accounts.type(form, R.id.input_edit, text);
		Accounts.says(form, R.id.opinion_login, answer);
	}

	static ListView list(Activity a) {
		return ((PullToRefreshBase<ListView>) a.findViewById(R.id.mh_listView)).getRefreshableView();
	}

	static int rows(Activity a) {
		// Returns zero before an adapter is set, so waits on a count can begin before the first
		// load.
		return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getCount();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Long-presses a row and picks an item of the context menu it opens. */
	static void contextMenu(View row, int item) {
		// The long press opens the context menu as an AlertDialog, and clickOnItem picks an entry
		// by its position.
		row.performLongClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
	}

	/** Drags the list down from its top (dy > 0) or up from its end (dy < 0), as a user pulls to refresh. */
	static void pull(Activity a, int dy) {
		View v = a.findViewById(R.id.mh_listView);
		// Scrolls to the first or last row first, so the drag starts at the matching edge.
		list(a).setSelection(dy > 0 ? 0 : rows(a) - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The drag starts 10 pixels inside the top or bottom edge. For example, dy of -300 on a
		// view 600 pixels high goes from y 590 to y 290.
		float y = dy > 0 ? 10 : v.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, action == MotionEvent.ACTION_DOWN ? y : y + dy, 0));
		}
	}

	static void offline() {
		// A null active network makes the app see no connection.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void listsLikesOnceReportsAndOpensReplies() throws Exception {
		MhdetailActivity set = MhdetailActivityTest.openFirstSet();
		// The menu title reads 11跟贴 once the set's comment count of 11 has loaded.
		Host.until(() -> "11跟贴".equals(MhVideoTest.title(set, R.id.action_pl)));
		PlActivity pl = comments(set);
		Host.until(() -> rows(pl) == 10);
		View first = list(pl).getChildAt(0);
		assertEquals("画得真好看，收藏了", text(first, R.id.content));
		int likes = Integer.parseInt(text(first, R.id.top));

		first.findViewById(R.id.pl_zd).performClick();
		// After a like the button stops being clickable. On reopening it is still not clickable,
		// and the count holds at likes + 1.
		Host.until(() -> !list(pl).getChildAt(0).findViewById(R.id.pl_zd).isClickable());
		assertEquals(String.valueOf(likes + 1), text(list(pl).getChildAt(0), R.id.top));
		PlActivity again = comments(set);
		Host.until(() -> rows(again) == 10 && text(list(again).getChildAt(0), R.id.top).equals(String.valueOf(likes + 1)));
		assertFalse(list(again).getChildAt(0).findViewById(R.id.pl_zd).isClickable());

		// Item 0 of a row's context menu reports the comment.
		contextMenu(list(pl).getChildAt(1), 0);
		Host.until(() -> "举报成功,感谢你的参与！".equals(Accounts.toast()));

		// Clicking row 1 opens that comment's replies with plid 2.
		list(pl).performItemClick(list(pl).getChildAt(1), 1, 1);
		assertEquals("2", Host.next().getStringExtra("plid"));
	}

	@Test
	public void pagesCachesPageOneAndShowsEmpty() throws Exception {
		MhdetailActivity set = MhdetailActivityTest.openFirstSet();
		PlActivity pl = comments(set);
		Host.until(() -> rows(pl) == 10);
		// Pulling up from the end loads page two, one row, for 11 in all. A second pull gets
		// nothing, and the list keeps 11.
		pull(pl, -300);
		Host.until(() -> rows(pl) == 11);
		pull(pl, -300);
		Host.until(() -> "没有更多评论了！".equals(Accounts.toast()));
		assertEquals(11, rows(pl));
		// Reopening shows only the kept page of 10. Pulling down then reloads page one, which
		// drops the list back to 10.
		assertEquals(10, rows(comments(set)));
		pull(pl, 300);
		Host.until(() -> rows(pl) == 10);

		// An id with no comments shows the empty layout.
		PlActivity none = comments("empty" + System.nanoTime());
		Host.until(() -> none.findViewById(R.id.road_empty_layout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void postsACommentAfterLoggingIn() throws Exception {
		String name = Accounts.register("secret1");
		String mhid = "set" + System.nanoTime();
		PlActivity pl = comments(mhid);
		// While logged out, the add-comment item opens login. After login, the next intent is the
		// form, carrying the same mhid in its Data.
		shadowOf(pl).clickMenuItem(R.id.action_pl);
		LoginActivity login = Accounts.open(LoginActivity.class, Host.next());
		Accounts.type(login, R.id.username, name);
		Accounts.type(login, R.id.password, "secret1");
		login.findViewById(R.id.opinion_login).performClick();
		Intent next = Host.next();
		assertEquals(mhid, ((Data) next.getSerializableExtra("data")).data.get("mhid"));

		PltjActivity form = Accounts.open(PltjActivity.class, next);
		send(form, "第一条评论，写得不错", "评论成功!");
		Host.until(form::isFinishing);
		pull(pl, 300);
		Host.until(() -> rows(pl) == 1);
		assertEquals("第一条评论，写得不错", text(list(pl).getChildAt(0), R.id.content));
		// The name shown is 昵 followed by the user name.
		assertEquals("昵" + name, text(list(pl).getChildAt(0), R.id.name));
		assertTrue(text(list(pl).getChildAt(0), R.id.time).endsWith("秒前"));
	}

	@Test
	public void postplRefusesOfflineEmptyShortAndAWrongPassword() throws Exception {
		String name = Accounts.register("secret1");
		StubServer.start();
		PltjActivity form = Host.open(PltjActivity.class, with(PltjActivity.class, "mhid", "1101"));
		// The checks run in order: empty text, fewer than five characters, the server's password
		// check, and then the network check.
		send(form, "", "请输入评论");
		send(form, "四个字儿", "评论长度必须大小5个字符!");
		Util.setdlname(name, "wrong");
		send(form, "密码不对的评论", "用户名或密码错误");
		offline();
		send(form, "没有网络的评论", "网络错误,请稍后重试!");
		assertFalse(form.isFinishing());
	}
}
