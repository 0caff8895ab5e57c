/*
 * Shows one news feed as a list of cards. onCreateView reads the category index stored by the
 * activity, picks the matching feed address and, when the device is online, starts LayData2. That
 * task downloads and parses the feed off the UI thread into a fresh list, then on the UI thread
 * swaps that list into the field al and builds the adapter. Pull-to-refresh and the retry button
 * of the offline dialog start the same task again. Tapping a card opens ShowExpressActivity with
 * the item's link, title, relative time and summary.
 */
package com.belralix.tintuc24h.news;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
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
import com.belralix.tintuc24h.util.TimeUtil;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NewsFragment extends Fragment {

	View rootView;
	private ListView lview;
	CardViewAdapter adapter;
	SwipeRefreshLayout swipeRefreshLayout;
	ArrayList<TinTuc24H> al = new ArrayList<TinTuc24H>();
	/**
	 * Default feed; onCreateView replaces it with the stored category's entry before any load
	 * starts.
	 */
	private String _URL = "https://vnexpress.net/rss/thoi-su.rss";

	/**
	 * Seventeen feeds indexed by the saved drawer position, one per drawer row.
	 */
	String[] LinkArr = {
			"https://vnexpress.net/rss/thoi-su.rss",
			"https://vnexpress.net/rss/tin-moi-nhat.rss",
			"https://vnexpress.net/rss/the-gioi.rss",
			"https://vnexpress.net/rss/kinh-doanh.rss",
			"https://vnexpress.net/rss/giai-tri.rss",
			"https://vnexpress.net/rss/the-thao.rss",
			"https://vnexpress.net/rss/phap-luat.rss",
			"https://vnexpress.net/rss/giao-duc.rss",
			"https://vnexpress.net/rss/suc-khoe.rss",
			"https://vnexpress.net/rss/doi-song.rss",
			"https://vnexpress.net/rss/du-lich.rss",
			"https://vnexpress.net/rss/khoa-hoc.rss",
			"https://vnexpress.net/rss/so-hoa.rss",
			"https://vnexpress.net/rss/oto-xe-may.rss",
			"https://vnexpress.net/rss/cong-dong.rss",
			"https://vnexpress.net/rss/tam-su.rss",
			"https://vnexpress.net/rss/cuoi.rss"
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.news_fragment, container, false);
		// Only warns: when offline a dialog appears, but the view is still built and returned.
		InternetFinder();

		lview = rootView.findViewById(R.id.list23);


		// Falls back to "0" when nothing is stored; the activity writes only 0 to 16, all valid
		// indexes here.
		int index = Integer.parseInt(restoringPreferences());
		_URL = LinkArr[index];

		ConnectionDetector cd = new ConnectionDetector(getActivity());
		if (cd.isConnectingToInternet()) {
			try {
				new LayData2().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		swipeRefreshLayout = rootView
				.findViewById(R.id.swipe_refresh_layout);
		// A refresh while offline just stops the spinner; nothing is reloaded.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				ConnectionDetector cd = new ConnectionDetector(getActivity());
				if (cd.isConnectingToInternet()) {
					try {
						new LayData2().execute();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		});

		return rootView;
	}

	public class LayData2 extends AsyncTask<Void, Void, Void> {
		ProgressDialog dia;
		// This load's own list: al is replaced by it in onPostExecute, on the UI thread.
		ArrayList<TinTuc24H> list;

		@Override
		protected void onPreExecute() {
			dia = new ProgressDialog(getActivity());
			dia.setMessage("Đang tải..");
			dia.show();
			// Each load fills a new list. The adapter built afterwards wraps that list.
			list = new ArrayList<TinTuc24H>();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs the fetch and parse on the background thread; failures are caught inside
			// LayData, so the list may come back empty or partly filled.
			LayData(list);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Nothing to show once the user has left the screen.
			if (!isAdded()) {
				return;
			}
			// al is swapped only here, on the UI thread; the click listener reads the field al at
			// click time, so it matches the adapter built from the same list.
			al = list;
			try {
				dia.cancel();

				adapter = new CardViewAdapter(getActivity(), R.layout.item_card, al, R.drawable.ic_menu_vne,"VnExpress");
				lview.setAdapter(adapter);

				lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						Intent intent = new Intent(getActivity(),
								ShowExpressActivity.class);
						intent.putExtra("link", al.get(position).getLink());
						intent.putExtra("tieu", al.get(position).getHeadLine());
						intent.putExtra("thoigian", al.get(position)
								.getPubDate());
						intent.putExtra("mota", al.get(position).getMota());
						startActivity(intent);

						Log.v("Vị trí:", "a " + al.get(position).getLink());
					}

				});

			} catch (Exception e) {

				e.printStackTrace();
			}
			// An empty list, whether from a network, parse or format failure, shows a long notice.
			if (al.size() == 0) {
				Toast.makeText(
						getActivity(),
						"Có vẻ như đang có bảo trì hoặc mất kết nối, vui lòng quay lại sau.",
						Toast.LENGTH_LONG).show();

			}
			// Ends the swipe spinner whether or not the load came from a swipe.
			swipeRefreshLayout.setRefreshing(false);
			super.onPostExecute(result);
		}
	}

	/**
	 * Catches everything thrown while parsing, so a failure on one item stops the loop but keeps
	 * the items already added to the list.
	 */
	private void LayData(ArrayList<TinTuc24H> al) {

		try {
			addDataVnEx(_URL, al);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addDataVnEx(String url, ArrayList<TinTuc24H> al) {
		String headline = "", daytime = "", link = "", description = "", img = "";

		XMLDOMParser parser = new XMLDOMParser();
		String noidung = DataUtil.docNoiDung_Tu_URL_By_Web(url);
		Document doc = parser.getDocument(noidung);

		// Each item element is one story; items whose link contains ".vnexpress.net" are skipped.
		NodeList nodeList = doc.getElementsByTagName("item");

		for (int i = 0; i < nodeList.getLength(); i++) {
			Element e = (Element) nodeList.item(i);
			link = parser.getValue(e, "link");
			link = link.trim();
			String ngay = parser.getValue(e, "pubDate");
			if (!(link.contains(".vnexpress.net"))) {
				NodeList descriptions = e.getElementsByTagName("description");
				// An item without a description element throws here, which ends the whole parse.
				description = descriptions.item(0).getTextContent();

				TinTuc24H tmp = new TinTuc24H();
				tmp.setLink(link);
				headline = parser.getValue(e, "title");
				tmp.setHeadLine(headline);

				try {
					// pubDate is split on spaces: field 1 is taken as the day of month and field 4
					// as the clock time, split on colons into hour and minute. A time field
					// "08:30:00" gives hour 8 and minute 30, which TimeUtil.getTimeAgo receives
					// together with the day.
					String[] words = ngay.split(" ");
					String Ngayy = words[1];

					String[] timee = words[4].split(":");
					String ThoiGian = timee[0];
					String Phut = timee[1];
					int inNgay = Integer.parseInt(Ngayy);
					int inThoiGian = Integer.parseInt(ThoiGian);
					int inPhut = Integer.parseInt(Phut);
					daytime = TimeUtil.getTimeAgo(inNgay, inThoiGian, inPhut);
					tmp.setPubDate(daytime);
				} catch (Exception e1) {
					// A short or non-numeric pubDate gets this fixed label instead of failing the
					// item.
					tmp.setPubDate("1 giờ trước");

				}

				String[] wordss = description.split(" ");
				for (int k = 0; k < wordss.length; k++) {
					if (wordss[k].contains(".jpg") & wordss[k].contains("https://")) {
						wordss[k] = wordss[k].replaceAll("src=\"", "");
						wordss[k] = wordss[k].replaceAll("\"", "");
						wordss[k] = wordss[k].trim();
						img = wordss[k];
						tmp.setSumaryImg(img);
					}
				}
				// The summary is the text between the first and second "</br>"; with nothing after
				// the first one the array has a single element and this throws, ending the parse.
				String[] ms = description.split("</br>");
				String mota = ms[1];
				tmp.setMota(mota);
				al.add(tmp);
			}

		}

	}

	/**
	 * Reads the same preferences file and key that the activity writes.
	 */
	public String restoringPreferences() {
		SharedPreferences pre = getActivity().getSharedPreferences("vitri",
				getActivity().MODE_PRIVATE);
		return pre.getString("user", "0");
	}

	/**
	 * Shows the offline dialog only when there is no connection.
	 */
	public void InternetFinder() {
		ConnectionDetector cd = new ConnectionDetector(getActivity());
		if (!cd.isConnectingToInternet()) {
			DialogsIn();

		}
	}

	public void DialogsIn() {
		new AlertDialog.Builder(getActivity())
				.setTitle("Đọc Báo 24H")
				.setMessage("Bạn cần có kết nối internet thì mới đọc báo được?")
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								ConnectionDetector cd = new ConnectionDetector(
										getActivity());
								// Retrying while still offline opens the dialog again, so the user
								// can keep retrying; the negative button only closes it.
								if (cd.isConnectingToInternet()) {
									new LayData2().execute();
								} else {
									InternetFinder();
								}

							}
						})
				.setNegativeButton(android.R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
							}
						}).setIcon(R.mipmap.ic_launcher).show();
	}

}
