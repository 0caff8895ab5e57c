/*
 * Shows a news screen with a navigation drawer that lists the twenty category titles in
 * navMenuTitles. Choosing a category stores its index in shared preferences, swaps a new
 * Bao24Fragment into frame_container and sets the title. Every position creates the fragment the
 * same way, so the stored index is the only thing that differs between categories.
 * ActionBarDrawerToggle ties the action bar home button to the drawer. It is synced in
 * onPostCreate and told about configuration changes. The reload menu item swaps in another new
 * fragment with a slide animation.
 */
package com.belralix.tintuc24h.activity;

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
import com.belralix.tintuc24h.anim.RandomAnimation;

import java.util.ArrayList;

public class Bao24Activity  extends AppCompatActivity {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    private RelativeLayout mDrawerPane;

    /**
     * Titles in drawer order. A title's index is the position passed to displayView and the value
     * saved to preferences, so reordering or inserting entries changes which stored index stands
     * for which category.
     */
    private String[] navMenuTitles = {"TIN TỨC TRONG NGÀY", "Bóng Đá", "An Ninh - Hình Sự",
            "Thời Trang", "Thời Trang Hi-tech", "Tài Chính - Bất Động Sản", "Ẩm Thực", "Làm Đẹp",
            "Phim", "Giáo Dục - Du Học", "Bạn Trẻ Cuộc Sống", "Ca Nhạc - MTV", "Thể Thao", "Phi Thường - Kỳ Quặc",
            "Công Nghệ Thông Tin", "Ô Tô - Xe Máy", "Thị Trường - Tiêu Dùng", "Du Lịch", "Sức Khỏe Đời Sống","Cười 24H"};
    /**
     * Filled in onCreate with one Nav24h per title, each using the same arrow icon.
     */
    ArrayList<Nav24h> mNavItems = new ArrayList<Nav24h>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao24);
        RandomAnimation mAnim = new RandomAnimation(Bao24Activity.this);
        mAnim.start();

        mDrawerLayout = findViewById(R.id.drawerLayout);
        mDrawerList = findViewById(R.id.navList);
        mDrawerPane = findViewById(R.id.drawerPane);

        for (int i = 0; i < navMenuTitles.length; i++) {
            mNavItems.add(new Nav24h(navMenuTitles[i], R.mipmap.arrow));
        }


        Nav24hAdapter adapter = new Nav24hAdapter(
                this, mNavItems);
        mDrawerList.setAdapter(adapter);

        // enable ActionBar app icon to behave as action to toggle nav drawer
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The two string arguments are the accessibility descriptions for opening and closing the
        // drawer; both use hello_world here. Each open or close calls invalidateOptionsMenu so the
        // action bar menu is rebuilt.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.hello_world, R.string.hello_world) {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }


            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // On close the action bar title is reset to the activity title, which displayView
                // set to the chosen category.
                getSupportActionBar().setTitle(getTitle());
                invalidateOptionsMenu();
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Category 0 is shown only on a fresh start. After a recreation the fragment restored by
        // the FragmentManager stays, and displayView is not called.
        if (savedInstanceState == null) {

            // on first time display view for first nav item
            displayView(0);
        }


        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bao24, menu);


        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle consumes home button presses to open or close the drawer, so only other items
        // reach the switch below.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        Bao24Fragment bao24Fragment = null;


        // Handle action buttons

        switch (item.getItemId()) {

            // Reload creates a new fragment but saves no preference, so the index stored by the
            // last displayView call stays in effect.
            case R.id.action_reload:
                bao24Fragment = new Bao24Fragment();
                break;


            default:
                break;

        }

        if (bao24Fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().setCustomAnimations(R.animator.slide_in, R.animator.exit_anim)
                    .replace(R.id.frame_container, bao24Fragment).commit();

        }

        return super.onOptionsItemSelected(item);
    }

    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // display view for selected nav drawer item
            displayView(position);
        }
    }

    /**
     * Positions 0 to 19 each save their own index and create a new Bao24Fragment; any other
     * position saves "0". The preference is written before the fragment transaction is committed.
     */
    private void displayView(int position) {

        Bao24Fragment bao24Fragment = null;

        switch (position) {

            case 0:
                // "" + position turns the index into its string form; for example, position 3 is
                // saved as "3".
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 1:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 2:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 3:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 4:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 5:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 6:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 7:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 8:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 9:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 10:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 11:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 12:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 13:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 14:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 15:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 16:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 17:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 18:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            case 19:
                savingPreferences("" + position);
                bao24Fragment = new Bao24Fragment();
                break;

            default:
                savingPreferences("" + 0);
                bao24Fragment = new Bao24Fragment();
                break;
        }


        // Every branch of the switch assigns a fragment, so this block always runs.
        if (bao24Fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_container, bao24Fragment).commit();

            // Hightlight the selected item and close nav drawer
            mDrawerList.setItemChecked(position, true);
            mDrawerList.setSelection(position);

            // set title on action bar
            setTitle(navMenuTitles[position]);

            // close the nav drawer
            mDrawerLayout.closeDrawer(mDrawerPane);

        }

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Syncing after the state is restored lets the toggle's indicator match whether the drawer
        // is open.
        mDrawerToggle.syncState();

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle is told about configuration changes so it can update its indicator.
        mDrawerToggle.onConfigurationChanged(newConfig);

    }


    /**
     * Stores the value under the key "user" in the private "vitri" preferences file and overwrites
     * any earlier value. commit() writes synchronously, so the value is saved before the caller
     * goes on to the fragment transaction.
     */
    public void savingPreferences(String value) {

        SharedPreferences pre = getSharedPreferences("vitri",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString("user", value);
        editor.commit();

    }


    @Override
    public void onBackPressed() {
        // Sets the enter_anim/exit_anim transition, then lets the default back handling run.
        overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);
        super.onBackPressed();

    }


}
