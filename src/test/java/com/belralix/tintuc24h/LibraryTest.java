/*
 * Drives Connection and BlankFragment directly, as another screen would, outside any screen of the
 * app. It reuses the Screens setup, so feed addresses are answered from the sites data and the
 * device counts as online.
 */
package com.belralix.tintuc24h;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.belralix.tintuc24h.fragment.BlankFragment;
import com.belralix.tintuc24h.news.Connection;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pieces no screen uses yet, as another screen would use them.
 */
public class LibraryTest extends Screens {

    @Test
    public void connectionReadsEveryElementOfATagFromAFeed() {
        Connection connection = new Connection();
        // readAllCategory gives the text of each element with the tag, in feed order. A tag the
        // feed lacks gives an empty list.
        connection.open("https://xskt.com.vn/rss-feed/mien-bac-xsmb.rss");
        assertEquals(Arrays.asList("XSMB", "KQXS Miền Bắc ngày 16/12"), connection.readAllCategory("title"));
        assertTrue(connection.readAllCategory("enclosure").isEmpty());

        // A second open on the same Connection reads the new address. A feed that yields nothing
        // gives an empty list, not an exception.
        connection.open("https://xskt.com.vn/rss-feed/none.rss");
        assertTrue(connection.readAllCategory("title").isEmpty());
    }

    @Test
    public void blankFragmentShowsAnEmptyCardList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BlankFragment()).commitNow();
        View list = host.findViewById(R.id.listView1);
        assertTrue(list instanceof ListView);
        assertTrue(host.findViewById(R.id.swipe_refresh_layout) != null);
    }
}
