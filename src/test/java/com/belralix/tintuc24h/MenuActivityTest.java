/*
 * Checks MenuActivity as a user meets it, built through Screens.menu with the sites server started
 * by the shared @Before. The tests cover the start (tabs, storage permission request, daily
 * alarm), the back key and the About, Share and Help menu items. They also cover each Home grid
 * cell, the pages behind the tabs and the notifications the morning alarm posts. Tab pages are
 * reached through the pager adapter by position. Screens opened by a tap are read back with
 * getNextStartedActivity and built with Screens.start. Pages that load feeds in the background are
 * polled through waitFor until their adapters are set.
 */
package com.belralix.tintuc24h;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belralix.tintuc24h.activity.AboutActivity;
import com.belralix.tintuc24h.activity.Bao24Activity;
import com.belralix.tintuc24h.activity.HelpActivity;
import com.belralix.tintuc24h.activity.TechRadarActivity;
import com.belralix.tintuc24h.afamily.AFamilyActivity;
import com.belralix.tintuc24h.cafebiz.CafebizActivity;
import com.belralix.tintuc24h.cafef.CafefActivity;
import com.belralix.tintuc24h.dantri.DanTriActivity;
import com.belralix.tintuc24h.eva.EvaActivity;
import com.belralix.tintuc24h.genk.GenkActivity;
import com.belralix.tintuc24h.news.NewsActivity;
import com.belralix.tintuc24h.ngoisao.NgoiSaoActivity;
import com.belralix.tintuc24h.suckhoe.BacSiActivity;
import com.belralix.tintuc24h.tienphong.TienPhongActivity;
import com.belralix.tintuc24h.vietbao.VietBaoActivity;
import com.belralix.tintuc24h.vietnamnet.VNnetActivity;
import com.belralix.tintuc24h.xoso.ShowXoSoActivity;
import com.belralix.tintuc24h.xoso.XoSoActivity;
import com.belralix.tintuc24h.zing.ZingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import sites.Sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: its start, menu and tabs, and the daily reminder it schedules.
 */
public class MenuActivityTest extends Screens {

