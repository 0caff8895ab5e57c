/*
 * Builds its tab entirely in code: a FrameLayout holding one centred button whose tap starts
 * XoSoActivity.
 */
package com.belralix.tintuc24h.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.belralix.tintuc24h.xoso.XoSoActivity;

/**
 * The "Xổ Số" tab: a button that opens the lottery screen with its regions.
 */
public class XoSoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout rootView = new FrameLayout(getActivity());
        Button btXoSo = new Button(getActivity());
        btXoSo.setText("Xem kết quả xổ số");
        btXoSo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() supplies the hosting activity as the context. The new screen
                // starts on top of it, so going back returns to this tab.
                startActivity(new Intent(getActivity(), XoSoActivity.class));
            }
        });
        // WRAP_CONTENT with Gravity.CENTER keeps the button at its natural size in the middle of
        // the tab, whatever the tab's size.
        rootView.addView(btXoSo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return rootView;
    }
}
