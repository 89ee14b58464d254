package com.brivinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivinor.Host;
import com.brivinor.adpter.Nadapter;
import com.brivinor.enty.Series;
import com.brivinor.fragment.IndexFragment;
import com.ralsaren.Config;
import com.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	@Test
	public void startKeepsTheMenuAndOpensItsFirstCategory() throws Exception {
		MainActivity main = Host.start();
		assertEquals("http://meituapi.example/img/", SharedPreferencesUtil.getString(Config.img_host));
		Nadapter drawer = (Nadapter) MainActivityTest.findList(main.findViewById(com.brivinor.R.id.drawer_layout)).getAdapter();
		assertEquals(7, drawer.getCount());
		assertEquals("美图", ((Series) drawer.getItem(0)).getTitle());
		assertEquals("我的收藏", ((Series) drawer.getItem(6)).getTitle());
		assertTrue(main.getFragmentManager().findFragmentByTag("美图") instanceof IndexFragment);
	}
}
