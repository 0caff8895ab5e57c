/*
 * Robolectric tests that drive the article screens and the single-feed lists the way a user would.
 * A test writes feed or page bodies into a temporary folder through serve and opens a screen,
 * either with the intent a card builds or from a Home cell. It then checks the web view, the menu
 * actions, ad timing, card ages, and the offline, empty and mid-load cases. The mid-load tests
 * take a paused executor from holdLoads, tear the screen down, then run the queued loads and idle
 * the main looper to see what still reaches the views.
 */
package com.belralix.tintuc24h;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belralix.tintuc24h.activity.Bao24Activity;
import com.belralix.tintuc24h.activity.Show24hActivity;
import com.belralix.tintuc24h.cafebiz.CafebizActivity;
import com.belralix.tintuc24h.cafebiz.ShowCafebizActivity;
import com.belralix.tintuc24h.cafef.CafefActivity;
import com.belralix.tintuc24h.cafef.ShowCafefActivity;
import com.belralix.tintuc24h.dantri.DanTriActivity;
import com.belralix.tintuc24h.dantri.ShowDanTriActivity;
import com.belralix.tintuc24h.eva.EvaActivity;
import com.belralix.tintuc24h.genk.GenkActivity;
import com.belralix.tintuc24h.genk.ShowGenkActivity;
import com.belralix.tintuc24h.news.NewsActivity;
import com.belralix.tintuc24h.news.ShowExpressActivity;
import com.belralix.tintuc24h.ngoisao.ShowNgoiSaoActivity;
import com.belralix.tintuc24h.tienphong.ShowTienPhongActivity;
import com.belralix.tintuc24h.tienphong.TienPhongActivity;
import com.belralix.tintuc24h.vietnamnet.ShowVnNetActivity;
import com.belralix.tintuc24h.xoso.XoSoActivity;
import com.belralix.tintuc24h.zing.ShowZingActivity;
import com.belralix.tintuc24h.zing.ZingActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import sites.Sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the article screens do, and the rules under the one-feed lists, through the screens the app
 * opens.
 */
public class ArticleScreenTest extends Screens {

    /**
     * Serves both as the link extra the article screens get and as the address whose body the menu
     * test replaces.
     */
    static final String ARTICLE = "https://eva.vn/lam-me/an-dam.html";
    /**
     * Home cell 10 opens EvaActivity, whose list reads this feed, so serving a body here sets the
     * cards of openFromHome(10).
     */
    static final String EVA_FEED = "https://eva.vn/rss/trang-chu.rss";

    /**
     * JUnit makes a new empty folder before each test and deletes it afterwards, so bodies served
     * in one test never reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Serves body at address from the temporary folder, and from now on only what it holds.
     */
    void serve(String address, String body) throws Exception {
        // Dropping the scheme turns host and path into the file's location: host h with path
        // /a/b.html becomes h/a/b.html under the root.
        File file = new File(folder.getRoot(), address.replaceFirst("^https?://", ""));
        // Creates the host and path directories, doing nothing when they exist, so serving an
        // address again just overwrites its file.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes("UTF-8"));
        // Sites restarts on the whole folder after each write, so addresses served earlier stay
        // available alongside the new one.
        Sites.start(folder.getRoot());
    }

    /**
     * The intent a list's card builds for its article.
     */
    static Intent article(Class<?> screen, String link) {
        // Only the link extra varies. tieu and thoigian get fixed sample values in the places a
        // card fills with its title and age.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("link", link).putExtra("tieu", "Bé ăn dặm").putExtra("thoigian", "5 phút trước");
    }

    static ShadowWebView web(Activity screen) {
        // webV is the web view the article screens show in. Its shadow records the last loadUrl
        // address and the last loadDataWithBaseURL call for the checks.
        return shadowOf((WebView) screen.findViewById(R.id.webV));
    }

    static String feed(String... items) {
        // With no items this is a channel holding only a title, the empty feed that
        // emptyFeedShowsMaintenanceToast uses.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>Eva</title>"
                + String.join("", items) + "</channel></rss>";
    }

