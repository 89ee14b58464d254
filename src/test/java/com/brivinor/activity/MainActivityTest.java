package com.brivinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brivinor.R;
import com.brivinor.adpter.Nadapter;
import com.brivinor.enty.Series;
import com.brivinor.fragment.MyloveFragment;
import com.ralsaren.Config;
import com.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static final String MENU = "{\"status\":\"true\",\"msg\":\"\",\"data\":["
			+ "{\"type\":\"-2\",\"name\":\"收藏图集\",\"data\":[],\"purl\":\"\"},"
			+ "{\"type\":\"wlist\",\"name\":\"美图\",\"data\":[{\"id\":\"1\",\"name\":\"最新\",\"url\":\"http://api.example/list.php\"}],\"purl\":\"\"}]}";

	@Test
	public void drawerListsTheSavedMenuAndOpensTheFirstCategory() {
		SharedPreferencesUtil.putString(Config.IndexJsonTag, MENU);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ShadowLooper.idleMainLooper();

		Nadapter drawer = (Nadapter) findList(main.findViewById(R.id.drawer_layout)).getAdapter();
		assertEquals(3, drawer.getCount());
		assertEquals("收藏图集", ((Series) drawer.getItem(0)).getTitle());
		assertEquals("美图", ((Series) drawer.getItem(1)).getTitle());
		assertEquals("我的收藏", ((Series) drawer.getItem(2)).getTitle());
		assertNotNull((MyloveFragment) main.getFragmentManager().findFragmentByTag("收藏图集"));
	}

	static ListView findList(View view) {
		if (view instanceof ListView && ((ListView) view).getAdapter() instanceof Nadapter) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
