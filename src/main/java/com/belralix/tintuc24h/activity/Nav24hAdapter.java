/*
 * Feeds a list of Nav24h entries to a list view as menu rows, each showing the entry's title text
 * and icon image.
 */
package com.belralix.tintuc24h.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralix.tintuc24h.R;

import java.util.ArrayList;

//adapter sử dụng để làm menu

public class Nav24hAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<Nav24h> mNavItems;
	
	public Nav24hAdapter(Context context, ArrayList<Nav24h> NavItems) {
		mContext = context;
		mNavItems = NavItems;
	}

	@Override
	public int getCount() {
		return mNavItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mNavItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers must identify a row by its position, not its id.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row offered by the list is reused, and a new one is inflated only when none
		// is given. Either way, its title and icon are overwritten below for the new position.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_nav24h, null);
		}

		TextView titleView = view.findViewById(R.id.title);
		ImageView iconView = view.findViewById(R.id.icon);
		titleView.setText(mNavItems.get(position).mTitle);
		iconView.setImageResource(mNavItems.get(position).mIcon);

		return view;
	}
}
