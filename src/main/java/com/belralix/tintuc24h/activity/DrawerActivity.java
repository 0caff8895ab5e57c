/*
 * Base class for a source screen whose drawer lists the section titles given by the subclass
 * constructor. onCreate builds the drawer from those titles, wires the action-bar toggle and, on a
 * fresh start, shows section 0. Each pick goes through displayView, which saves the position as a
 * string under "vitri"/"user" before creating a new fragment from newFragment, so the fragment can
 * read which feed to load. The reload menu item replaces the fragment without changing the saved
 * position, and onPostCreate and onConfigurationChanged keep the toggle in step.
 */
package com.belralix.tintuc24h.activity;

import android.app.Fragment;
import android.app.FragmentManager;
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
import com.belralix.tintuc24h.share.SharePrefer;

import java.util.ArrayList;

/**
 * A source screen with a drawer of section titles, as Bao24Activity has. Picking a title saves its
 * index under "vitri"/"user" and shows a new list fragment, which reads that index, in
 * frame_container.
 */
public abstract class DrawerActivity extends AppCompatActivity {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private RelativeLayout mDrawerPane;

    /**
     * One title per entry of the fragment's LinkArr, in its order.
     */
    private String[] navMenuTitles;
    /**
     * Filled once in onCreate with one entry per title, all using the same arrow icon, so list
     * positions match navMenuTitles.
     */
    ArrayList<Nav24h> mNavItems = new ArrayList<Nav24h>();

    /**
     * The array needs at least one title, because onCreate shows position 0 on a first start.
     */
    protected DrawerActivity(String[] navMenuTitles) {
        this.navMenuTitles = navMenuTitles;
    }

    /**
     * A new list fragment of the source.
     */
    protected abstract Fragment newFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao24);
        new RandomAnimation(this).start();

        mDrawerLayout = findViewById(R.id.drawerLayout);
        mDrawerList = findViewById(R.id.navList);
        mDrawerPane = findViewById(R.id.drawerPane);

        for (int i = 0; i < navMenuTitles.length; i++) {
            mNavItems.add(new Nav24h(navMenuTitles[i], R.mipmap.arrow));
        }
        mDrawerList.setAdapter(new Nav24hAdapter(this, mNavItems));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The two string arguments are the accessibility descriptions for opening and closing the
        // drawer. The overrides refresh the options menu on each change and restore the activity
        // title when the drawer closes.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.hello_world, R.string.hello_world) {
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

        // Runs only on a first creation. After a restore, the fragment manager brings back the
        // previous fragment, and showing section 0 again would replace it.
        if (savedInstanceState == null) {
            displayView(0);
        }
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                displayView(position);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bao24, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home icon to open or close the drawer, so those taps
        // never reach the reload check.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Reload shows a new fragment of the saved section.
        if (item.getItemId() == R.id.action_reload) {
            getFragmentManager().beginTransaction().replace(R.id.frame_container, newFragment()).commit();
        }
        return super.onOptionsItemSelected(item);
    }

    private void displayView(int position) {
        // Saved before the fragment is created, because the fragment reads this value when its
        // view is made. For example, position 3 is stored as "3".
        new SharePrefer(this).savingPreferences("vitri", "user", "" + position);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.frame_container, newFragment()).commit();

        mDrawerList.setItemChecked(position, true);
        mDrawerList.setSelection(position);
        setTitle(navMenuTitles[position]);
        mDrawerLayout.closeDrawer(mDrawerPane);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
}
