/*
 * Shows a navigation drawer of news sections and swaps a VietBaoFragment into frame_container for
 * the chosen one. onCreate builds one drawer row per entry of navMenuTitles, all with the same
 * arrow icon, and hands the rows to Nav24hAdapter. A row tap goes through SlideMenuClickListener
 * to displayView. displayView saves the row position as a string in the "vitri" preferences,
 * replaces the fragment, marks the row, sets the title and closes the drawer. The
 * ActionBarDrawerToggle connects the action bar home button to the drawer, and onPostCreate and
 * onConfigurationChanged keep its indicator in step.
 */
package com.belralix.tintuc24h.vietbao;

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

public class VietBaoActivity extends AppCompatActivity {

	private ListView mDrawerList;
	private RelativeLayout mDrawerPane;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Titles in drawer order: an index here is the row position, the stored preference value and
	 * the title index used by displayView. The leading space in " Văn Hóa" is shown as written.
	 */
	private String[] navMenuTitles = { "Việt Báo trang Nhất",
			"Tin Mới Nóng", "An Ninh - Pháp Luật", "Blog Hay", "Bóng Đá",
			"Chiêm Tinh", "Công Nghệ", "Du Lịch", "Đời Sống Gia Đình", "Game",
			"Giáo Dục", "Khám Phá Việt Nam", "Khoa Học", "Kinh Tế",
			"Người Bốn Phương", "Nhà Đất", "Ô Tô - Xe Máy", "Phóng Sự",
			"Sống Đẹp", "Sức Khỏe", "Tết", "Thế Giới", "Thế Giới Giải Trí",
			"Thế Giới trẻ", "Thể Thao", "Trang Bạn Đọc", "Tuyển Sinh",
			" Văn Hóa", "Việc Làm", "Vui Cười", "Xã Hội" };

	/**
	 * Backing list for the drawer adapter, filled once in onCreate; the adapter and this list
	 * share the same rows.
	 */
	ArrayList<Nav24h> mNavItems = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bao24);
		new RandomAnimation(VietBaoActivity.this).start();

		mDrawerLayout = findViewById(R.id.drawerLayout);
		mDrawerList = findViewById(R.id.navList);
		mDrawerPane = findViewById(R.id.drawerPane);

		// Rows are added in index order 0 to 30, so row n shows navMenuTitles[n]; a title added to
		// the array appears in the drawer only once a row is added here.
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

		// Tạo ra đối tượng Adapter
		Nav24hAdapter adapter = new Nav24hAdapter(this, mNavItems);
		mDrawerList.setAdapter(adapter);

		// Xử lý button Home
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Both callbacks call invalidateOptionsMenu so the menu is rebuilt on each open and close.
		// On close the action bar title goes back to the activity title, which displayView has set
		// to the chosen section.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.hello_world, R.string.hello_world) {
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu();
			}

			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				getSupportActionBar().setTitle(getTitle());
				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Section 0 is shown only on first creation; on recreation the framework fragment manager
		// restores the earlier fragment, so it is not replaced here.
		if (savedInstanceState == null) {
			displayView(0);
		}
		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_viet_bao, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Xử lý nút Home trên thanh menu ứng dụng
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		VietBaoFragment fragment = null;
		switch (item.getItemId()) {
		// Reload builds a fresh fragment without writing the preference, so the position saved by
		// the last displayView call stays in place.
		case R.id.action_reload:
			fragment = new VietBaoFragment();
			break;
		default:
			break;
		}

		if (fragment != null) {
			android.app.FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Every case from 0 to 30 saves its own position; for example, position 4 saves "4" and sets
	 * the title "Bóng Đá". Any other value saves "0" but still reads navMenuTitles[position], so
	 * callers must pass a position from 0 to 30, which every drawer row does.
	 */
	private void displayView(int position) {

		VietBaoFragment fragment = null;
		switch (position) {
		case 0:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 1:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 2:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 3:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 4:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 5:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 6:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 7:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 8:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 9:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 10:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 11:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 12:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 13:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 14:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 15:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 16:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 17:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 18:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 19:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 20:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 21:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 22:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 23:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 24:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 25:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 26:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 27:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 28:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 29:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;
		case 30:
			savingPreferences(position + "");
			fragment = new VietBaoFragment();
			break;

		default:
			savingPreferences(0 + "");
			fragment = new VietBaoFragment();
			break;
		}

		// Every switch branch creates a fragment, so this block always runs. The fragment is
		// committed first, then the row is checked and scrolled into view, the title is set and
		// the drawer closes.
		if (fragment != null) {
			android.app.FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
			mDrawerList.setItemChecked(position, true);
			mDrawerList.setSelection(position);
			setTitle(navMenuTitles[position]);
			mDrawerLayout.closeDrawer(mDrawerPane);
		}
	}

	/**
	 * The position passed in is the tapped row's index in mNavItems, which displayView uses both
	 * as the preference value and as the title index.
	 */
	private class SlideMenuClickListener implements
            ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {
			displayView(position);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Called after state restore so the drawer indicator matches whether the drawer is open or
		// closed.
		mDrawerToggle.syncState();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Each call overwrites key "user" in the private "vitri" file. commit() writes synchronously,
	 * so the value is stored before displayView goes on to build the fragment.
	 */
	public void savingPreferences(String value) {
		SharedPreferences pre = this.getSharedPreferences("vitri", MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putString("user", value);
		editor.commit();
	}

}