    static String item(String title, String pubDate) {
        // The link comes from the title, so title a gives a link ending in a.html. Every item
        // shares the description Mô tả, which the Zing and lottery checks look for.
        return "<item><title>" + title + "</title><link>https://eva.vn/" + title + ".html</link><pubDate>"
                + pubDate + "</pubDate><description>Mô tả</description></item>";
    }

    /**
     * An RSS pubDate for minutes before now, in the default time zone.
     */
    static String minutesAgo(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, -minutes);
        // Locale.US keeps day and month names English whatever the device locale, and Z writes a
        // numeric zone offset. At 10:20, an argument of 5 gives today's 10:15.
        return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(c.getTime());
    }

    @Test
    public void menuCopiesSharesOpensAndReloadsTheArticle() throws Exception {
        // The body keeps its text in the div_news_content block, so the first check sees this
        // version.
        serve(ARTICLE, "<div id=\"div_news_content\"><p>Bản đầu của bài viết về ăn dặm.</p></div>");
        Activity screen = start(article(Show24hActivity.class, ARTICLE));
        assertTrue(shown(screen).contains("Bản đầu"));
        ShadowActivity menu = shadowOf(screen);

        menu.clickMenuItem(R.id.action_copy);
        // Copy must put the link itself on the clipboard and confirm it with a toast.
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ARTICLE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Đã copy link bài viết này.", ShadowToast.getTextOfLatestToast());

        menu.clickMenuItem(R.id.action_share);
        // Share starts a chooser that wraps a send intent whose text is the article link, the same
        // shape ShareData.shareLink builds.
        Intent chooser = menu.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ARTICLE, send.getStringExtra(Intent.EXTRA_TEXT));

        // Nothing has been loaded by address yet, because the article reached the web view as
        // data. Only action_go calls loadUrl with the link.
        assertNull(web(screen).getLastLoadedUrl());
        menu.clickMenuItem(R.id.action_go);
        assertEquals(ARTICLE, web(screen).getLastLoadedUrl());

        // Serving changed text at the same address shows that reload fetches the page again
        // instead of reusing the first copy.
        serve(ARTICLE, "<div id=\"div_news_content\"><p>Bản sửa của bài viết về ăn dặm.</p></div>");
        menu.clickMenuItem(R.id.action_reload);
        // The reload finishes off the main thread, so the check waits until the loaded data holds
        // the revised text.
        waitFor(() -> web(screen).getLastLoadDataWithBaseURL().data.contains("Bản sửa"));
    }

    @Test
    public void adBannerLoadsTenSecondsAfterTheArticleShows() throws Exception {
        Activity screen = start(article(Show24hActivity.class, ARTICLE));
        assertTrue(shown(screen).contains("Bắt đầu ăn dặm"));
        AdView ad = screen.findViewById(R.id.adView);
        // Nine simulated seconds bring no ad request and the tenth brings one, so the banner's
        // delay is over 9 seconds and at most 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(ad.getLastRequest());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(ad.getLastRequest());
    }

    @Test
    public void leavingWhileTheArticleLoadsClosesItsDialogAndStopsTheLoad() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(Show24hActivity.class, ShowCafebizActivity.class,
                ShowCafefActivity.class, ShowDanTriActivity.class, ShowGenkActivity.class, ShowExpressActivity.class,
                ShowNgoiSaoActivity.class, ShowTienPhongActivity.class, ShowVnNetActivity.class, ShowZingActivity.class)) {
            // A new paused executor for each screen keeps that screen's page load queued, so the
            // screen can be torn down while still loading.
            PausedExecutorService loads = holdLoads();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, article(screen, ARTICLE)).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Pause, stop and destroy all run with the load still queued, and by the end the
            // loading dialog must be dismissed.
            controller.pause().stop().destroy();
            assertFalse(screen.getSimpleName(), loading.isShowing());
            // Running the stale load and idling the main looper delivers its result. Neither data
            // nor an address may reach the destroyed screen's web view.
            loads.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(screen.getSimpleName(), web(controller.get()).getLastLoadDataWithBaseURL());
            assertNull(web(controller.get()).getLastLoadedUrl());
        }
    }

    @Test
    public void pageWithNothingToExtractIsShownItself() throws Exception {
        String link = "https://www.techradar.com/news/no-body";
        // With no block to extract, the screen falls back to the page itself, so what it shows
        // equals the link.
        assertEquals(link, shown(start(article(Show24hActivity.class, link))));
    }

    @Test
    public void cardsShowTheArticlesAge() throws Exception {
        // Away from a minute's end, so that the app reads the feed in the minute it was written.
        while (Calendar.getInstance().get(Calendar.SECOND) > 50) {
            Thread.sleep(200);
        }
        // By TimeUtil.getTimeAgo's rules, 5 minutes stays under 60 and reads "5 phút trước". 180
        // minutes gives 180 / 60 = 3 hours, and 2880 minutes gives 2880 / 1440 = 2 days. The
        // fourth date can't be parsed, yet its card still appears, with the age the last check
        // expects.
        serve(EVA_FEED, feed(item("a", minutesAgo(5)), item("b", minutesAgo(3 * 60)),
                item("c", minutesAgo(2 * 24 * 60)), item("d", "hôm qua")));
        ListView list = cards(openFromHome(10), R.id.list24h);
        assertEquals("5 phút trước", text(list, 0, R.id.tv_des_nature));
        assertEquals("3 giờ trước", text(list, 1, R.id.tv_des_nature));
        assertEquals("2 ngày trước", text(list, 2, R.id.tv_des_nature));
        assertEquals("1 giờ trước", text(list, 3, R.id.tv_des_nature));

        // Cafebiz and Cafef write 12-hour times: an item from the last 12 o'clock hour, 12 to 23 hours ago.
        Calendar twelve = Calendar.getInstance();
        // hours always falls between 12 and 23 and lands on a 12 or 0 o'clock hour. At 15:xx, 15 %
        // 12 + 12 = 15 steps back to today's 00:xx, written 12:xx AM. At 09:xx, 9 + 12 = 21 steps
        // back to yesterday's 12:xx PM.
        int hours = twelve.get(Calendar.HOUR_OF_DAY) % 12 + 12;
        twelve.add(Calendar.HOUR_OF_DAY, -hours);
        // The h pattern writes 12 for both midnight and noon, so only the AM or PM marker tells
        // them apart, and the expected age depends on it.
        String pubDate = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US).format(twelve.getTime());
        // Both feeds get the same two items, and Home cells 11 and 12 open the lists that read
        // them.
        serve("http://cafebiz.vn/thoi-su.rss", feed(item("e", pubDate), item("f", pubDate)));
        serve("http://cafef.vn/trang-chu.rss", feed(item("e", pubDate), item("f", pubDate)));
        // The minute matches now, so the age is whole hours, e.g. "15 giờ trước" at 15:xx.
        assertEquals(hours + " giờ trước", text(cards(openFromHome(11), R.id.listView1), 0, R.id.tv_des_nature));
        assertEquals(hours + " giờ trước", text(cards(openFromHome(12), R.id.listView1), 0, R.id.tv_des_nature));
    }

    @Test
    public void feedItemsMissingAnElementLeaveTheOtherCardsWhole() throws Exception {
        // The bare item has a title but no link, pubDate or description.
        String untitled = "<item><title>b</title></item>";
        serve("https://dantri.com.vn/trangchu.rss", feed(item("a", minutesAgo(5)), untitled));
        serve("http://cafebiz.vn/thoi-su.rss", feed(item("a", minutesAgo(5)), untitled));
        serve("http://cafef.vn/trang-chu.rss", feed(item("a", minutesAgo(5)), untitled));
        serve("https://www.tienphong.vn/rss/xa-hoi-2.rss", feed(item("a", minutesAgo(5)), untitled));
        // Cells 6, 11, 12 and 9 drop the bare item and show only card a.
        assertEquals(1, cards(openFromHome(6), R.id.list32).getAdapter().getCount());
        assertEquals(1, cards(openFromHome(11), R.id.listView1).getAdapter().getCount());
        assertEquals(1, cards(openFromHome(12), R.id.listView1).getAdapter().getCount());
        assertEquals(1, cards(openFromHome(9), R.id.listView1).getAdapter().getCount());

        // Here the bare item comes first, so the check covers a list that keeps it and still fills
        // the card after it.
        serve("https://news.zing.vn/rss/tin-moi.rss", feed(untitled, item("c", minutesAgo(5))));
        ListView list = cards(openFromHome(14), R.id.list24h);
        assertEquals(2, list.getAdapter().getCount());
        // The kept item's missing description shows as empty text, the value getValue gives for a
        // missing element.
        assertEquals("", text(list, 0, R.id.tv_mota));
        assertEquals("c", text(list, 1, R.id.tv_nature));
        assertEquals("Mô tả", text(list, 1, R.id.tv_mota));

        serve("http://xskt.com.vn/rss-feed/mien-bac-xsmb.rss", feed(untitled, item("c", minutesAgo(5))));
        // The lottery screen is built directly rather than from a Home cell, with its feed already
        // served.
        Activity lottery = Robolectric.buildActivity(XoSoActivity.class).setup().get();
        list = cards(lottery, R.id.listVi);
        assertEquals(2, list.getAdapter().getCount());
        // The lottery card's link extra holds the item's description text, here Mô tả.
        assertEquals("Mô tả", tap(lottery, list, 1).getStringExtra("link"));
    }

    @Test
    public void leavingAListWhileItsFeedLoadsShowsNothingAndCrashesNothing() throws Exception {
        // Sites runs on the still-empty folder, so no address answers the loads that run below.
        Sites.start(folder.getRoot());
        // Each row pairs a list screen with the id of its card list. The ten screens are opened
        // directly, not from Home.
        Object[][] screens = {{Bao24Activity.class, R.id.listView1}, {NewsActivity.class, R.id.list23},
                {GenkActivity.class, R.id.list32}, {DanTriActivity.class, R.id.list32},
                {TienPhongActivity.class, R.id.listView1}, {CafebizActivity.class, R.id.listView1},
                {CafefActivity.class, R.id.listView1}, {XoSoActivity.class, R.id.listVi},
                {ZingActivity.class, R.id.list24h}, {EvaActivity.class, R.id.list24h}};
        for (Object[] screen : screens) {
            PausedExecutorService loads = holdLoads();
            // setup runs create, start and resume, which starts the feed load that the paused
            // executor holds back.
            ActivityController<?> controller = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup();
            // The list is taken before teardown because the check reads it after the activity is
            // gone.
            ListView list = (ListView) ((Activity) controller.get()).findViewById((Integer) screen[1]);
            controller.pause().stop().destroy();
            loads.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            // No adapter means the late load set nothing on the destroyed screen. A throw while it
            // ran would fail the test at the idle above.
            assertNull(screen[0].toString(), list.getAdapter());
        }
    }

    @Test
    public void offlineDialogRestartsTheScreenOnceOnline() throws Exception {
        // A one-element array, because the anonymous callback can write into it but could not
        // reassign a local variable.
        final Activity[] created = new Activity[1];
        // Registered before the screen opens, so it records each activity created afterwards, with
        // the latest overwriting the slot.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Lifecycle() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                created[0] = activity;
            }
        });
        online(false);
        // Opened offline, the screen shows the dialog instead of loading, and its list stays
        // without an adapter.
        Activity screen = openFromHome(10);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bạn cần có kết nối internet thì mới đọc báo được?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(((ListView) screen.findViewById(R.id.list24h)).getAdapter());

        online(true);
        // Back online, the positive button must start a new EvaActivity rather than reload the old
        // one, and idling runs that start.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(created[0] instanceof EvaActivity);
        assertTrue(created[0] != screen);
        ListView list = cards(created[0], R.id.list24h);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bé ăn dặm đúng cách", text(list, 0, R.id.tv_nature));
    }

    @Test
    public void emptyFeedShowsMaintenanceToast() throws Exception {
        // A feed without items gives zero cards and the same maintenance toast that
        // DrawerSourcesTest expects for a broken feed.
        serve(EVA_FEED, feed());
        ListView list = cards(openFromHome(10), R.id.list24h);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(DrawerSourcesTest.MAINTENANCE, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Lifecycle callbacks that do nothing, to override one of.
     */
    static class Lifecycle implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }
}
