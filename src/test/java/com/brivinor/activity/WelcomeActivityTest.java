/*
 * Checks the start sequence through WelcomeActivity. With the stub server, it stores the image
 * host and opens MainActivity with a seven-entry drawer on its first category. Without a server,
 * it shows a toast and falls back to the category JSON kept in shared preferences. drawer and
 * findList dig the drawer's adapter out of the view tree, and toast reads the message view of the
 * custom toast.
 */
package com.brivinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinor.Host;
import com.brivinor.R;
import com.brivinor.adpter.Nadapter;
import com.brivinor.enty.Series;
import com.brivinor.fragment.IndexFragment;
import com.brivinor.fragment.MyloveFragment;
import com.ralsaren.Config;
import com.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	@Test
	public void startKeepsTheMenuAndOpensItsFirstCategory() throws Exception {
		MainActivity main = Host.start();
		// The image host from the server's answer is kept in preferences, where image addresses
		// are later built from it.
		assertEquals("http://meituapi.example/img/", SharedPreferencesUtil.getString(Config.img_host));
		Nadapter drawer = drawer(main);
		assertEquals(7, drawer.getCount());
		assertEquals("美图", ((Series) drawer.getItem(0)).getTitle());
		assertEquals("我的收藏", ((Series) drawer.getItem(6)).getTitle());
		assertTrue(main.getFragmentManager().findFragmentByTag("美图") instanceof IndexFragment);
	}

	@Test
	public void withoutTheServerItSaysSoAndOpensTheKeptMenu() throws Exception {
		StubServer.start();
		String port = System.getProperty("http.proxyPort");
		// Pointing the proxy at a closed port makes every request fail; the old value is restored
		// in finally so later tests reach the stub server again.
		System.setProperty("http.proxyPort", Host.closedPort());
		try {
			Robolectric.setupActivity(WelcomeActivity.class);
			Host.until(() -> ShadowToast.getLatestToast() != null);
			// On a first run with no kept menu, only the no-connection toast follows.
			assertEquals(getString(R.string.no_connection), toast());

			// A kept menu with one category of type -2 lets the next start go on to MainActivity
			// while offline.
			SharedPreferencesUtil.putString(Config.IndexJsonTag, "{\"status\":\"true\",\"msg\":\"\",\"data\":["
					+ "{\"type\":\"-2\",\"name\":\"收藏图集\",\"data\":[],\"purl\":\"\"}]}");
			Robolectric.setupActivity(WelcomeActivity.class);
			MainActivity main = Host.open(MainActivity.class, Host.next());
			// The drawer has two entries, though the kept JSON lists a single category.
			assertEquals(2, drawer(main).getCount());
			assertTrue(main.getFragmentManager().findFragmentByTag("收藏图集") instanceof MyloveFragment);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	static String getString(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}

	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
	}

	static Nadapter drawer(MainActivity main) {
		return (Nadapter) findList(main.findViewById(R.id.drawer_layout)).getAdapter();
	}

	static ListView findList(View view) {
		// Only a list backed by Nadapter counts, so any other list in the tree is skipped.
		if (view instanceof ListView && ((ListView) view).getAdapter() instanceof Nadapter) {
			return (ListView) view;
		}
		// The search is depth-first and the first match wins. The loop condition also stops at
		// leaf views, which are not ViewGroups, and the method returns null when nothing matches.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = findList(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
