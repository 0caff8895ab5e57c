/*
 * Hosts a navigation drawer of section titles and shows one content fragment at a time in
 * frame_container. Picking a drawer row, or the first row on a fresh start, stores the row index
 * as a string in the "vitri" preferences under the key "user". It then replaces the content with a
 * new VnnetFragment, marks the row checked, sets the title and closes the drawer. The
 * ActionBarDrawerToggle ties the drawer to the home button, gets the first chance at option-item
 * clicks, and is resynced in onPostCreate and on configuration changes. A reload menu action swaps
 * in a fresh fragment without touching the stored index.
 */
package com.belralix.tintuc24h.vietnamnet;

import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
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

public class VNnetActivity extends AppCompatActivity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	private String[] navMenuTitles;
	private RelativeLayout mDrawerPane;

	/**
	 * Drawer rows in display order; a row's list position is the index passed to displayView and
	 * used to look up navMenuTitles.
	 */
	ArrayList<Nav24h> mNavItems = new ArrayList<Nav24h>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bao24);

        // Indexed by drawer position: displayView reads navMenuTitles[position] for the title, so
        // entry i must match row i.
        navMenuTitles =  new String[]{ "Tin mới nóng",
				"Trang chủ",
				"Pháp Luật",
				"Công nghệ",
				"Kinh doanh",
				"Giáo Dục",
				"Thời sự",
				"Giải trí",
				"Sức khỏe",
				"Thể thao",
				"Đời sống",
				"Thế giới",
				"Bất động sản",
				"Bạn Đọc",
				"Tin nổi bật",
				"Tuần việt nam",
				"Góc nhìn thẳng"};
        new RandomAnimation(VNnetActivity.this).start();

		// These views come from activity_bao24 and must exist before the adapter, toggle and
		// displayView use them.
		mDrawerLayout = findViewById(R.id.drawerLayout);
		mDrawerList = findViewById(R.id.navList);
		mDrawerPane = findViewById(R.id.drawerPane);

		// Add Drawer Item to dataList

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

		// Populate the Navigtion Drawer with options
		Nav24hAdapter adapter = new Nav24hAdapter(this, mNavItems);
		mDrawerList.setAdapter(adapter);

        // Shows the home affordance that the drawer toggle draws and reacts to.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

		// ActionBarDrawerToggle tie DrawerEvents to the ActionBar
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.hello_world, R.string.hello_world) {
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);

				invalidateOptionsMenu(); // creats call to onPrepareOptionsMenu()
			}

			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
                    // Resets the action bar title to the activity title, which displayView last
                    // set to the chosen section name.
                    getSupportActionBar().setTitle(getTitle());
				invalidateOptionsMenu(); // creats call to onPrepareOptionsMenu()
			}
		};

		// Registers the toggle so its open and close callbacks run as the drawer moves.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Only on first creation; after recreation the activity FragmentManager restores the shown
		// fragment, and calling displayView again would replace it.
		if (savedInstanceState == null) {
			// on first time display view for first nav item

			displayView(0);
		}
		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_vnnet, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home-button clicks are consumed here to open or close the drawer, so they never reach
		// the reload handling below.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		VnnetFragment fragment = null;
		switch (item.getItemId()) {
			case R.id.action_reload:
				fragment = new VnnetFragment();
				break;

		default:
			break;
		}

		// Only action_reload creates a fragment; any other item leaves it null and skips the
		// transaction.
		if (fragment != null) {
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
					.commit();

		}

		// The superclass result is returned even after a reload has been committed.
		return super.onOptionsItemSelected(item);
	}


	private class SlideMenuClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// display view for selected nav drawer item
			displayView(position);
		}
	}

	/**
	 * Cases 0 to 14 all store the position and build a new VnnetFragment; any other position
	 * stores "0" instead. Example: position 3 saves "3", replaces the content and sets the title
	 * to navMenuTitles[3]. Every branch assigns a fragment, so the block below always runs.
	 */
	private void displayView(int position) {
		VnnetFragment fragment;
		switch (position) {
		case 0:
			savingPreferences(position + "");
			fragment = new VnnetFragment();
			
			break;

		case 1:
			savingPreferences(position + "");
			fragment = new VnnetFragment();
			
			break;

		case 2:
			savingPreferences(position + "");
			fragment = new VnnetFragment();
			
			break;

		case 3:
			savingPreferences(position + "");
			fragment = new VnnetFragment();
			
			break;

		case 4:
			savingPreferences(position + "");
			fragment = new VnnetFragment();
			
			break;

		case 5:
			savingPreferences(position + "");
			fragment = new VnnetFragment();
			
			break;

		case 6:
			savingPreferences(position + "");
			fragment = new VnnetFragment();
			
			break;

		case 7:
			savingPreferences(position + "");
			fragment = new VnnetFragment();
			
			break;

		case 8:
			savingPreferences(position + "");
			fragment = new VnnetFragment();
			
			break;

		case 9:
			savingPreferences(position + "");
			fragment = new VnnetFragment();
			
			break;

		case 10:
			savingPreferences(position + "");
			fragment = new VnnetFragment();
			
			break;

		case 11:
			savingPreferences(position + "");
			fragment = new VnnetFragment();
			
			break;

		case 12:
			savingPreferences(position + "");
			fragment = new VnnetFragment();
			
			break;

		case 13:
			savingPreferences(position + "");
			fragment = new VnnetFragment();
			
			break;
		case 14:
			savingPreferences(position + "");
			fragment = new VnnetFragment();
			break;
		

		default:
			savingPreferences("0");
			fragment = new VnnetFragment();
			
			break;
		}

		if (fragment != null) {
			FragmentManager fragmentManager = getFragmentManager();
			// replace removes whatever fragment is in the container first, so only one section is
			// shown at a time.
			fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
					.commit();
			// update selected item and title, then close the drawer
			mDrawerList.setItemChecked(position, true);
			mDrawerList.setSelection(position);
			setTitle(navMenuTitles[position]);
			// The pane view is the drawer child, so closing it hides the whole drawer after a
			// pick.
			mDrawerLayout.closeDrawer(mDrawerPane);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after state restore so the toggle indicator matches the drawer's actual open or
		// closed state.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	
	public void savingPreferences(String value) {
		// Overwrites the single "user" key each time; commit writes synchronously on the calling
		// thread.
		SharedPreferences preferences = getSharedPreferences("vitri", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		//adding values to editor
		editor.putString("user",value);
		
		//saving values
		editor.commit();
		}

}
