/*
 * Drawer holding a plain white ListView of the categories from SeriesHelper. A tap, or the
 * selectItem(0) that setUp makes, closes the drawer, passes the position to the host activity and
 * rebuilds the options menu. setUp must be called once the host activity exists, because it looks
 * up the container view there. selectItem casts getActivity() to NavigationDrawerCallbacks, so a
 * host that lacks the interface gets a ClassCastException.
 */
package com.brivinor.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivinor.R;
import com.brivinor.adpter.Nadapter;
import com.brivinor.db.SeriesHelper;

/**
 * The drawer listing the categories. The hosting activity must implement
 * NavigationDrawerCallbacks; it is called back with the tapped position.
 */
public class NavigationDrawerFragment extends Fragment {
	public ActionBarDrawerToggle mActionBarDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;

	public static interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new Nadapter(getActivity(), SeriesHelper.getInstance().getSeriesList()));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		return listView;
	}

	/**
	 * Hooks the drawer to the action bar's home button and shows the first category.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		setHasOptionsMenu(true);
		// The same string resource serves as both the open and the close description of the
		// toggle.
		mActionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.app_name, R.string.app_name);
		mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
		// Shows the first category as soon as the drawer is wired, so the host never starts with
		// no content.
		selectItem(0);
	}

	private void selectItem(int position) {
		// A tap before setUp has no drawer to close, so only the callback and the menu rebuild
		// run.
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		((NavigationDrawerCallbacks) getActivity()).onNavigationDrawerItemSelected(position);
		// The menu is built again, so that restoreActionBar shows the chosen category's title.
		getActivity().invalidateOptionsMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle handles the home button first, and other items fall through to the default
		// handling; this relies on setUp having created the toggle.
		return mActionBarDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}
}
