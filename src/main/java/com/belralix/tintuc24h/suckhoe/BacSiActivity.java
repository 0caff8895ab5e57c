package com.belralix.tintuc24h.suckhoe;

import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.activity.FeedActivity;
import com.belralix.tintuc24h.activity.Show24hActivity;

/**
 * Health news: its articles open in Show24hActivity, or as the page itself.
 */
public class BacSiActivity extends FeedActivity {

    public BacSiActivity() {
        super("https://suckhoedoisong.vn/trang-chu.rss", R.drawable.ic_menu_bac_si, "Sức khỏe", Show24hActivity.class);
    }
}
