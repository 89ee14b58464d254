/*
 * Checks the profile's lists of my comments (MyplActivity) and my replies (MyhfActivity) for a
 * fresh account. It first shows that a wrong stored password makes the comments list fail. It then
 * logs in properly, posts eleven comments to a new set and one reply, and opens both lists from
 * UserMainActivity. Paging and caching are checked by pulling up and by opening each list again.
 */
package com.brivinor.activity;

import static com.brivinor.activity.PlActivityTest.list;
import static com.brivinor.activity.PlActivityTest.pull;
import static com.brivinor.activity.PlActivityTest.rows;
import static com.brivinor.activity.PlActivityTest.send;
import static com.brivinor.activity.PlActivityTest.text;
import static com.brivinor.activity.PlActivityTest.with;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.enty.DbList;
import com.brivinor.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyplActivityTest {

	@Test
	public void myCommentsAndRepliesFromTheProfile() throws Exception {
		String name = Accounts.register("secret1");
		// Stores the name with a wrong password, so the request is refused and the failure layout
		// shows.
		Util.setdlname(name, "wrong");
		MyplActivity refused = Host.open(MyplActivity.class, new Intent());
		Host.until(() -> refused.findViewById(R.id.loading_failure_layout).getVisibility() == View.VISIBLE);

		Accounts.loggedIn(name, "secret1");
		// The nanoTime suffix gives a set with no earlier comments.
		String mhid = "set" + System.nanoTime();
		// Eleven comments make a first page of ten and a second page of one.
		for (int i = 1; i <= 11; i++) {
			send(Host.open(PltjActivity.class, with(PltjActivity.class, "mhid", mhid)), "我的第" + i + "条评论", "评论成功!");
		}
		PlActivity pl = PlActivityTest.comments(mhid);
		Host.until(() -> rows(pl) == 10);
		list(pl).performItemClick(list(pl).getChildAt(0), 0, 0);
		String plid = Host.next().getStringExtra("plid");
		send(Host.open(PlhftjActivity.class, with(PlhftjActivity.class, "plid", plid)), "我的一条回复内容", "回复成功!");

		UserMainActivity me = Host.open(UserMainActivity.class, new Intent());
		me.findViewById(R.id.Layout_mypl).performClick();
		MyplActivity mypl = Host.open(MyplActivity.class, Host.next());
		Host.until(() -> rows(mypl) == 10);
		// Rows come newest first, so the last comment sent is the top row.
		assertEquals("我的第11条评论", text(list(mypl).getChildAt(0), R.id.content));
		pull(mypl, -300);
		Host.until(() -> rows(mypl) == 11);
		// A new instance shows 10, not 11, because only the first page is kept for the next open.
		assertEquals(10, rows(Host.open(MyplActivity.class, new Intent())));

		me.findViewById(R.id.Layout_myhf).performClick();
		MyhfActivity myhf = Host.open(MyhfActivity.class, Host.next());
		Host.until(() -> rows(myhf) == 1);
		assertEquals("我的一条回复内容", text(list(myhf).getChildAt(0), R.id.content));
		// one page and no cache when it opened: pulling up says there are no more, and the row stays
		ShadowToast.reset();
		pull(myhf, -300);
		// The pull fetches an empty page and shows the no-more-replies toast while the one row
		// stays. ShadowToast.reset clears earlier toasts, so only this answer can match.
		Host.until(() -> "没有更多回复了！".equals(Accounts.toast()));
		assertEquals(View.GONE, myhf.findViewById(R.id.road_empty_layout).getVisibility());
		// The reply list is kept under myhf_ followed by the user name, and a later open shows its
		// one row from there.
		Host.until(() -> Util.find(myhf.fdb, DbList.class, "myhf_" + name) != null);
		assertEquals(1, rows(Host.open(MyhfActivity.class, new Intent())));
		// Tapping the row opens the thread of the comment that was replied to, identified by its
		// plid.
		list(myhf).getChildAt(0).findViewById(R.id.layout).performClick();
		assertEquals(plid, Host.next().getStringExtra("plid"));
	}
}
