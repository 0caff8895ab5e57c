/*
 * Binds a list of danhsach rows to list items, each showing the row's name and image resource.
 * getView reuses recycled item views and keeps their child views in a ViewHolder tag, so
 * findViewById runs only when an item is first inflated.
 */
package com.belralix.tintuc24h.danhsach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralix.tintuc24h.R;

import java.util.ArrayList;

public class dsadapter extends ArrayAdapter<danhsach> {
	Context mContext;
	ArrayList<danhsach> items = new ArrayList<danhsach>();
  
	public dsadapter(Context mContext, int resourceId,ArrayList<danhsach> items) {
		super(mContext, resourceId, items);
		this.mContext = mContext;
		// Keeps the same list that was handed to the superclass, so items.get(position) reads the
		// rows the adapter counts.
		this.items = items;

	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater mInflater =
			(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.item_danhsach, null);
			holder = new ViewHolder();
			holder.txtName = convertView
                 .findViewById(R.id.tv);
			holder.imgFlag =convertView.findViewById(R.id.iv);
			// The tag lets the else branch recover the holder from a recycled view.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		danhsach rowItem = items.get(position);
		holder.txtName.setText(rowItem.getName());
		holder.imgFlag.setImageResource(rowItem.getImg());
		return convertView;
	}
	
	static class ViewHolder {
	public TextView txtName;
	public ImageView imgFlag;
}
}
