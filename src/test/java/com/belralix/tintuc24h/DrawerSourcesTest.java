/*
 * Robolectric tests of the news sources whose screens switch sections through a drawer. Each
 * source test opens a Home cell and checks the first section's cards. It then taps a card, checks
 * which article screen and link it opens and what that screen shows, and picks drawer row 1 to
 * check the second section. The remaining tests cover a broken feed, the offline retry, the
 * one-shot section values saved under "adu", menu reload and pull-to-refresh, the last with loads
 * held by a paused executor.
 */
package com.belralix.tintuc24h;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belralix.tintuc24h.activity.Show24hActivity;
import com.belralix.tintuc24h.cafebiz.ShowCafebizActivity;
import com.belralix.tintuc24h.cafef.ShowCafefActivity;
import com.belralix.tintuc24h.dantri.ShowDanTriActivity;
import com.belralix.tintuc24h.genk.ShowGenkActivity;
import com.belralix.tintuc24h.news.ShowExpressActivity;
import com.belralix.tintuc24h.ngoisao.ShowNgoiSaoActivity;
import com.belralix.tintuc24h.tienphong.ShowTienPhongActivity;
import com.belralix.tintuc24h.vietnamnet.ShowVnNetActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sources with a drawer of sections, opened from the Home grid.
 */
public class DrawerSourcesTest extends Screens {

    /**
     * The toast the lists show for a feed that gives no cards. ArticleScreenTest's empty-feed
     * check reuses it.
     */
    static final String MAINTENANCE = "Có vẻ như đang có bảo trì hoặc mất kết nối, vui lòng quay lại sau.";

    /**
     * Picks drawer row position and returns the list of the section's cards.
     */
    static ListView pick(Activity screen, int position, int listId) throws Exception {
        ListView drawer = screen.findViewById(R.id.navList);
        // No row view is passed and the id equals the position, so this works only while the
        // drawer's listener reads the position.
        drawer.performItemClick(null, position, position);
        return cards(screen, listId);
    }

    /**
     * Taps the card at position, checks that it opens the article screen show with link, and
     * returns what that screen shows.
     */
    static String read(Activity screen, ListView list, int position, Class<?> show, String link) throws Exception {
        Intent article = tap(screen, list, position);
        // Matched by class name, so the card must open exactly the given screen.
        assertEquals(show.getName(), article.getComponent().getClassName());
        assertEquals(link, article.getStringExtra("link"));
        // The intent is started as the card built it, so the article screen gets the same extras.
        return shown(start(article));
    }

    /**
     * Saves the one-shot value that the Home grid's "Bóng đá" cell saves.
     */
    static void saveVitri(String value) {
        // Same file and key that PositionUtil.saveVitri writes. commit stores the value before the
        // next screen opens and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("adu", Context.MODE_PRIVATE).edit()
                .putString("user", value).commit();
    }

    /**
     * Pulls swipe down, as a user does.
     */
    static void refresh(SwipeRefreshLayout swipe) throws Exception {
        // Shows the spinner first, as a real pull does, so the checks can see the refresh turn it
        // off.
        swipe.setRefreshing(true);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection. A library build with a different field name fails here with
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void danTriListsSectionsAndOpensArticles() throws Exception {
        Activity screen = openFromHome(6);
        ListView list = cards(screen, R.id.list32);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Mưa lớn ở Hà Nội", text(list, 0, R.id.tv_nature));

        String article = read(screen, list, 0, ShowDanTriActivity.class, "https://dantri.com.vn/xa-hoi/mua-lon.htm");
        assertTrue(article.contains("giao thông ùn tắc"));

        list = pick(screen, 1, R.id.list32);
        // Picking a row also sets the screen title to that section's name.
        assertEquals("Xã Hội", screen.getTitle());
        assertEquals("Cầu mới thông xe", text(list, 0, R.id.tv_nature));
    }

    @Test
    public void brokenFeedShowsMaintenanceToast() throws Exception {
        Activity screen = openFromHome(6);
        // Row 37's feed gives zero cards, yet the list still gets an adapter and the maintenance
        // toast is shown.
        ListView list = pick(screen, 37, R.id.list32);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(MAINTENANCE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineDanTriLoadsCardsOnRetry() throws Exception {
        online(false);
        Activity screen = openFromHome(6);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bạn cần có kết nối internet thì mới đọc báo được?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(((ListView) screen.findViewById(R.id.list32)).getAdapter());

        online(true);
        // Loads are held before Retry so the check can see that Retry starts a load on this same
        // screen, with no adapter until the load finishes.
        PausedExecutorService loads = holdLoads();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ListView) screen.findViewById(R.id.list32)).getAdapter());
        // Running the held load fills this same screen's list: Dân Trí retries in place, while the
        // Eva screen is recreated.
        loads.runAll();
        ListView list = cards(screen, R.id.list32);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Mưa lớn ở Hà Nội", text(list, 0, R.id.tv_nature));
    }

