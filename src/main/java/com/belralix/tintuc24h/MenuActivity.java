/*
 * Hosts the main screen, a ViewPager of five tab fragments linked to a TabLayout. An options menu
 * opens the about and help screens or a share chooser, and back must be pressed twice to exit. On
 * API 23 and later onCreate starts a runtime request for external storage write access through
 * BeginRuntimePermission. onRequestPermissionsResult forwards its results to that same object.
 * onCreate also starts the alarm through AlarmService and ignores any exception it throws.
 */
package com.belralix.tintuc24h;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.belralix.tintuc24h.activity.AboutActivity;
import com.belralix.tintuc24h.activity.HelpActivity;
import com.belralix.tintuc24h.alarm.AlarmService;
import com.belralix.tintuc24h.fragment.HomeFragment;
import com.belralix.tintuc24h.fragment.OtherFragment;
import com.belralix.tintuc24h.fragment.ThoiTietFragment;
import com.belralix.tintuc24h.fragment.TyGiaFragment;
import com.belralix.tintuc24h.fragment.XoSoFragment;
import com.belralix.tintuc24h.permission.AllowListener;
import com.belralix.tintuc24h.permission.BeginRuntimePermission;
import com.belralix.tintuc24h.permission.DeniedListener;
import com.belralix.tintuc24h.tab.ViewPagerAdapter;


public class MenuActivity extends AppCompatActivity {

    /**
     * Only assigned on API 23 and later. onRequestPermissionsResult checks the same version before
     * using it, so below that level it stays null and is never touched.
     */
    BeginRuntimePermission permission;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setElevation(0);
        setContentView(R.layout.activity_menu);

        viewPager = findViewById(R.id.viewpager);
        // The adapter is set before the TabLayout is linked, so setupWithViewPager can build the
        // tabs from the adapter's page titles.
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 9 identifies this request, and its result comes back through
            // onRequestPermissionsResult. The allow callback does nothing, and a denial only shows
            // a long toast.
            permission = new BeginRuntimePermission(MenuActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 9,
                    new AllowListener() {
                        @Override
                        public void onAllowListener(String permission) {
                        }
                    },
                    new DeniedListener() {
                        @Override
                        public void onDeniedListener(String permission) {
                            Toast.makeText(MenuActivity.this, "Not Allow, Có thể vài tính năng sẽ không hoạt động tốt hoặc thoát app", Toast.LENGTH_LONG).show();
                        }
                    });
            permission.startPermission();
        }


        // A failure to start the alarm is printed and ignored, so the screen still finishes
        // opening.
        try {
            new AlarmService(MenuActivity.this).startAlarm();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), "Home");
        adapter.addFragment(new XoSoFragment(), "Xổ Số");
        adapter.addFragment(new ThoiTietFragment(), "Thời tiết");
        adapter.addFragment(new TyGiaFragment(), "Tỷ giá");
        adapter.addFragment(new OtherFragment(), "Thêm ứng dụng");
        viewPager.setAdapter(adapter);
        // With a limit of 4 pages on each side and only five pages, every page stays alive while
        // another one is shown.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled case breaks out of the switch, and every item, handled or not, still
        // reaches super.onOptionsItemSelected.
        switch (item.getItemId()) {

            case R.id.action_info:
                Intent movenhatrang = new Intent(this, AboutActivity.class);
                startActivity(movenhatrang);
                break;

            case R.id.action_share:
                shareTextUrl();
                break;


            case R.id.action_help:
                Intent movetro = new Intent(this, HelpActivity.class);
                startActivity(movetro);
                break;

            // android.R.id.home is the action bar's home/up button; here it only shows a toast.
            case android.R.id.home:
                Toast.makeText(MenuActivity.this, "Ok", Toast.LENGTH_LONG).show();
                break;

        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Shares a fixed plain-text message through a system chooser.
     * FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET makes the chosen app's activity get dropped if this task
     * is later reset.
     */
    private void shareTextUrl() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, "Tiêu Đề");
        share.putExtra(Intent.EXTRA_TEXT, "Phần mềm đọc báo android này hay nhất mà mình từng dùng \n" +
                " https://play.google.com/store/apps/details?id=com.belralix.tintuc24h");

        startActivity(Intent.createChooser(share, "Chia sẻ..."));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means there has
     * been none yet.
     */
    long back_pressed = 0;

    @Override
    public void onBackPressed() {
        diaLogExit();
    }

    /**
     * Results go to the permission helper before super is called, and only on API 23 and later,
     * where the helper exists.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Exits only when back is pressed twice within 2000 ms. For example, a first press at t=10000
     * stores 10000. A second press at 11500 gives 12000 > 11500 and calls super.onBackPressed(). A
     * second press at 12500 instead shows the toast again and restarts the window from 12500.
     */
    public void diaLogExit() {

        if (back_pressed + 2000 > System.currentTimeMillis()) super.onBackPressed();
        else {
            Toast.makeText(getBaseContext(), "Back again to exit", Toast.LENGTH_SHORT).show();
            back_pressed = System.currentTimeMillis();
        }

    }

}
