/*
 * Supplies FeedFragment with twenty feed addresses, an icon, a source name and the article screen,
 * so all loading and display happen in the parent class. Its only behaviour of its own is the
 * chooseLink override, which lets a one-off saved value jump straight to the second feed before
 * falling back to the section index saved by the drawer.
 */
package com.belralix.tintuc24h.activity;

import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.util.PositionUtil;

/**
 * 24h's card list, one feed per section of Bao24Activity's drawer.
 */
public class Bao24Fragment extends FeedFragment {

    public Bao24Fragment() {
        // A feed's position in this array is the saved section index, so reordering the array
        // changes which feed each drawer entry loads. Index 1 is also where the one-off jump below
        // lands.
        super(new String[]{
                "https://cdn.24h.com.vn/upload/rss/tintuctrongngay.rss",
                "https://cdn.24h.com.vn/upload/rss/bongda.rss",
                "https://cdn.24h.com.vn/upload/rss/anninhhinhsu.rss",
                "https://cdn.24h.com.vn/upload/rss/thoitrang.rss",
                "https://cdn.24h.com.vn/upload/rss/thoitranghitech.rss",
                "https://cdn.24h.com.vn/upload/rss/taichinhbatdongsan.rss",
                "https://cdn.24h.com.vn/upload/rss/amthuc.rss",
                "https://cdn.24h.com.vn/upload/rss/lamdep.rss",
                "https://cdn.24h.com.vn/upload/rss/phim.rss",
                "https://cdn.24h.com.vn/upload/rss/giaoducduhoc.rss",
                "https://cdn.24h.com.vn/upload/rss/bantrecuocsong.rss",
                "https://cdn.24h.com.vn/upload/rss/canhacmtv.rss",
                "https://cdn.24h.com.vn/upload/rss/thethao.rss",
                "https://cdn.24h.com.vn/upload/rss/phithuongkyquac.rss",
                "https://cdn.24h.com.vn/upload/rss/congnghethongtin.rss",
                "https://cdn.24h.com.vn/upload/rss/otoxemay.rss",
                "https://cdn.24h.com.vn/upload/rss/thitruongtieudung.rss",
                "https://cdn.24h.com.vn/upload/rss/dulich.rss",
                "https://cdn.24h.com.vn/upload/rss/suckhoedoisong.rss",
                "https://cdn.24h.com.vn/upload/rss/cuoi24h.rss"
        }, R.drawable.ic_menu_24h, "Báo 24H", Show24hActivity.class);
    }

    /**
     * The Home grid's "Bóng đá" cell saves "1001": the football section shows once, and the value
     * is reset so the next list is the saved section again.
     */
    @Override
    protected String chooseLink() {
        // This check runs before the drawer index is read. The reset on the next line has to
        // happen before the return, so that only this one fragment creation takes the jump.
        if (PositionUtil.restoreVitri(getActivity()).equals("1001")) {
            PositionUtil.saveVitri("0", getActivity());
            return LinkArr[1];
        }
        return super.chooseLink();
    }
}
