/*
 * Covers a comment's reply thread, PlhfActivity, and the reply form, PlhftjActivity. The thread's
 * first row is the comment itself, and replies follow it as numbered floors. A floor's context
 * menu offers a reply to that floor as item 0 and a report as item 1. The thread is reopened from
 * the same intent after each change to read what the server now returns.
 */
package com.brivinor.activity;

import static com.brivinor.activity.PlActivityTest.contextMenu;
import static com.brivinor.activity.PlActivityTest.list;
import static com.brivinor.activity.PlActivityTest.pull;
import static com.brivinor.activity.PlActivityTest.rows;
import static com.brivinor.activity.PlActivityTest.send;
import static com.brivinor.activity.PlActivityTest.text;
import static com.brivinor.activity.PlActivityTest.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.enty.Data;
import com.brivinor.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlhfActivityTest {

	@Test
	public void repliesToACommentAndToAFloor() throws Exception {
		String name = Accounts.register("secret1");
		Accounts.loggedIn(name, "secret1");
		String mhid = "set" + System.nanoTime();
		send(Host.open(PltjActivity.class, with(PltjActivity.class, "mhid", mhid)), "这套图的评论内容", "评论成功!");
		PlActivity pl = PlActivityTest.comments(mhid);
		Host.until(() -> rows(pl) == 1);
		list(pl).performItemClick(list(pl).getChildAt(0), 0, 0);
		// The intent of the tapped comment is reused to open the thread afresh after each change.
		Intent thread = Host.next();

		PlhfActivity hf = Host.open(PlhfActivity.class, thread);
		Host.until(() -> rows(hf) == 1);
		assertEquals("这套图的评论内容", text(list(hf).getChildAt(0), R.id.content));
		// The menu's reply item opens a form for the comment itself, not for a floor.
		shadowOf(hf).clickMenuItem(R.id.action_plhf);
		send(Host.open(PlhftjActivity.class, Host.next()), "第一条回复内容", "回复成功!");

		PlhfActivity hf2 = Host.open(PlhfActivity.class, thread);
		Host.until(() -> rows(hf2) == 2);
		// Row 1 is the first reply, floor 1.
		assertEquals("1楼", text(list(hf2).getChildAt(1), R.id.floor));
		assertTrue(text(list(hf2).getChildAt(1), R.id.time).endsWith("秒前"));
		// Replying to a floor puts that floor's label in hflc. The posted reply's content then
		// starts with that label on its own line.
		contextMenu(list(hf2).getChildAt(1), 0);
		PlhftjActivity quote = Host.open(PlhftjActivity.class, Host.next());
		assertEquals("回复1楼", text(quote.getWindow().getDecorView(), R.id.hflc));
		send(quote, "楼上说得对", "回复成功!");
		contextMenu(list(hf2).getChildAt(1), 1);
		Host.until(() -> "举报成功,感谢你的参与！".equals(Accounts.toast()));

		PlhfActivity hf3 = Host.open(PlhfActivity.class, thread);
		Host.until(() -> rows(hf3) == 3);
		assertEquals("2楼", text(list(hf3).getChildAt(2), R.id.floor));
		assertEquals("回复1楼\n楼上说得对", text(list(hf3).getChildAt(2), R.id.content));
		// The comment row counts both replies.
		assertEquals("回复(2)", text(list(hf3).getChildAt(0), R.id.comment));

		// With the stored login cleared, replying to a floor goes to login instead. The intent
		// names the form to open next and carries hflcs 1, the floor number.
		Util.setdlname("", "");
		contextMenu(list(hf3).getChildAt(1), 0);
		Intent login = Host.next();
		assertEquals(PlhftjActivity.class.getName(), login.getStringExtra("nextactivity"));
		assertEquals("1", ((Data) login.getSerializableExtra("data")).data.get("hflcs"));
	}

	@Test
	public void pagesRepliesAfterTheCachedFirstPage() throws Exception {
		StubServer.start();
		// A row count of 11 is the comment plus a first page of ten replies; the pull adds the one
		// remaining reply.
		Intent thread = new Intent().putExtra("plid", "1");
		PlhfActivity hf = Host.open(PlhfActivity.class, thread);
		Host.until(() -> rows(hf) == 11);
		assertEquals("1楼", text(list(hf).getChildAt(1), R.id.floor));
		pull(hf, -300);
		Host.until(() -> rows(hf) == 12);
		pull(hf, -300);
		Host.until(() -> "没有更多评论了！".equals(Accounts.toast()));
		assertEquals(12, rows(hf));

		// A new open shows the kept first page of 11 rows at once, without waiting.
		PlhfActivity cached = Host.open(PlhfActivity.class, thread);
		assertEquals(11, rows(cached));
	}

	@Test
	public void posthfRefusesEmptyShortAMissingCommentAWrongPasswordAndOffline() throws Exception {
		String name = Accounts.register("secret1");
		Accounts.loggedIn(name, "secret1");
		// With plid 0, the server answers that the comment does not exist once the text passes the
		// local checks.
		PlhftjActivity form = Host.open(PlhftjActivity.class, with(PlhftjActivity.class, "plid", "0"));
		send(form, "", "请输入评论");
		send(form, "四个字儿", "评论长度必须大小5个字符!");
		send(form, "回复不存在的评论", "评论不存在");
		Util.setdlname(name, "wrong");
		send(form, "密码不对的回复", "用户名或密码错误");
		PlActivityTest.offline();
		send(form, "没有网络的回复", "网络错误,请稍后重试!");
	}
}
