package com.belralix.tintuc24h;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belralix.tintuc24h.dantri.DanTriActivity;
import com.belralix.tintuc24h.dantri.ShowDanTriActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The sources with a drawer of sections, opened from the Home grid.
 */
public class DrawerSourcesTest extends Screens {

    static final String MAINTENANCE = "Có vẻ như đang có bảo trì hoặc mất kết nối, vui lòng quay lại sau.";

    /**
     * Picks drawer row position and returns the list of the section's cards.
     */
    static ListView pick(Activity screen, int position, int listId) throws Exception {
        ListView drawer = (ListView) screen.findViewById(R.id.navList);
        drawer.performItemClick(null, position, position);
        return cards(screen, listId);
    }

    @Test
    public void danTriListsSectionsAndOpensArticles() throws Exception {
        Activity screen = openFromHome(6);
        assertTrue(screen instanceof DanTriActivity);
        ListView list = cards(screen, R.id.list32);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Mưa lớn ở Hà Nội", text(list, 0, R.id.tv_nature));

        Intent article = tap(screen, list, 0);
        assertEquals(ShowDanTriActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://dantri.com.vn/xa-hoi/mua-lon.htm", article.getStringExtra("link"));
        assertTrue(shown(start(article)).contains("giao thông ùn tắc"));

        list = pick(screen, 1, R.id.list32);
        assertEquals("Xã Hội", screen.getTitle());
        assertEquals("Cầu mới thông xe", text(list, 0, R.id.tv_nature));
    }

    @Test
    public void brokenFeedShowsMaintenanceToast() throws Exception {
        Activity screen = openFromHome(6);
        ListView list = pick(screen, 37, R.id.list32);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(MAINTENANCE, ShadowToast.getTextOfLatestToast());
    }
}