    /**
     * The page view is non-null only if getItem returns a fragment whose view already exists, so
     * the menu must be fully set up first. Position 1 is the lottery page, 2 weather, 3 rates, 4
     * other apps.
     */
    static View page(MenuActivity menu, int position) {
        ViewPager pager = menu.findViewById(R.id.viewpager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /**
     * Waits until the weather and rate tabs show what their feeds gave.
     */
    static void waitForFeeds(final RecyclerView forecast, final ListView rates) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only checks that both adapters are set, not what they hold. waitFor idles the
                // main looper every 20 ms and fails with "timed out" after 10 s.
                return forecast.getAdapter() != null && rates.getAdapter() != null;
            }
        });
    }

    @Test
    public void startShowsTabsAsksForStorageAndSchedulesTheMorningAlarm() {
        MenuActivity menu = menu();
        TabLayout tabs = menu.findViewById(R.id.tablayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Xổ Số", tabs.getTabAt(1).getText());
        assertEquals("Thêm ứng dụng", tabs.getTabAt(4).getText());

        // The storage permission is requested during setup. Only the first requested permission is
        // checked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        // A denial is fed back with request code 9, and the screen must answer with a toast
        // starting "Not Allow".
        menu.onRequestPermissionsResult(9, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not Allow"));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) menu.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The alarm repeats daily.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger must fall at 7 and lie in the future. At 09:00 it is tomorrow at 07:00; at
        // 06:00 it is today at 07:00.
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
    }

    @Test
    public void backExitsOnlyWhenPressedTwice() {
        MenuActivity menu = menu();
        // The first press only shows a toast and leaves the screen open; the second finishes it.
        menu.onBackPressed();
        assertEquals("Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aboutMailsFeedbackThroughAChooserOrSaysThereIsNoMailApp() throws Exception {
        MenuActivity menu = menu();
        shadowOf(menu).clickMenuItem(R.id.action_info);
        AboutActivity about = start(shadowOf(menu).getNextStartedActivity());
        ((EditText) about.findViewById(R.id.ettieude)).setText("Lỗi");
        // The subject is the typed title followed by "- Đọc Báo 24H", so "Lỗi" becomes "Lỗi- Đọc
        // Báo 24H".
        about.findViewById(R.id.btgui321).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Lỗi- Đọc Báo 24H", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // With activity checking on, startActivity throws when nothing resolves the chooser. The
        // second tap must then take the no-mail-app branch and show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.findViewById(R.id.btgui321).performClick();
        assertEquals("Thiết bị của bạn không hỗ trợ.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheAppsStoreLink() {
        MenuActivity menu = menu();
        shadowOf(menu).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must carry the store details path with this app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.belralix.tintuc24h"));
    }

    @Test
    public void helpAnswersTheTappedQuestion() throws Exception {
        MenuActivity menu = menu();
        shadowOf(menu).clickMenuItem(R.id.action_help);
        HelpActivity help = start(shadowOf(menu).getNextStartedActivity());
        ListView questions = help.findViewById(R.id.lis);
        // Taps the third question (position 2, id 2).
        questions.performItemClick(null, 2, 2);
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(answer.isShowing());
        TextView message = answer.findViewById(android.R.id.message);
        // The answer is shown in an AlertDialog, and its text is read from the dialog's message
        // view.
        assertTrue(message.getText().toString().startsWith("Ứng dụng hiện nay chưa thể xem được video"));
    }

    @Test
    public void homeGridOpensEachSource() {
        // Grid order, one class per cell. Bao24Activity is opened from both position 0 and
        // position 8.
        Class<?>[] screens = {Bao24Activity.class, NewsActivity.class, VNnetActivity.class, VietBaoActivity.class,
                BacSiActivity.class, GenkActivity.class, DanTriActivity.class, NgoiSaoActivity.class,
                Bao24Activity.class, TienPhongActivity.class, EvaActivity.class, CafebizActivity.class,
                CafefActivity.class, AFamilyActivity.class, ZingActivity.class, TechRadarActivity.class};
        MenuActivity menu = menu();
        android.widget.GridView grid = (android.widget.GridView) menu.findViewById(R.id.gridView);
        // The count must match the array length, so that every cell gets checked.
        assertEquals(16, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            // getNextStartedActivity consumes each intent, so each assertion sees only the screen
            // the matching click opened.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void xoSoTabOpensTheLotteryResults() throws Exception {
        MenuActivity menu = menu();
        ((ViewGroup) page(menu, 1)).getChildAt(0).performClick();
        XoSoActivity lottery = start(shadowOf(menu).getNextStartedActivity());
        assertEquals("Miền Bắc", lottery.getTitle());
        ListView drawer = lottery.findViewById(R.id.navList);
        // Drawer positions 13 and 35 must hold these province names.
        assertEquals("Đồng Nai", text(drawer, 13, R.id.title));
        assertEquals("Trà Vinh", text(drawer, 35, R.id.title));
        // cards waits until the results list gets its adapter from the background load.
        ListView results = cards(lottery, R.id.listVi);
        assertEquals("KQXS Miền Bắc ngày 16/12", text(results, 0, R.id.tv_nature));

        // The tapped card's intent is passed to Screens.start unchanged, so the result screen
        // receives whatever extras the card put on it.
        Intent show = tap(lottery, results, 0);
        assertEquals(ShowXoSoActivity.class.getName(), show.getComponent().getClassName());
        ShowXoSoActivity result = start(show);
        assertEquals("ĐB: 12345 G1: 67890", ((TextView) result.findViewById(R.id.tnoidung)).getText().toString());
    }

    @Test
    public void weatherAndRateTabsShowTheirFeeds() throws Exception {
        MenuActivity menu = menu();
        // The roots of pages 2 and 3 are cast directly: the weather page must be a RecyclerView,
        // the rates page a ListView.
        RecyclerView forecast = (RecyclerView) page(menu, 2);
        ListView rates = (ListView) page(menu, 3);
        waitForFeeds(forecast, rates);
        assertEquals(2, forecast.getAdapter().getItemCount());
        // Creating and binding a holder by hand with view type 0 renders the first day without
        // laying out the RecyclerView.
        RecyclerView.ViewHolder day = forecast.getAdapter().createViewHolder(forecast, 0);
        forecast.getAdapter().bindViewHolder(day, 0);
        assertEquals("Thu 26/5/2016", ((TextView) day.itemView.findViewById(R.id.day)).getText().toString());
        assertEquals("26°C", ((TextView) day.itemView.findViewById(R.id.low)).getText().toString());
        assertEquals("33°C", ((TextView) day.itemView.findViewById(R.id.high)).getText().toString());
        assertEquals("Ít mây", ((TextView) day.itemView.findViewById(R.id.text1)).getText().toString());

        assertEquals(2, rates.getAdapter().getCount());
        // A fresh row for position 0 must be the USD entry, with its code, name and three rate
        // fields.
        View usd = rates.getAdapter().getView(0, null, rates);
        assertEquals("USD", ((TextView) usd.findViewById(R.id.tvKyhieu)).getText().toString());
        assertEquals("US DOLLAR", ((TextView) usd.findViewById(R.id.tvTen)).getText().toString());
        assertEquals("25,130.00", ((TextView) usd.findViewById(R.id.tvMua)).getText().toString());
        assertEquals("25,160.00", ((TextView) usd.findViewById(R.id.tvChuyendoi)).getText().toString());
        assertEquals("25,490.00", ((TextView) usd.findViewById(R.id.tvBan)).getText().toString());
    }

    @Test
    public void weatherAndRateTabsSayWhenTheirFeedsGiveNothing() throws Exception {
        // Started on the none directory after @Before has already started it on the full one. The
        // test expects both feeds to give nothing.
        Sites.start(new File("src/test/resources/sites/none"));
        MenuActivity menu = menu();
        RecyclerView forecast = (RecyclerView) page(menu, 2);
        ListView rates = (ListView) page(menu, 3);
        waitForFeeds(forecast, rates);
        // Exactly two toasts: one from each tab. waitForFeeds still returns, since both adapters
        // are set even when empty.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(DrawerSourcesTest.MAINTENANCE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherAppsOpenTheirStorePagesOrTheWebPageWithoutAStore() {
        // Thirteen buttons, each opening a market: details address by default.
        int[] buttons = {R.id.btTiengAnh, R.id.btBao, R.id.btBus, R.id.btBe, R.id.btIQ, R.id.btKidsEnglish,
                R.id.btKidsNumber, R.id.btKidsMath, R.id.btBrain, R.id.btBom, R.id.btJackal, R.id.btTank, R.id.btRush};
        MenuActivity menu = menu();
        View apps = page(menu, 4);
        for (int id : buttons) {
            apps.findViewById(id).performClick();
            // Each intent is consumed as it is checked, so a button that starts nothing would fail
            // here.
            assertTrue(shadowOf(menu).getNextStartedActivity().getData().toString().startsWith("market://details?id="));
        }

        String web = "https://play.google.com/store/apps/details?id=com.examplestudio.docbao";
        // Only the web store address gets a resolver. With activity checking on, the market:
        // intent then fails to resolve, and the button must fall back to the web page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        apps.findViewById(R.id.btBao).performClick();
        assertEquals(web, shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void morningAlarmNotifiesEverySecondTimeOrEveryTimeWhenAsked() throws Exception {
        MenuActivity menu = menu();
        AlarmManager alarms = (AlarmManager) menu.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the alarm's PendingIntent delivers it as the system would at trigger time.
        // Idling the looper then runs whatever handles it.
        PendingIntent morning = shadowOf(alarms).getNextScheduledAlarm().operation;
        morning.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The first delivery posts nothing and the second posts one: a notification on every
        // second delivery.
        assertEquals(0, shadowOf(notifications).size());
        morning.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Thói quen đọc báo buổi sáng.", shadowOf(shown.get(0)).getContentText());

        notifications.cancelAll();
        // With the "noti" preference set to "1", the third delivery, which every-second counting
        // would skip, must post a notification. After cancelAll, a count of 1 shows the preference
        // took effect.
        menu.getSharedPreferences("noti", Activity.MODE_PRIVATE).edit().putString("noti", "1").commit();
        morning.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());
    }
}
