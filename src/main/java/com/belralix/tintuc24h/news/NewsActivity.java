/*
 * Hosts a navigation drawer of seventeen category titles and a content frame that holds a
 * NewsFragment. Picking a drawer row stores the row position as a string in the private
 * preferences file "vitri" under "user", then replaces the frame with a new fragment. The reload
 * action replaces the frame without storing anything. The fragment reads the stored value back to
 * choose its feed, so the preference write must come before the replacement. The drawer toggle
 * ties the action bar's home button to the drawer and is kept in step through onPostCreate and
 * onConfigurationChanged.
 */
package com.belralix.tintuc24h.news;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.activity.Nav24h;
import com.belralix.tintuc24h.activity.Nav24hAdapter;
import com.belralix.tintuc24h.anim.RandomAnimation;

import java.util.ArrayList;

public class NewsActivity extends AppCompatActivity {
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private RelativeLayout mDrawerPane;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Drawer labels, indexed by drawer position; displayView also uses the position as the index
	 * into this array for the activity title, so the order must match the rows built in onCreate.
	 */
	private String[] navMenuTitles = { "Trang Chủ", "Thời Sự", "Thế Giới",
			"Kinh Doanh", "Giải trí", "Thể Thao", "Pháp Luật", "Giáo Dục",
			"Sức Khỏe", "Đời Sống", "Du Lịch", "Khoa Học", "Số Hóa", "Xe",
			"Cộng Đồng", "Tâm Sự", "Cười" };
	ArrayList<Nav24h> mNavItems = new ArrayList<Nav24h>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bao24);
		new RandomAnimation(this).start();
		mDrawerLayout = findViewById(R.id.drawerLayout);
		mDrawerList = findViewById(R.id.navList);

		mDrawerPane = findViewById(R.id.drawerPane);
		// One row per title, in array order, so a row's list position equals its index in
		// navMenuTitles and the category index that displayView saves.
		mNavItems.add(new Nav24h(navMenuTitles[0], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[1], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[2], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[3], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[4], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[5], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[6], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[7], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[8], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[9], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[10], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[11], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[12], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[13], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[14], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[15], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[16], R.mipmap.arrow));


		Nav24hAdapter mDrawerAdapter = new Nav24hAdapter(this, mNavItems);
		mDrawerList.setAdapter(mDrawerAdapter);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The two string arguments are the accessibility descriptions announced when the drawer
		// opens and closes.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.hello_world, R.string.hello_world) {

			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				// Restores the title set by displayView; invalidateOptionsMenu makes the action
				// bar rebuild its menu after each open or close.
				getSupportActionBar().setTitle(getTitle());
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// On a fresh start show position 0; after recreation the FragmentManager restores the
		// earlier fragment itself, and calling displayView here would also reset the saved
		// category to 0.
		if (savedInstanceState == null) {
			displayView(0);
		}

		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_news, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True when the tap was on the home button and the toggle opened or closed the drawer, so
		// nothing else should handle it.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		NewsFragment fragment = null;
		switch (item.getItemId()) {
		// Reload builds a new fragment without touching the saved position, so the new fragment
		// fetches the same category again.
		case R.id.action_reload:
			fragment = new NewsFragment();
			break;
		}
		if (fragment != null) {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.replace(R.id.frame_container, fragment);
			fragmentTransaction.commit();
		}

		return super.onOptionsItemSelected(item);
	}

	private class SlideMenuClickListener implements
			ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			displayView(position);
		}

	}

	/**
	 * Saves the position before committing the fragment, because the new fragment reads that
	 * preference in onCreateView. For example, tapping the fourth row gives position 3: "3" is
	 * stored, the fragment loads entry 3 of its feed array, and the title becomes
	 * navMenuTitles[3].
	 */
	private void displayView(int position) {
		NewsFragment fragment;
		switch (position) {

		case 0:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 1:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 2:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 3:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 4:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 5:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 6:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 7:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 8:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 9:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 10:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 11:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 12:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 13:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 14:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 15:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		case 16:
			savingPreferences(position + "");
			fragment = new NewsFragment();
			break;
		// Any other position stores "0", the first category.
		default:
			savingPreferences("0");
			fragment = new NewsFragment();
			break;
		}

		if (fragment != null) {
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();

			// Marks and scrolls to the chosen row so the drawer shows which category is open, then
			// closes the drawer.
			mDrawerList.setItemChecked(position, true);
			mDrawerList.setSelection(position);
			setTitle(navMenuTitles[position]);
			mDrawerLayout.closeDrawer(mDrawerPane);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sets the drawer indicator to match the drawer's state once the activity, including any
		// restored state, is set up.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	public void savingPreferences(String vitri) {
		// commit returns only after the write, so the value is stored before displayView creates
		// the fragment that reads it.
		SharedPreferences pre = getSharedPreferences("vitri", MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();

		editor.putString("user", vitri);

		editor.commit();

	}

}
