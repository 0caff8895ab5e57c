/*
 * Hosts a navigation drawer of 41 lottery regions and provinces and swaps a fresh XoSoFragment
 * into frame_container whenever one is chosen. onCreate builds the drawer entries from
 * navMenuTitles, ties an ActionBarDrawerToggle to the action bar and, on a first launch only,
 * shows entry 0. Each selection goes through displayView, which writes the chosen index as a
 * string under key "user" in the private "vitri" preferences before committing the replace. The
 * fragment itself gets no arguments, so that stored index is what tells one selection from
 * another. The reload menu item replaces the fragment without touching the stored value.
 */
package com.belralix.tintuc24h.xoso;

import android.app.FragmentManager;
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

public class XoSoActivity extends AppCompatActivity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private RelativeLayout mDrawerPane;
	/**
	 * Array order is the drawer order and the saved index. Positions 0 to 40 must stay aligned
	 * with the mNavItems entries and the displayView cases.
	 */
	private String[] navMenuTitles = {"Miền Bắc", "Miền Trung", "Miền Nam", "An Giang", "Bình Dương", "Bình Định",
			"Bạc Liêu", "Bình Phước", "Bến tre", "Bình Thuận", "Cà Mau", "Cần Thơ", "Đắc Lắc",
			"Đồng Nai", "Đà Nẵng", "Đắc Nông", "Đồng Tháp", "Gia Lai", "TP.HCM", "Hậu Giang", "Kiên Giang",
			"Khánh Hòa", "Kontum", "Long An", "Lâm Đồng", "Ninh Thuận", "Phú Yên", "Quảng Bình", "Quảng Ngãi",
			"Quảng Nam", "Quảng Trị", "Sóc Trăng", "Tiền Giang", "Tây Ninh", "Thừa Thiên Huế", "Trà Vinh", "Vĩnh Long",
			"Vũng Tàu", "Xổ Số Điện Toán 123", "Điện Toán 6x36", "Thần Tài 4" };
	/**
	 * Filled once in onCreate with one entry per title, all using the same arrow icon, then handed
	 * to Nav24hAdapter; list position n always holds navMenuTitles[n].
	 */
	ArrayList<Nav24h> mNavItems = new ArrayList<Nav24h>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xo_so);
		new RandomAnimation(XoSoActivity.this).start();
		mDrawerLayout = findViewById(R.id.drawerLayout);
		mDrawerList = findViewById(R.id.navList);
		mDrawerPane = findViewById(R.id.drawerPane);

		// Adding in index order is what keeps drawer row n, the position passed to displayView,
		// pointing at navMenuTitles[n]; a new region needs an array entry, an add here and a case
		// below.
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
		mNavItems.add(new Nav24h(navMenuTitles[17], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[18], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[19], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[20], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[21], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[22], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[23], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[24], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[25], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[26], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[27], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[28], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[29], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[30], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[31], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[32], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[33], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[34], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[35], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[36], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[37], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[38], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[39], R.mipmap.arrow));
		mNavItems.add(new Nav24h(navMenuTitles[40], R.mipmap.arrow));

		Nav24hAdapter adapter = new Nav24hAdapter(this, mNavItems);
		mDrawerList.setAdapter(adapter);
		// Home-as-up gives the toggle a home button whose clicks reach onOptionsItemSelected,
		// where the toggle opens or closes the drawer.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Both description arguments use the same string resource; the toggle uses them only as
		// accessibility descriptions for the open and closed states.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.hello_world, R.string.hello_world) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// invalidateOptionsMenu makes the framework rebuild the action bar menu through
				// onCreateOptionsMenu on each open and close.
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				// Puts back the activity title, which displayView set from the last chosen entry.
				getSupportActionBar().setTitle(getTitle());
				invalidateOptionsMenu();
			}

		};
		// Registering the toggle as the drawer listener lets it animate the home indicator and run
		// the two callbacks above.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Only a fresh start shows entry 0; after recreation the FragmentManager restores the
		// existing fragment, so the stored index stays at the last selection.
		if (savedInstanceState == null) {
			displayView(0);

		}

		// Clicks pass the row position straight to displayView, so the position equals the
		// navMenuTitles index.
		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_xo_so, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle claims the home button click first; returning true keeps that click from
		// reaching the reload check.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Reload builds a new XoSoFragment without writing the preference, so the stored index
		// from the last selection stays in place for the new fragment.
		XoSoFragment fragment = null;
		switch (item.getItemId()) {
		case R.id.action_reload:
			fragment = new XoSoFragment();
			break;
		}
		if (fragment != null) {

			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

		}
		return super.onOptionsItemSelected(item);
	}

	private class SlideMenuClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			displayView(position);
		}
	}
	
	/**
	 * Every listed case does the same two steps, so the switch only decides which value is saved;
	 * for example, a tap on row 18 stores "18" and titles the screen "TP.HCM". The default branch
	 * stores "0" instead of the position.
	 */
	private void displayView(int position) {

		XoSoFragment fragment = null;
		switch (position) {
		case 0:
			// The preference is committed before the fragment transaction, so the value is already
			// written when the new fragment is attached.
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 1:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 2:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 3:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 4:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 5:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 6:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 7:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 8:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 9:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 10:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 11:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 12:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 13:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 14:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 15:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 16:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 17:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 18:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 19:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 20:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 21:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 22:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 23:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 24:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 25:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 26:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 27:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 28:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 29:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 30:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 31:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 32:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 33:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 34:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 35:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 36:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 37:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 38:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 39:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		case 40:
			savingPreferences("" + position);
			fragment = new XoSoFragment();
			break;
		default:
			savingPreferences("0");
			fragment = new XoSoFragment();
			break;
		}

		// fragment is assigned in every branch, including default, so this block always runs.
		if (fragment != null) {
			FragmentManager fragmentManager = getFragmentManager();
			// replace removes whatever fragment frame_container holds, so only one region is shown
			// at a time.
			fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

			// Checking and scrolling to the row keeps the drawer highlight in step with the region
			// shown.
			mDrawerList.setItemChecked(position, true);
			mDrawerList.setSelection(position);
			setTitle(navMenuTitles[position]);
			// When the drawer is open, closing it fires onDrawerClosed, which sets the action bar
			// title from getTitle() again.
			mDrawerLayout.closeDrawer(mDrawerPane);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate runs after any state restore, so syncState makes the home indicator match
		// whether the drawer came back open or closed.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the toggle can refresh its indicator after configuration changes this
		// activity handles itself.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Overwrites the single "user" entry in the private "vitri" file; commit writes to disk on the
	 * calling thread, the main thread here, before returning.
	 */
	public void savingPreferences(String value) {

		SharedPreferences pre = getSharedPreferences("vitri", MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putString("user", value);
		editor.commit();
	}

}
