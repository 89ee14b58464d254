/*
 * Exercises the picture-set screen, MhdetailActivity. It covers paging through the pictures, the
 * recommendation page after them, the kept picture list, collecting, and saving the current
 * picture to the gallery and the wallpaper. openFirstSet reaches the screen the way a user does,
 * from the main screen's first grid cell, and waits until the counter reads 1/3; the other tests
 * build on it. Much of the work finishes off the main thread. The tests therefore alternate idling
 * the main looper with Host.until polls instead of asserting straight after an action. What the
 * screen stored is read back from its fdb store through Util.find and Util.findBean.
 */
package com.brivinor.activity;

import static com.brivinor.fragment.IndexFragmentTest.page;
import static com.brivinor.fragment.IndexFragmentTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.enty.DbList;
import com.brivinor.enty.MyLoveBean;
import com.brivinor.fragment.IndexFragmentTest;
import com.brivinor.util.Util;
import com.brivinor.view.HackyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;

import java.time.Duration;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class MhdetailActivityTest {
	/**
	 * The cover image URL passed as img_url. The collect test expects it back as the saved
	 * favourite's image.
	 */
	static final String RED = "http://meituapi.example/img/red.png";

	@Test
	public void picturesPageOnToRecommendationsWhoseCardOpensItsSet() throws Exception {
		MhdetailActivity detail = openFirstSet();
		HackyViewPager pager = (HackyViewPager) detail.findViewById(R.id.pager);
		TextView num = (TextView) detail.findViewById(R.id.page_num);
		// Moving to the second picture turns the counter to 2/3, but only once the page change has
		// been handled, hence the wait.
		pager.setCurrentItem(1);
		Host.until(() -> "2/3".equals(num.getText().toString()));

		PhotoView photo = (PhotoView) page(pager, 1).findViewById(R.id.image);
		Host.until(() -> photo.getDrawable() != null);
		// A tap on the loaded picture hides the action bar, and a second tap shows it again. tap
		// idles a second after the touch, so the tap's delayed handling has run before each
		// assertion.
		tap(photo);
		assertFalse(detail.getSupportActionBar().isShowing());
		tap(photo);
		assertTrue(detail.getSupportActionBar().isShowing());

		// After two seconds of looper time the adapter grows from 3 to 4 pages: the three pictures
		// plus one recommendation page at index 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Host.until(() -> pager.getAdapter().getCount() == 4);
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		// On the recommendation page the counter is hidden and the title changes. Back on the
		// third picture, the counter shows again with 3/3.
		assertEquals(View.INVISIBLE, num.getVisibility());
		assertEquals("推荐图集", detail.getSupportActionBar().getTitle());
		page(pager, 3).findViewById(R.id.card_2_img).performClick();
		Intent open = Host.next();
		assertEquals(MhdetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1103", open.getStringExtra("mhid"));
		// A set opened from a recommendation carries its mhid and recommd=false. The default of
		// true makes the check fail if the extra is missing.
		assertFalse(open.getBooleanExtra("recommd", true));
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, num.getVisibility());
		assertEquals("3/3", num.getText().toString());
	}

	@Test
	public void keptPicturesShowAtOnceAndAMissingSetCloses() throws Exception {
		MhdetailActivity first = openFirstSet();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Opening the set stored its picture list under pic_list_ followed by the mhid.
		assertNotNull(Util.find(first.fdb, DbList.class, "pic_list_1101"));
		// The proxy port is pointed at a closed port so the refresh fails, and it is restored in
		// finally. The property must already be set, since System.setProperty throws on a null
		// value.
		String port = System.getProperty("http.proxyPort");
		try {
			System.setProperty("http.proxyPort", Host.closedPort());
			// Reopened with the same intent, the screen shows 1/3 at once from the kept list,
			// before any network answer.
			MhdetailActivity again = Host.open(MhdetailActivity.class, first.getIntent());
			assertEquals("1/3", ((TextView) again.findViewById(R.id.page_num)).getText().toString());
			// the failing refresh leaves the kept pictures open
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			// The real sleep lets the failing request end on its own thread. The idle that follows
			// delivers its result to the main thread.
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(again.isFinishing());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// A set with neither a kept list nor a server entry finishes the activity and shows the
		// no-pictures toast.
		MhdetailActivity missing = Host.open(MhdetailActivity.class, new Intent().putExtra("mhid", "9999").putExtra("img_url", RED));
		Host.until(missing::isFinishing);
		assertEquals("暂无图片", toast());

		// kept pictures of a set the server no longer has stay open when their refresh is refused
		DbList kept = new DbList();
		// Copies the data kept for set 1101 under pic_list_9998, so set 9998 has pictures locally
		// while the server refuses it.
		kept.setUrllx("pic_list_9998");
		kept.setData(((DbList) Util.find(first.fdb, DbList.class, "pic_list_1101")).getData());
		first.fdb.save(kept);
		MhdetailActivity refused = Host.open(MhdetailActivity.class, new Intent().putExtra("mhid", "9998"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(refused.isFinishing());

		// a set left before its pictures come shows nothing after
		Robolectric.buildActivity(MhdetailActivity.class, new Intent().putExtra("mhid", "1102")).create().start().resume().pause().stop().destroy();
		Host.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return Util.find(first.fdb, DbList.class, "pic_list_1102") != null;
		});
	}

	@Test
	public void collectTogglesTheFavouriteAndTheMenuTitle() throws Exception {
		MhdetailActivity detail = openFirstSet();
		// The same menu object is read again after each click, so its titles have to change in
		// place.
		Menu menu = shadowOf(detail).getOptionsMenu();
		assertEquals("收藏", menu.findItem(R.id.action_collect).getTitle().toString());
		shadowOf(detail).clickMenuItem(R.id.action_collect);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("收藏成功！", toast());
		// The saved MyLoveBean is looked up by cartoonid and carries the cover passed as img_url.
		assertEquals(RED, ((MyLoveBean) Util.findBean(detail.fdb, MyLoveBean.class, "cartoonid='1101'")).getImg_url());
		assertEquals("取消收藏", menu.findItem(R.id.action_collect).getTitle().toString());
		shadowOf(detail).clickMenuItem(R.id.action_collect);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已取消收藏！", toast());
		assertNull(Util.findBean(detail.fdb, MyLoveBean.class, "cartoonid='1101'"));
		assertEquals("收藏", menu.findItem(R.id.action_collect).getTitle().toString());

		// a set opened without its cover is not kept
		MhdetailActivity bare = Host.open(MhdetailActivity.class, new Intent().putExtra("mhid", "1102"));
		// Opened without img_url, collecting fails with its toast and leaves no favourite stored.
		shadowOf(bare).clickMenuItem(R.id.action_collect);
		assertEquals("收藏 失败！", toast());
		assertTrue(Util.findBeanAllMylove(bare.fdb, MyLoveBean.class).isEmpty());
	}

	/**
	 * Native graphics mode decodes real pixels, so the wallpaper bitmap has the picture's actual
	 * width.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void currentPictureGoesToTheGalleryAndTheWallpaper() throws Exception {
		MhdetailActivity detail = openFirstSet();
		((HackyViewPager) detail.findViewById(R.id.pager)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Before either action runs, the second picture, now current, must be in the image
		// loader's disc cache.
		Host.until(() -> ImageLoader.getInstance().getDiscCache().get("http://meituapi.example/img/green.png").exists());

		shadowOf(detail).clickMenuItem(R.id.action_wallpaper);
		Host.until(() -> "壁纸设置成功".equals(toast()));
		// The system wallpaper is the current picture, which is 60 pixels wide.
		assertEquals(60, shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

		// the gallery answers where it keeps the picture
		RoboCursor gallery = new RoboCursor();
		// Any query to the content resolver is answered with this one-row cursor, which holds only
		// the DATA column.
		gallery.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		gallery.setResults(new Object[][] {{"/sdcard/Pictures/1.jpg"}});
		shadowOf(detail.getContentResolver()).setCursor(gallery);
		shadowOf(detail).clickMenuItem(R.id.action_save);
		Host.until(() -> "已保存到相册".equals(toast()));
		// The inserted image's display name is belle followed by the file name from the picture
		// URL, green.png.
		assertEquals("bellegreen.png", shadowOf(detail.getContentResolver()).getInsertStatements().get(0)
				.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
	}

	/** From the app's start: the first cell of the first tab, opened. */
	static MhdetailActivity openFirstSet() throws Exception {
		// IndexFragmentTest.load must run before the grid is read. The wait on the child count
		// covers the asynchronous fill. The cell clicked here is the set the other tests call
		// 1101.
		MainActivity main = Host.start();
		IndexFragmentTest.load();
		GridView grid = IndexFragmentTest.grid(IndexFragmentTest.page(main, 0));
		Host.until(() -> grid.getChildCount() > 0);
		grid.getChildAt(0).findViewById(R.id.card_1_img).performClick();
		MhdetailActivity detail = Host.open(MhdetailActivity.class, Host.next());
		Host.until(() -> "1/3".equals(((TextView) detail.findViewById(R.id.page_num)).getText().toString()));
		return detail;
	}

	static void tap(View view) {
		// Sends down and up 50 ms apart at the view's centre, both timed from now. The second of
		// idling afterwards runs any delayed work the tap schedules.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
