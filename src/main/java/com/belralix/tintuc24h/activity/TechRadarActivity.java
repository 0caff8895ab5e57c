package com.belralix.tintuc24h.activity;

import com.belralix.tintuc24h.R;

/**
 * English reading, TechRadar's news: its articles open in Show24hActivity, or as the page itself.
 */
public class TechRadarActivity extends FeedActivity {

    public TechRadarActivity() {
        super("https://www.techradar.com/rss", R.drawable.ic_menu_tr, "Rèn Tiếng Anh", Show24hActivity.class);
    }
}
