/*
 * Gives the drawer its sixteen section titles and creates a CafebizFragment for each section
 * shown.
 */
package com.belralix.tintuc24h.cafebiz;

import android.app.Fragment;

import com.belralix.tintuc24h.activity.DrawerActivity;

/**
 * Cafebiz's sections, one per feed of CafebizFragment.
 */
public class CafebizActivity extends DrawerActivity {

    public CafebizActivity() {
        // Title order has to match the fragment's feed order, since the drawer position is used as
        // the feed index.
        super(new String[]{"Thời sự", "Tin tức", "Kinh tế vĩ mô", "Tài chính", "Câu chuyện kinh doanh",
                "Quản trị", "Nghề nghiệp", "Thương hiệu", "Công nghệ", "Startup", "Khoa học", "Sống",
                "Sức khỏe", "Phong cách", "Giáo dục", "Trang chủ"});
    }

    @Override
    protected Fragment newFragment() {
        return new CafebizFragment();
    }
}
