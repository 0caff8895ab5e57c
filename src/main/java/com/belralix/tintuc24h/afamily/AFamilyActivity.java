package com.belralix.tintuc24h.afamily;

import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.activity.FeedActivity;
import com.belralix.tintuc24h.cafebiz.ShowCafebizActivity;

/**
 * Afamily, whose pages share Cafebiz's format: its articles open in ShowCafebizActivity.
 */
public class AFamilyActivity extends FeedActivity {

    public AFamilyActivity() {
        super("https://afamily.vn/trang-chu.rss", R.drawable.ic_menu_afamily, "Afamily", ShowCafebizActivity.class);
    }
}
