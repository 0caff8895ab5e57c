/*
 * Sets up the shared feed list for Việt Báo by passing FeedFragment thirty-one feed addresses, the
 * menu icon, the source name and the screen that opens an article. DrawerSourcesTest opens Home
 * cell 3, reads the first card through Show24hActivity, then picks drawer row 1 and gets the
 * second feed's cards.
 */
package com.belralix.tintuc24h.vietbao;

import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.activity.FeedFragment;
import com.belralix.tintuc24h.activity.Show24hActivity;

/**
 * Việt Báo's card list, one feed per section of VietBaoActivity's drawer. Việt Báo has no article
 * screen of its own: Show24hActivity shows its articles, or the page itself.
 */
public class VietBaoFragment extends FeedFragment {

    public VietBaoFragment() {
        // The array position is the section number: index 0 is the first section shown and drawer
        // row 1 reads the second address. Inserting, removing or reordering an address shifts
        // every later section, so VietBaoActivity's drawer titles need the same change at the same
        // place. Otherwise a row would load another section's feed.
        super(new String[]{
                "https://vietbao.vn/rss2/trang-nhat.rss",
                "https://vietbao.vn/rss2/tin-moi-nong.rss",
                "https://vietbao.vn/rss2/an-ninh-phap-luat.rss",
                "https://vietbao.vn/rss2/blog-hay.rss",
                "https://vietbao.vn/rss2/bong-da.rss",
                "https://vietbao.vn/rss2/chiem-tinh.rss",
                "https://vietbao.vn/rss2/cong-nghe.rss",
                "https://vietbao.vn/rss2/du-lich.rss",
                "https://vietbao.vn/rss2/doi-song-gia-dinh.rss",
                "https://vietbao.vn/rss2/game.rss",
                "https://vietbao.vn/rss2/giao-duc.rss",
                "https://vietbao.vn/rss2/kham-pha-viet-nam.rss",
                "https://vietbao.vn/rss2/khoa-hoc.rss",
                "https://vietbao.vn/rss2/kinh-te.rss",
                "https://vietbao.vn/rss2/nguoi-bon-phuong.rss",
                "https://vietbao.vn/rss2/nha-dat.rss",
                "https://vietbao.vn/rss2/o-to-xe-may.rss",
                "https://vietbao.vn/rss2/phong-su.rss",
                "https://vietbao.vn/rss2/song-dep.rss",
                "https://vietbao.vn/rss2/suc-khoe.rss",
                "https://vietbao.vn/rss2/tet.rss",
                "https://vietbao.vn/rss2/the-gioi.rss",
                "https://vietbao.vn/rss2/the-gioi-giai-tri.rss",
                "https://vietbao.vn/rss2/the-gioi-tre.rss",
                "https://vietbao.vn/rss2/the-thao.rss",
                "https://vietbao.vn/rss2/trang-ban-doc.rss",
                "https://vietbao.vn/rss2/tuyen-sinh.rss",
                "https://vietbao.vn/rss2/van-hoa.rss",
                "https://vietbao.vn/rss2/viec-lam.rss",
                "https://vietbao.vn/rss2/vui-cuoi.rss",
                "https://vietbao.vn/rss2/xa-hoi.rss"
        }, R.drawable.ic_menu_vietbao, "Việt Báo", Show24hActivity.class);
    }
}