    @Test
    public void bao24ListsSectionsAndOpensArticles() throws Exception {
        Activity screen = openFromHome(0);
        ListView list = cards(screen, R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bão số 9 vào bờ", text(list, 0, R.id.tv_nature));

        String article = read(screen, list, 0, Show24hActivity.class, "https://www.24h.com.vn/tin-tuc/bao-so-9.html");
        assertTrue(article.contains("gió giật cấp 12"));
        assertFalse(article.contains("Bài liên quan"));

        list = pick(screen, 1, R.id.listView1);
        assertEquals("Việt Nam thắng Thái Lan", text(list, 0, R.id.tv_nature));
    }

    @Test
    public void bongDaCellShowsFootballOnce() throws Exception {
        // Cell 8 shows the football section that cell 0's drawer row 1 also lists. The next cell 0
        // open starts at the first section again, so the saved value is spent after one use.
        ListView list = cards(openFromHome(8), R.id.listView1);
        assertEquals("Việt Nam thắng Thái Lan", text(list, 0, R.id.tv_nature));

        list = cards(openFromHome(0), R.id.listView1);
        assertEquals("Bão số 9 vào bờ", text(list, 0, R.id.tv_nature));
    }

    @Test
    public void vnExpressListsSiteArticlesOnlyAndOpensThem() throws Exception {
        Activity screen = openFromHome(1);
        ListView list = cards(screen, R.id.list23);
        // One card only: the test's name says items that aren't the site's own articles are left
        // out.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Hà Nội mở thêm tuyến buýt", text(list, 0, R.id.tv_nature));
        assertEquals("Thêm năm tuyến buýt điện.", text(list, 0, R.id.tv_mota));

        String article = read(screen, list, 0, ShowExpressActivity.class, "https://vnexpress.net/thoi-su/tuyen-buyt.html");
        assertTrue(article.contains("xe buýt điện nối trung tâm"));

        list = pick(screen, 1, R.id.list23);
        assertEquals("Tin mới nhất hôm nay", text(list, 0, R.id.tv_nature));
    }

    @Test
    public void vietNamNetListsSectionsAndOpensArticles() throws Exception {
        Activity screen = openFromHome(2);
        ListView list = cards(screen, R.id.listView1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Khởi công cao tốc Bắc Nam", text(list, 0, R.id.tv_nature));

        String article = read(screen, list, 0, ShowVnNetActivity.class, "https://vietnamnet.vn/thoi-su/cao-toc.html");
        assertTrue(article.contains("đoạn qua Nghệ An"));
        assertFalse(article.contains("Tin cùng chuyên mục"));

        list = pick(screen, 1, R.id.listView1);
        assertEquals("Trang chủ VietNamNet", text(list, 0, R.id.tv_nature));
    }

    @Test
    public void vietBaoListsSectionsAndOpensArticles() throws Exception {
        Activity screen = openFromHome(3);
        ListView list = cards(screen, R.id.listView1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Trường học mới khánh thành", text(list, 0, R.id.tv_nature));

        String article = read(screen, list, 0, Show24hActivity.class, "https://vietbao.vn/xa-hoi/truong-hoc.html");
        assertTrue(article.contains("500 học sinh vùng cao"));

        list = pick(screen, 1, R.id.listView1);
        assertEquals("Cháy chợ đêm qua", text(list, 0, R.id.tv_nature));
    }

    @Test
    public void vnReviewListsSectionsAndOpensArticles() throws Exception {
        Activity screen = openFromHome(5);
        ListView list = cards(screen, R.id.list32);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Đánh giá điện thoại gập", text(list, 0, R.id.tv_nature));

        String article = read(screen, list, 0, ShowGenkActivity.class, "https://vnreview.vn/tin-tuc/dien-thoai-gap");
        assertTrue(article.contains("màn hình 7,6 inch"));

        list = pick(screen, 1, R.id.list32);
        assertEquals("Laptop mỏng nhẹ 2026", text(list, 0, R.id.tv_nature));
    }

    @Test
    public void ngoiSaoListsSectionsAndOpensArticles() throws Exception {
        Activity screen = openFromHome(7);
        ListView list = cards(screen, R.id.listView1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Ca sĩ ra album mới", text(list, 0, R.id.tv_nature));

        String article = read(screen, list, 0, ShowNgoiSaoActivity.class, "https://ngoisao.net/hau-truong/album-moi.html");
        assertTrue(article.contains("mười ca khúc"));

        list = pick(screen, 1, R.id.listView1);
        assertEquals("Chuyện bên lề lễ trao giải", text(list, 0, R.id.tv_nature));
    }

    @Test
    public void tienPhongListsSectionsAndOpensArticles() throws Exception {
        Activity screen = openFromHome(9);
        ListView list = cards(screen, R.id.listView1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Đường sắt đô thị chạy thử", text(list, 0, R.id.tv_nature));
        assertEquals("Tàu chạy thử mười km.", text(list, 0, R.id.tv_mota));

        String article = read(screen, list, 0, ShowTienPhongActivity.class, "https://www.tienphong.vn/xa-hoi/duong-sat.tpo");
        assertTrue(article.contains("ga Hà Nội"));

        list = pick(screen, 1, R.id.listView1);
        assertEquals("Xuất khẩu gạo tăng", text(list, 0, R.id.tv_nature));
    }

    @Test
    public void tienPhongShowsSecondSectionOnceWhenAsked() throws Exception {
        // The saved value makes the next cell 9 open start at drawer row 1, and the open after
        // that is back at row 0.
        saveVitri("1001");
        ListView list = cards(openFromHome(9), R.id.listView1);
        assertEquals("Xuất khẩu gạo tăng", text(list, 0, R.id.tv_nature));

        list = cards(openFromHome(9), R.id.listView1);
        assertEquals("Đường sắt đô thị chạy thử", text(list, 0, R.id.tv_nature));
    }

    @Test
    public void cafebizListsSectionsAndOpensArticles() throws Exception {
        Activity screen = openFromHome(11);
        ListView list = cards(screen, R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Doanh nghiệp nhỏ vay vốn dễ hơn", text(list, 0, R.id.tv_nature));

        String article = read(screen, list, 0, ShowCafebizActivity.class, "https://cafebiz.vn/vay-von.chn");
        assertTrue(article.contains("thủ tục vay rút gọn"));

        list = pick(screen, 1, R.id.listView1);
        assertEquals("Startup Việt gọi vốn", text(list, 0, R.id.tv_nature));
    }

    @Test
    public void cafefListsSectionsAndOpensArticles() throws Exception {
        Activity screen = openFromHome(12);
        ListView list = cards(screen, R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Chứng khoán tăng điểm", text(list, 0, R.id.tv_nature));

        String article = read(screen, list, 0, ShowCafefActivity.class, "https://cafef.vn/chung-khoan.chn");
        assertTrue(article.contains("VN-Index tăng 15 điểm"));

        list = pick(screen, 1, R.id.listView1);
        assertEquals("Lạm phát tháng 12", text(list, 0, R.id.tv_nature));
    }

    @Test
    public void reloadAndPullToRefreshLoadTheListAgain() throws Exception {
        Activity screen = openFromHome(0);
        ListView list = cards(screen, R.id.listView1);
        // One simulated second after the menu reload, the list found is a different ListView, so
        // reload rebuilds the view and doesn't just swap its adapter.
        shadowOf(screen).clickMenuItem(R.id.action_reload);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final ListView reloaded = cards(screen, R.id.listView1);
        assertNotSame(list, reloaded);
        assertEquals("Bão số 9 vào bờ", text(reloaded, 0, R.id.tv_nature));

        // Kept to detect the swap: the refresh is done once a new adapter is set, and by then the
        // spinner must be off.
        final ListAdapter before = reloaded.getAdapter();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh_layout);
        refresh(swipe);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reloaded.getAdapter() != before;
            }
        });
        assertFalse(swipe.isRefreshing());
        assertEquals(2, reloaded.getAdapter().getCount());
    }

    @Test
    public void pullToRefreshKeepsTheShownCardsUntilTheNewOnesAreReadAndStopsOffline() throws Exception {
        // Seven Home cells with their list ids, each put through the same refresh checks.
        int[][] screens = {{0, R.id.listView1}, {1, R.id.list23}, {5, R.id.list32}, {6, R.id.list32},
                {9, R.id.listView1}, {11, R.id.listView1}, {12, R.id.listView1}};
        for (int[] cell : screens) {
            Activity screen = openFromHome(cell[0]);
            ListView list = cards(screen, cell[1]);
            int count = list.getAdapter().getCount();
            SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh_layout);

            // With loads held, a refresh must leave the shown cards in place rather than clear the
            // list while the new ones are read.
            PausedExecutorService loads = holdLoads();
            refresh(swipe);
            assertEquals(screen.getClass().getSimpleName(), count, list.getAdapter().getCount());
            // runAll only finishes the background work, so the count stays the same until the main
            // looper delivers the result.
            loads.runAll();
            assertEquals(count, list.getAdapter().getCount());
            // After idling the spinner is off, and the same served feed gives the same count.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(swipe.isRefreshing());
            assertEquals(count, list.getAdapter().getCount());
            // Restores AsyncTask's normal executor, so the offline refresh below isn't held.
            ShadowPausedAsyncTask.overrideExecutor(null);

            // Offline, a refresh must stop the spinner at once instead of starting a load.
            online(false);
            refresh(swipe);
            assertFalse(screen.getClass().getSimpleName(), swipe.isRefreshing());
            online(true);
        }
    }
}
