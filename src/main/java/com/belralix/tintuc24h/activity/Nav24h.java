/*
 * Holds one menu entry's title and icon drawable id, read by Nav24hAdapter.
 */
package com.belralix.tintuc24h.activity;

public class Nav24h {

	String mTitle;
	int mIcon;

	public Nav24h(String title, int icon) {
		mTitle = title;
		mIcon = icon;
	}
}
