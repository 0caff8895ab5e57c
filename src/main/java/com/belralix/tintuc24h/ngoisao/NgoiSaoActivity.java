/*
 * Hosts a navigation drawer of twenty section titles over one fragment container. Choosing a row
 * writes its index to a private preference and replaces the container with a new NgoiSaoFragment.
 * It then checks that row, sets the activity title and closes the drawer. The first row is shown
 * only on a fresh start, because after recreation the fragment manager brings back the fragment
 * already there. An ActionBarDrawerToggle links the home button to the drawer and restores the
 * title when the drawer closes; it is synced in onPostCreate and told of configuration changes.
 */
package com.belralix.tintuc24h.ngoisao;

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

public class NgoiSaoActivity extends AppCompatActivity {

    /**
     * Drawer rows are kept in navMenuTitles order, so a row position is also a title index.
     */
    ArrayList<Nav24h> mNavItems = new ArrayList<Nav24h>();
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private RelativeLayout mDrawerPane;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Twenty titles, indexed 0 to 19; displayView uses the same index both for its switch case and
     * for setTitle.
     */
    private String[] navMenuTitles = { "Hậu Trường", "Bên Lề", "Thời Cuộc",
            "Phong Cách", "Thư Giãn", "Cười", "Showbiz Việt", "Châu Á", "Hollywood",
            "Khỏe Đẹp", "24H","Chuyện Lạ","Hình Sự","Thương Trường","Thời Trang","Làm đẹp",
            "Chơi Blog","Miss","Cẩm Nang","Chia Sẻ"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao24);
        new RandomAnimation(this).start();
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mDrawerList = findViewById(R.id.navList);
        mDrawerPane = findViewById(R.id.drawerPane);
        // Every row gets the same arrow icon; only the title differs.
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
        Nav24hAdapter adapter = new Nav24hAdapter(this, mNavItems);
        mDrawerList.setAdapter(adapter);
        // Shows the home button, which the toggle below turns into the drawer control.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The two string resources are the accessibility descriptions for opening and closing the
        // drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.hello_world, R.string.hello_world) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                // Restores the title that displayView set through setTitle.
                getSupportActionBar().setTitle(getTitle());
                // Rebuilds the options menu so that it matches the drawer's new state.
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                invalidateOptionsMenu();
            }
        };

        // The toggle listens to the drawer opening and closing, so it can update the home icon and
        // run the callbacks above.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Runs only on a fresh start; on recreation the fragment manager restores the fragment
        // already in frame_container.
        if (savedInstanceState == null) {
            displayView(0);

        }
        // Set after the first displayView call, so the initial selection is made in code and not
        // by a tap.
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
        // Handle action bar item clicks here.
        if (mDrawerToggle.onOptionsItemSelected(item))
        {
            // A home press goes to the toggle, which opens or closes the drawer, and handling
            // stops here.
            return true;
        }
        NgoiSaoFragment fragment = null;
        FragmentManager fragmentManager = getFragmentManager();
        switch (item.getItemId()) {
            case R.id.action_reload:
                // Reload builds a new fragment without writing the preference, so the last chosen
                // index still stands.
                fragment =new NgoiSaoFragment();
                break;
            default:
                break;
        }

        if (fragment != null) {
            // Custom slide animations apply only to this reload; drawer selections in displayView
            // replace the fragment without them.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.animator.slide_in,R.animator.exit_anim)
                    .replace(R.id.frame_container, fragment)
                    .commit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cases 0 to 19 all do the same two steps: save the index as a string, then create a
     * NgoiSaoFragment with no arguments. The sections differ only in the saved value. For example,
     * tapping the row at position 5 saves "5" and sets the title to navMenuTitles[5].
     */
    private void displayView(int position) {
        NgoiSaoFragment fragment=null;
        switch (position) {
            case 0:
                // commit writes synchronously, so the index is stored before the fragment is
                // created and its transaction is queued.
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 1:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 2:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();

                break;
            case 3:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 4:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 5:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 6:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 7:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 8:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 9:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();

                break;
            case 10:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 11:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 12:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 13:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 14:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 15:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 16:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 17:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;
            case 18:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();

                break;
            case 19:
                savingPreferences(position+"");

                fragment=new NgoiSaoFragment();
                break;

            default:
                // Any position outside 0 to 19 saves "0".
                savingPreferences("0");
                fragment=new NgoiSaoFragment();
                break;
        }
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            // Replaces whatever fragment is in frame_container; the transaction commit is
            // asynchronous, so the new fragment starts after this method returns.
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment).commit();

            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            mDrawerList.setSelection(position);
            // onDrawerClosed later puts this title back in the action bar.
            setTitle(navMenuTitles[position]);
            mDrawerLayout.closeDrawer(mDrawerPane);
        }
    }

    /**
     * Passes the tapped row's position straight to displayView.
     */
    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // display view for selected nav drawer item
            displayView(position);

        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Sync the toggle state after onRestoreInstanceState has occurred.
        super.onPostCreate(savedInstanceState);
        // Matches the home icon to the drawer's open or closed state once restoration is done.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration so that the toggle can update its icon.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Stores value under key "user" in the private preference file "vitri"; each call overwrites
     * the previous index.
     */
    public void savingPreferences(String value)
    {
        //Tạo đối tượng getSharedPreferences
        SharedPreferences pre=getSharedPreferences("vitri", MODE_PRIVATE);
        //Tạo đối tượng Editor để lưu thay đổi
        SharedPreferences.Editor editor=pre.edit();
        editor.putString("user", value);
        //chấp nhận lưu xuống file
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        // Sets the enter and exit animations for leaving through the back button.
        overridePendingTransition(R.animator.enter_anim,R.animator.exit_anim);
        super.onBackPressed();
    }
}
