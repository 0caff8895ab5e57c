/*
 * Checks five sources opened from single cells of the Home grid. Each test opens a cell and checks
 * the screen class, the card count, and the first card's headline and source label. It then taps
 * that card and checks the article screen the intent names, its link extra, and that the started
 * screen shows an expected passage. firstCard must run first, since opens only inspects the intent
 * that firstCard returns.
 */
package com.belralix.tintuc24h;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belralix.tintuc24h.activity.Show24hActivity;
import com.belralix.tintuc24h.activity.TechRadarActivity;
import com.belralix.tintuc24h.afamily.AFamilyActivity;
import com.belralix.tintuc24h.cafebiz.ShowCafebizActivity;
import com.belralix.tintuc24h.eva.EvaActivity;
import com.belralix.tintuc24h.suckhoe.BacSiActivity;
import com.belralix.tintuc24h.zing.ShowZingActivity;
import com.belralix.tintuc24h.zing.ZingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The sources with one feed, opened from the Home grid: their cards, and a tapped card's article.
 */
public class SingleFeedSourcesTest extends Screens {

    /**
     * Opens Home cell, checks the screen and its first card, taps that card and returns the
     * article screen's intent.
     */
    static Intent firstCard(int cell, Class<?> screenClass, int count, String headline, String source)
            throws Exception {
        Activity screen = openFromHome(cell);
        assertEquals(screenClass, screen.getClass());
        // All five source screens are expected to hold their cards in the same list24h list,
        // whatever package they come from.
        ListView list = cards(screen, R.id.list24h);
        assertEquals(count, list.getAdapter().getCount());
        assertEquals(headline, text(list, 0, R.id.tv_nature));
        assertEquals(source, text(list, 0, R.id.tvAdmin));
        return tap(screen, list, 0);
    }

    static void opens(Intent article, Class<?> articleClass, String link, String body) throws Exception {
        // The comparison is by class name, so the tapped card must produce an explicit intent; an
        // intent without a component would throw a NullPointerException here rather than fail the
        // assertion.
        assertEquals(articleClass.getName(), article.getComponent().getClassName());
        assertEquals(link, article.getStringExtra("link"));
        String shown = shown(start(article));
        // The shown text is the failure message, so a miss prints what the screen displayed;
        // contains allows text around the expected passage.
        assertTrue(shown, shown.contains(body));
    }

    @Test
    public void evaOpensArticlesIn24hScreen() throws Exception {
        Intent article = firstCard(10, EvaActivity.class, 2, "Bé ăn dặm đúng cách", "Eva");
        opens(article, Show24hActivity.class, "https://eva.vn/lam-me/an-dam.html", "Bắt đầu ăn dặm khi bé tròn sáu tháng");
    }

    @Test
    public void afamilyOpensArticlesInCafebizScreen() throws Exception {
        // Afamily cards open in the Cafebiz article screen, while Eva, health and TechRadar cards
        // open in the 24h one.
        Intent article = firstCard(13, AFamilyActivity.class, 1, "Nhà nhỏ mà xinh", "Afamily");
        opens(article, ShowCafebizActivity.class, "https://afamily.vn/nha-nho.chn", "Căn hộ ba mươi mét vuông");
    }

    @Test
    public void healthOpensArticlesIn24hScreen() throws Exception {
        Intent article = firstCard(4, BacSiActivity.class, 1, "Uống đủ nước mỗi ngày", "Sức khỏe");
        opens(article, Show24hActivity.class, "https://suckhoedoisong.vn/uong-nuoc.htm", "khoảng hai lít nước");
    }

    @Test
    public void techRadarOpensArticlesIn24hScreen() throws Exception {
        // TechRadar's first card carries the label Rèn Tiếng Anh as its source, not the site's
        // name.
        Intent article = firstCard(15, TechRadarActivity.class, 1, "Best laptops of the year", "Rèn Tiếng Anh");
        opens(article, Show24hActivity.class, "https://www.techradar.com/news/best-laptops", "We tested forty laptops");
    }

    @Test
    public void zingOpensArticlesInZingScreen() throws Exception {
        Intent article = firstCard(14, ZingActivity.class, 1, "Phố đi bộ mở rộng", "Zing News");
        opens(article, ShowZingActivity.class, "https://news.zing.vn/xa-hoi/pho-di-bo.html", "ba tuyến phố đi bộ");
    }
}
