/*
 * Configures FeedFragment with twenty feed addresses, the source's icon and name, and
 * ShowNgoiSaoActivity as the article screen. The base class does the loading, the choice of
 * section and the display.
 */
package com.belralix.tintuc24h.ngoisao;

import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.activity.FeedFragment;

/**
 * Ngôi sao's card list, one feed per section of NgoiSaoActivity's drawer.
 */
public class NgoiSaoFragment extends FeedFragment {

    /**
     * A no-argument constructor, which the framework needs to recreate a fragment; all settings
     * are passed through super.
     */
    public NgoiSaoFragment() {
        // chooseLink is not overridden here, so the section index saved by the drawer selects the
        // entry. That index must lie in 0 to 19, and the order must match the drawer titles.
        super(new String[]{
                "https://ngoisao.net/rss/hau-truong.rss",
                "https://ngoisao.net/rss/ben-le.rss",
                "https://ngoisao.net/rss/thoi-cuoc.rss",
                "https://ngoisao.net/rss/phong-cach.rss",
                "https://ngoisao.net/rss/thu-gian.rss",
                "https://ngoisao.net/rss/cuoi.rss",
                "https://ngoisao.net/rss/showbiz-viet.rss",
                "https://ngoisao.net/rss/chau-a.rss",
                "https://ngoisao.net/rss/hollywood.rss",
                "https://ngoisao.net/rss/khoe-dep.rss",
                "https://ngoisao.net/rss/24h.rss",
                "https://ngoisao.net/rss/chuyen-la.rss",
                "https://ngoisao.net/rss/hinh-su.rss",
                "https://ngoisao.net/rss/thuong-truong.rss",
                "https://ngoisao.net/rss/thoi-trang.rss",
                "https://ngoisao.net/rss/lam-dep.rss",
                "https://ngoisao.net/rss/choi-blog.rss",
                "https://ngoisao.net/rss/miss.rss",
                "https://ngoisao.net/rss/cam-nang.rss",
                "https://ngoisao.net/rss/chia-se.rss"
        }, R.drawable.ic_menu_ngoisao, "Ngôi sao", ShowNgoiSaoActivity.class);
    }
}
