/*
 * Hosts a news screen with a side drawer of 38 section titles and a content frame that always
 * holds a DantriFragment. onCreate builds the drawer rows from navMenuTitles, wires an
 * ActionBarDrawerToggle to the action bar, and shows position 0 on a fresh start. Picking a drawer
 * row goes through SlideMenuClickListener to displayView. displayView saves the row position as a
 * string under "user" in the "vitri" preferences, swaps in a new fragment, marks the row, sets the
 * title and closes the drawer. The reload menu action swaps in a new fragment without touching the
 * saved position.
 */
package com.belralix.tintuc24h.dantri;

import android.app.Fragment;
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

public class DanTriActivity extends AppCompatActivity {
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Indices here must match drawer row positions, because displayView calls
     * setTitle(navMenuTitles[position]) with the clicked position.
     */
    private String[] navMenuTitles;
    private RelativeLayout mDrawerPane;
    /**
     * Filled once in onCreate; row n of the drawer shows navMenuTitles[n].
     */
    ArrayList<Nav24h> mNavItems = new ArrayList<Nav24h>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao24);

        RandomAnimation ran = new RandomAnimation(DanTriActivity.this);
        ran.start();

        // 38 titles, indices 0 to 37; displayView has one case per index, so adding a title also
        // needs a new row below and a new case there.
        navMenuTitles = new String[]{"Trang Chủ Dân Trí", "Xã Hội",
                "Chính Trị", "Thế Giới", "Đời Sống", "Phóng Sự Ký Sự", "Giao Thông",
                "Môi Trường", "Thể Thao", "Giáo Dục Khuyến Học", "Khoa Học",
                "Tấm Lòng Nhân Ái", "Kinh Doanh",
                "Nhà Đất", "Giá Cả", "Văn Hóa", "Du Lịch Khám Phá",
                "Điện Ảnh", "Giải Trí", "Pháp Luật", "Nhịp Sống Trẻ", "Sức Khỏe",
                "Kiến Thức Giới Tính", "Làm Đẹp", "Sức Mạnh Số",
                "Máy Tính Di Động", "Thủ Thuật", "Ô Tô - Xe Máy",
                "Giá Xe", "Diễn Đàn Bạn Đọc", "Tư Vấn Pháp Luật",
                "Góc Ảnh", "Tình Yêu - Giới Tính",
                "Việc Làm", "Chuyện lạ", "Diễn Đàn", "Giáo Dục", "Blog"};
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mDrawerList = findViewById(R.id.navList);
        mDrawerPane = findViewById(R.id.drawerPane);
        // Rows are added in array order with the same arrow icon, so the list position of each row
        // equals its title's array index, e.g. row 3 shows navMenuTitles[3].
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
        Nav24hAdapter adapter = new Nav24hAdapter(DanTriActivity.this, mNavItems);
        mDrawerList.setAdapter(adapter);
        // Shows the home icon so that taps on it reach onOptionsItemSelected, where the drawer
        // toggle handles them.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //Drawer Toggle Object Made
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.hello_world, R.string.hello_world) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Makes the framework call onCreateOptionsMenu again so the action bar menu is
                // rebuilt for the open drawer.
                invalidateOptionsMenu();
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Restores the action bar title to the activity title that displayView last set.
                getSupportActionBar().setTitle(getTitle());
                invalidateOptionsMenu();
            }
        };
        // Registers the toggle so the home indicator follows the drawer as it slides open or shut.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Only on a fresh start; after a recreation the FragmentManager restores the existing
        // fragment, and replacing it again would discard that restored state.
        if(savedInstanceState==null){
            displayView(0);
        }
        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dan_tri, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes home-icon taps first and opens or closes the drawer; in that case no
        // fragment is replaced.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        Fragment fragment = null;
        // Only action_reload builds a fragment; any other item leaves fragment null and skips the
        // replace.
        switch (item.getItemId()) {

            case R.id.action_reload:
                fragment = new DantriFragment();
                break;
        }

        // Replacing with a fresh DantriFragment discards the current one, so the content is built
        // again from scratch.
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment).commit();
        }

        // Reached after a reload as well, so the return value comes from the superclass rather
        // than signalling that the item was handled here.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Each case from 0 to 37 does the same two steps: it saves the position as text and creates a
     * new DantriFragment. For example, position 5 saves "5", and the title becomes
     * navMenuTitles[5].
     */
    private void displayView(int position) {
        DantriFragment fragment = null;
        switch (position) {
            case 0:
                // The empty-string concatenation turns the int into its decimal text, e.g. 12
                // becomes "12". This overwrites whatever position was stored before.
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 1:
                savingPreferences("" + position);
                fragment = new DantriFragment();
                break;
            case 2:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 3:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 4:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 5:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 6:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 7:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 8:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 9:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 10:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 11:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 12:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 13:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 14:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 15:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 16:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 17:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 18:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 19:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 20:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 21:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 22:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 23:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 24:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 25:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 26:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 27:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 28:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 29:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 30:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 31:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 32:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 33:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 34:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 35:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 36:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            case 37:
                savingPreferences(""+position);
                fragment = new DantriFragment();
                break;
            // Any position outside 0 to 37 stores "0" instead of its own number.
            default:
                savingPreferences("0");
                fragment = new DantriFragment();
                break;
        }

        // Every branch above assigns a fragment, so this block runs on each call.
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment).commit();

            // The checked state highlights the chosen row, and setSelection scrolls the list so
            // that the row is visible.
            mDrawerList.setItemChecked(position, true);
            mDrawerList.setSelection(position);
            setTitle(navMenuTitles[position]);
            // Closes the drawer pane, which is the drawer view holding the list, rather than the
            // list itself.
            mDrawerLayout.closeDrawer(mDrawerPane);
        }
    }
    /**
     * Passes the clicked row's position straight to displayView; the position equals the title
     * index because rows were added in array order.
     */
    private class SlideMenuClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            displayView(position);

        }

    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onRestoreInstanceState, so the indicator matches the drawer's restored open
        // or closed state.
        mDrawerToggle.syncState();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the toggle can refresh its indicator for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Stores value under key "user" in the private "vitri" preferences, replacing any earlier value.
     * commit() writes synchronously on the calling thread.
     */
    public void savingPreferences(String value) {
        // Each call replaces the previous value, so only the most recent position is kept;
        // choosing row 3 and then row 7 leaves "7".
        SharedPreferences pre = getSharedPreferences
                ("vitri", MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString("user", value);
        editor.commit();
    }
}
