/*
 * Gives the drawer its nine section titles and creates a CafefFragment for each section shown.
 */
package com.belralix.tintuc24h.cafef;

import android.app.Fragment;

import com.belralix.tintuc24h.activity.DrawerActivity;

/**
 * Cafef's sections, one per feed of CafefFragment.
 */
public class CafefActivity extends DrawerActivity {

    public CafefActivity() {
        // A title's position is the index saved for the fragment, so the order has to follow the
        // fragment's feeds.
        super(new String[]{"Trang chủ", "Thời sự", "Thị trường chứng khoán", "Bất động sản", "Doanh nghiệp",
                "Tài chính - Ngân hàng", "Tài chính quốc tế", "Vĩ mô - Đầu tư", "Hàng hóa - Nguyên liệu"});
    }

    @Override
    protected Fragment newFragment() {
        return new CafefFragment();
    }
}
