/*
 * Gives the drawer its eight section titles and creates a GenkFragment for each section shown.
 */
package com.belralix.tintuc24h.genk;

import android.app.Fragment;

import com.belralix.tintuc24h.activity.DrawerActivity;

/**
 * VnReview's sections, one per feed of GenkFragment.
 */
public class GenkActivity extends DrawerActivity {

    public GenkActivity() {
        // A title's position is the saved index, so the order has to follow the fragment's feeds.
        super(new String[]{"Trang chủ", "Chuyên mục 13612", "Chuyên mục 13414", "Chuyên mục 13626",
                "Chuyên mục 487801", "Chuyên mục 186935", "Chuyên mục 13414/13419", "Chuyên mục 13626/13628"});
    }

    @Override
    protected Fragment newFragment() {
        return new GenkFragment();
    }
}
