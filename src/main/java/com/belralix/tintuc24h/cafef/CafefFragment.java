/*
 * Loads one Cafef RSS feed chosen from a saved position and shows its items as cards in a list,
 * reloading on pull-to-refresh. onCreateView picks the feed URL and starts a LayData2 task when
 * online. The task builds a fresh list on a background thread through addDataCafef, which
 * downloads and parses the feed XML, and then on the UI thread swaps that list into al and rebinds
 * the adapter. Tapping a card opens ShowCafefActivity with the item's link, title, time text and
 * image. _URL is set only in onCreateView and read by every load, so a refresh reloads the same
 * feed.
 */
package com.belralix.tintuc24h.cafef;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.belralix.tintuc24h.CardAdapter.CardViewAdapter;
import com.belralix.tintuc24h.Internet.ConnectionDetector;
import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.activity.TinTuc24H;
import com.belralix.tintuc24h.parser.XMLDOMParser;
import com.belralix.tintuc24h.util.DataUtil;
import com.belralix.tintuc24h.util.PositionUtil;
import com.belralix.tintuc24h.util.TimeUtil;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CafefFragment extends Fragment {

	ArrayList<TinTuc24H> al = new ArrayList<>();
	private ListView lview;
	private CardViewAdapter adapter;
	View rootView;

	SwipeRefreshLayout swipeRefreshLayout;

	private String _URL = "http://cafef.vn/trang-chu.rss";
	/**
	 * Feed addresses indexed by the saved position; index 1 is also the feed forced by the 1001
	 * marker below.
	 */
	String[] LinkArr = new String[] {
			"http://cafef.vn/trang-chu.rss",
			"http://cafef.vn/thoi-su.rss",
			"http://cafef.vn/thi-truong-chung-khoan.rss",
			"http://cafef.vn/bat-dong-san.rss",
			"http://cafef.vn/doanh-nghiep.rss",
			"http://cafef.vn/tai-chinh-ngan-hang.rss",
			"http://cafef.vn/tai-chinh-quoc-te.rss",
			"http://cafef.vn/vi-mo-dau-tu.rss",
			"http://cafef.vn/hang-hoa-nguyen-lieu.rss" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.bao24_fragment, container, false);

		lview = rootView.findViewById(R.id.listView1);

		// The saved position must parse as a number from 0 to 8, since it indexes LinkArr
		// directly.
		int forcus = Integer.parseInt(PositionUtil
				.restoringPreferences(getActivity()));
		_URL = LinkArr[forcus];
		// The 1001 marker forces the second feed and is reset to 0, so it takes effect for one
		// opening only.
		if (PositionUtil.restoreVitri(getActivity()).equals("1001")) {
			_URL = LinkArr[1];
			PositionUtil.saveVitri("0", getActivity());
		}

		ConnectionDetector connectionDetector = new ConnectionDetector(
				getActivity());
		if (connectionDetector.isConnectingToInternet()) {
			try {
				// The catch covers only starting the task; download and parse errors are caught
				// inside the task itself.
				new LayData2().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			connectionDetector.DialogsIn();
		}

		swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// kiểm tra kết nối internet
				ConnectionDetector connectionDetector = new ConnectionDetector(
						getActivity());
				if (connectionDetector.isConnectingToInternet()) {
					try {
						new LayData2().execute();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// An offline refresh only stops the spinner, while an offline first opening
					// shows the connection dialog instead.
					swipeRefreshLayout.setRefreshing(false);
				}

			}
		});

		return rootView;

	}

	public class LayData2 extends AsyncTask<Void, Void, Void> {

		ProgressDialog dia;
		// This load's own list: the shown list is replaced by it in onPostExecute, on the UI thread.
		ArrayList<TinTuc24H> list;

		@Override
		protected void onPreExecute() {

			dia = new ProgressDialog(getActivity());
			dia.setMessage("Đang tải..");
			dia.show();
			list = new ArrayList<TinTuc24H>();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// An item without one of its elements ends the list there.
			try {
				addDataCafef(_URL, list);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Nothing to show once the user has left the screen.
			if (!isAdded()) {
				return;
			}
			// The click listener below reads al at tap time, so it always indexes the list from
			// the latest finished load.
			al = list;
			try {
				dia.cancel();
				adapter = new CardViewAdapter(getActivity(), R.layout.item_card,
						al, R.drawable.ic_menu_cafef, "Cafef");
				lview.setAdapter(adapter);
				lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String link = al.get(position).getLink();
						Intent i = new Intent(getActivity(),
								ShowCafefActivity.class);
						i.putExtra("link", link);
						i.putExtra("tieu", al.get(position).getHeadLine());
						i.putExtra("thoigian", al.get(position).getPubDate());
						i.putExtra("img", al.get(position).getSumaryImg());
						
						startActivity(i);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

			// An empty result comes from a failed download, a failed parse, a broken first item or
			// a feed with no items, and each case gets the same toast.
			if (al.size() == 0) {
				Toast.makeText(
						getActivity(),
						"Có vẻ như đang có bảo trì hoặc mất kết nối, vui lòng quay lại sau.",
						Toast.LENGTH_LONG).show();
			}
			// The spinner is stopped whether or not the load produced items.
			swipeRefreshLayout.setRefreshing(false);

			super.onPostExecute(result);

		}

	}

	/**
	 * Appends to the given list rather than returning one, so items parsed before a failure stay
	 * in it.
	 */
	private void addDataCafef(String mLink, ArrayList<TinTuc24H> al) {

		XMLDOMParser parser = new XMLDOMParser();
		// Fetch the feed XML
		String xml = DataUtil.docNoiDung_Tu_URL_By_Web(mLink);

		// Parse it into a Document
		Document doc = parser.getDocument(xml);

		NodeList nodes = null;
		try {
			// A null doc reaches this catch as a NullPointerException.
			nodes = doc.getElementsByTagName("item");
		} catch (NullPointerException e) {
			e.printStackTrace();
			// Retry once over https
			if (mLink.startsWith("http:")) {
				// The https attempt cannot recurse again, because its link no longer starts with
				// http:.
				addDataCafef(mLink.replaceFirst("http:", "https:"), al);
			}
			return;
		}

		for (int i = 0; i < nodes.getLength(); i++) {

			Element element = (Element) nodes.item(i);

			TinTuc24H trang = new TinTuc24H();

			trang.setLink(element.getElementsByTagName("link").item(0)
					.getTextContent().trim());
			trang.setHeadLine(element.getElementsByTagName("title").item(0)
					.getTextContent().trim());

			String temp = element.getElementsByTagName("description").item(0)
					.getTextContent();

			trang.setMota(Jsoup.parse(temp).text());

			String[] arr = temp.split(" ");

			for (int j = 0; j < arr.length; j++) {
				if (arr[j].contains("src")) {
					arr[j] = arr[j].replaceAll("src=\"", "");
					arr[j] = arr[j].replaceAll("\"", "");
					arr[j] = arr[j].replaceAll("100_62", "400_300");
					trang.setSumaryImg(arr[j]);
				}
			}

			try {
				temp = element.getElementsByTagName("pubDate").item(0)
						.getTextContent().trim();
				// Expects the date, time and AM/PM separated by spaces, with the date split on
				// slashes. The second date field, the 24-hour hour and the minute are passed to
				// TimeUtil.
				String[] tnh = temp.split(" ");

				String am_pm = tnh[2];
				String gio = tnh[1];
				String ngay = tnh[0];

				String[] tg = gio.split(":");
				String[] ngt = ngay.split("/");
				// Converts from 12-hour to 24-hour time: 3 PM gives 3 % 12 + 12 = 15, 12 PM gives
				// 12, 12 AM gives 0 and 9 AM stays 9.
				if (am_pm.equals("PM")) {
					gio = TimeUtil.getTimeAgo(Integer.parseInt(ngt[1]),
							Integer.parseInt(tg[0]) % 12 + 12, Integer
									.parseInt(tg[1]));
					trang.setPubDate(gio);
				} else {
					gio = TimeUtil.getTimeAgo(Integer.parseInt(ngt[1]),
							Integer.parseInt(tg[0]) % 12, Integer.parseInt(tg[1]));
					trang.setPubDate(gio);
				}

			} catch (Exception e) {
				// Too few parts or a non-numeric field gives this fixed text, and the item is
				// still added.
				trang.setPubDate("1 giờ trước");
			}

			al.add(trang);

		}

	}

}
