/*
 * Inflates the bao24_fragment layout and shows it without attaching any listeners or data; the
 * inflated view is kept in rootView.
 */
package com.belralix.tintuc24h.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belralix.tintuc24h.R;

public class BlankFragment extends Fragment {

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate( R.layout.bao24_fragment, container, false );
        return rootView;
    }
}
