package com.belralix.tintuc24h.eva;

import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.activity.FeedActivity;
import com.belralix.tintuc24h.activity.Show24hActivity;

/**
 * Eva, of the 24h group: its articles open in Show24hActivity.
 */
public class EvaActivity extends FeedActivity {

    public EvaActivity() {
        super("https://eva.vn/rss/trang-chu.rss", R.drawable.ic_menu_eva, "Eva", Show24hActivity.class);
    }
}
