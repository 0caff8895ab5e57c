/*
 * Sets up the shared feed list for VietNamNet with seventeen feed addresses, its icon and name,
 * and ShowVnNetActivity from this package as the article screen. DrawerSourcesTest checks that
 * screen by class name when a card is tapped.
 */
package com.belralix.tintuc24h.vietnamnet;

import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.activity.FeedFragment;

/**
 * VietNamNet's card list, one feed per title of VNnetActivity's drawer.
 */
public class VnnetFragment extends FeedFragment {

    public VnnetFragment() {
        // Position i feeds drawer row i. The test's row 1 expects the card "Trang chủ VietNamNet"
        // from the second address here, so this order and VNnetActivity's titles move together.
        super(new String[]{
                "https://vietnamnet.vn/rss/tin-moi-nong.rss",
                "https://vietnamnet.vn/rss/home.rss",
                "https://vietnamnet.vn/rss/phap-luat.rss",
                "https://vietnamnet.vn/rss/cong-nghe.rss",
                "https://vietnamnet.vn/rss/kinh-doanh.rss",
                "https://vietnamnet.vn/rss/giao-duc.rss",
                "https://vietnamnet.vn/rss/thoi-su.rss",
                "https://vietnamnet.vn/rss/giai-tri.rss",
                "https://vietnamnet.vn/rss/suc-khoe.rss",
                "https://vietnamnet.vn/rss/the-thao.rss",
                "https://vietnamnet.vn/rss/doi-song.rss",
                "https://vietnamnet.vn/rss/the-gioi.rss",
                "https://vietnamnet.vn/rss/bat-dong-san.rss",
                "https://vietnamnet.vn/rss/ban-doc.rss",
                "https://vietnamnet.vn/rss/tin-noi-bat.rss",
                "https://vietnamnet.vn/rss/tuanvietnam.rss",
                "https://vietnamnet.vn/rss/goc-nhin-thang.rss"
        }, R.drawable.ic_menu_vnn, "VietNamNet", ShowVnNetActivity.class);
    }
}
