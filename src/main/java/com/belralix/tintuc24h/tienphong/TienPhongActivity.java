/*
 * Hands the drawer screen Tiền Phong's eleven section titles in drawer order. Each newFragment
 * call returns a fresh TienPhongFragment.
 */
package com.belralix.tintuc24h.tienphong;

import android.app.Fragment;

import com.belralix.tintuc24h.activity.DrawerActivity;

/**
 * Tiền phong's sections, one per feed of TienPhongFragment.
 */
public class TienPhongActivity extends DrawerActivity {

    public TienPhongActivity() {
        // Order matters: DrawerSourcesTest picks row 1 and expects the second section's cards.
        super(new String[]{"Xã hội", "Kinh tế", "Thế giới", "Giới trẻ", "Pháp luật", "Thể thao",
                "Văn nghệ", "Giải trí", "Giáo dục", "Công nghệ", "Hành trang người lính"});
    }

    @Override
    protected Fragment newFragment() {
        return new TienPhongFragment();
    }
}
