/*
 * Downloads one Dân trí RSS feed and shows its items as cards in a ListView with pull-to-refresh.
 * onCreateView reads the saved feed index, picks the URL from LinkArr and starts a LayData2 task
 * when a connection is present. A swipe, or the positive button of the no-connection dialog,
 * starts another task. Each task runs LayData on a worker thread, then on the UI thread builds a
 * new CardViewAdapter and makes a tapped card open ShowDanTriActivity with its link, title and
 * publish-time text. A load that yields no items ends with a long toast.
 */
package com.belralix.tintuc24h.dantri;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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

/**
 * Shows one Dân trí RSS feed as a card list. The feed is picked by a saved index into LinkArr.
 * Each load reads a list of its own, which then replaces al.
 */
public class DantriFragment extends Fragment {

    /**
     * Rebuilt on every completed load around the list that load produced.
     */
    CardViewAdapter adapter;
    /**
     * The click listener reads this field at tap time, so the position it gets always indexes the
     * same list the current adapter was built from.
     */
    public ArrayList<TinTuc24H> al = new ArrayList<TinTuc24H>();
    /**
     * Overwritten in onCreateView from LinkArr; LayData may also rewrite its scheme.
     */
    private String _URL = "https://dantri.com.vn/trangchu.rss";
    private ListView lview;
    View rootView;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Indexed by the saved preference value; 38 entries, so valid indexes are 0 to 37, with 0 the
     * home-page feed.
     */
    String[] LinkArr = {
            "https://dantri.com.vn/trangchu.rss",// trang chu
            "https://dantri.com.vn/xa-hoi.rss",// xa hoi
            "https://dantri.com.vn/chinh-tri.rss",// chinh tri
            "https://dantri.com.vn/Thegioi.rss",// the gioi
            "https://dantri.com.vn/doi-song.rss",// doi song
            "https://dantri.com.vn/phong-suky-su.rss",// phong su
            "https://dantri.com.vn/giao-thong.rss",// giao thong
            "https://dantri.com.vn/moi-truong.rss",// moi truong
            "https://dantri.com.vn/The-Thao.rss",// the thao

            "https://dantri.com.vn/giao-duc-khuyen-hoc.rss",// giao duc
            "https://dantri.com.vn/khoa-hoc.rss",// khoa hoc
            "https://dantri.com.vn/tamlongnhanai.rss",// tam long nhan ai
            "https://dantri.com.vn/kinhdoanh.rss",// kinh doanh
            "https://dantri.com.vn/nha-dat.rss",// nha dat
            "https://dantri.com.vn/gia-ca.rss",// gia ca
            "https://dantri.com.vn/van-hoa.rss",// van hoa
            "https://dantri.com.vn/du-lich-kham-pha.rss",// du lich
            "https://dantri.com.vn/dien-anh.rss",// dien anh
            "https://dantri.com.vn/giaitri.rss",// giai tri
            "https://dantri.com.vn/skphapluat.rss",// phap luat
            "https://dantri.com.vn/nhipsongtre.rss",// nhip song tre

            "https://dantri.com.vn/suckhoe.rss",// suc khoe
            "https://dantri.com.vn/kien-thuc-gioi-tinh.rss",// gioi tinh
            "https://dantri.com.vn/lam-dep.rss",// lam dep
            "https://dantri.com.vn/suc-manh-so.rss",// cong nghe

            "https://dantri.com.vn/may-tinh-di-dong.rss", // di dong
            "https://dantri.com.vn/thu-thuat.rss", // thu thuat
            "https://dantri.com.vn/otoxemay.rss",// o to
            "https://dantri.com.vn/gia-xe.rss", // gia xe
            "https://dantri.com.vn/diendan-bandoc.rss", // dien dan ban doc

            "https://dantri.com.vn/tu-van-phap-luat.rss", //tu van phap luat
            "https://dantri.com.vn/goc-anh.rss",// goc anh
            "https://dantri.com.vn/tinhyeu-gioitinh.rss",// tinh yeu gioi tinh
            "https://dantri.com.vn/viec-lam.rss",// viec lam
            "https://dantri.com.vn/chuyen-la.rss",// chuyen la
            "https://dantri.com.vn/dien-dan.rss",// dien dan
            "https://dantri.com.vn/giao-duc.rss", //giao duc
            "https://dantri.com.vn/blog.rss" // blog

    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The ListView and the swipe layout are both looked up inside this inflated view.
        rootView = inflater.inflate(R.layout.vnnet_fragment, container, false);
        lview = rootView.findViewById(R.id.list32);

        // Only shows a dialog when offline; it does not wait or stop the rest of this method.
        InternetFinder();

        // The value is stored as a string and defaults to "0", the home feed; a non-numeric value
        // makes parseInt throw, and anything outside 0 to 37 makes the array lookup throw, both
        // out of onCreateView.
        String val = restoringPreferences();
        int Ival = Integer.parseInt(val);
        _URL = LinkArr[Ival];


        ConnectionDetector cd = new ConnectionDetector(getActivity());
        // Offline, no first load is started here; the dialog's positive button is the retry path.
        if (cd.isConnectingToInternet()) {
            try {
                new LayData2().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // execute() only queues the work and onPostExecute runs later on the UI thread, after this
        // method returns, so this field is set before that task uses it.
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);

        // Each refresh starts a new LayData2. It fills a new list, so the list is rebuilt rather
        // than appended to.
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
                    // No task is started, so the spinner must be stopped here or it keeps
                    // spinning.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        return rootView;
    }


    /**
     * Fills the given list from the current _URL, one TinTuc24H per item element; it runs on the
     * worker thread and touches no views. A null Document from the parser surfaces as the
     * NullPointerException caught below.
     */
    private void LayData(ArrayList<TinTuc24H> al) {
        String xml = DataUtil.docNoiDung_Tu_URL_By_Web(_URL);
        XMLDOMParser parser = new XMLDOMParser();
        Document doc = parser.getDocument(xml);

        NodeList nodeList = null;
        try {
            nodeList = doc.getElementsByTagName("item");
        } catch (NullPointerException e) {
            e.printStackTrace();
            // retry once over https when the feed could not be parsed
            if (_URL.startsWith("http:")) {
                _URL = _URL.replaceFirst("http:", "https:");
                LayData(al);
            }
            // Both branches end here, so a failed parse adds nothing unless the retry itself added
            // items.
            return;
        }

        for (int i = 0; i < nodeList.getLength(); i++) {

            Element e = (Element) nodeList.item(i);

            TinTuc24H article = new TinTuc24H();
            // pubDate is kept as raw text here and turned into a relative time further down.
            String timeWeb = e.getElementsByTagName("pubDate").item(0).getTextContent();
            String desc = e.getElementsByTagName("description").item(0).getTextContent();
            article.setHeadLine(e.getElementsByTagName("title").item(0).getTextContent());
            article.setLink(e.getElementsByTagName("link").item(0).getTextContent());

            // The description is HTML, so splitting on spaces isolates attribute tokens; every
            // token containing "src" loses its src=" prefix and all quotes and has 80_50 rewritten
            // to 400_300. For example src="a/80_50/b.jpg" becomes a/400_300/b.jpg. With several
            // such tokens the last one wins, since each calls setSumaryImg.
            String[] arrs = desc.split(" ");

            for (int j = 0; j < arrs.length; j++) {
                if (arrs[j].contains("src")) {
                    arrs[j] = arrs[j].replaceAll("src=\"", "");
                    arrs[j] = arrs[j].replaceAll("\"", "");
                    arrs[j] = arrs[j].replaceAll("80_50", "400_300");
                    article.setSumaryImg(arrs[j]);
                }
            }

            try {
                // Expects a value shaped like "Day, DD Mon YYYY HH:MM:SS zone": words[1] is the
                // day and words[4] the clock time, so day 05 with 14:30:00 passes 5, 14 and 30 to
                // getTimeAgo. Month, year and zone are ignored.
                String[] words = timeWeb.split(" ");
                String[] time = words[4].split(":");

                int dd = Integer.parseInt(words[1]);
                int hh = Integer.parseInt(time[0]);
                int mm = Integer.parseInt(time[1]);
                article.setPubDate(TimeUtil.getTimeAgo(dd, hh, mm));

            } catch (Exception e2) {
                // Fewer than five words, a time without a colon, or a non-numeric field all land
                // here and get this fixed label.
                article.setPubDate("1 giờ trước");
            }

            al.add(article);
        }
    }


    /**
     * One feed load; a new instance is needed for every load because an AsyncTask can execute only
     * once.
     */
    public class LayData2 extends AsyncTask<Void, Void, Void> {
        ProgressDialog dia;
        // This load's own list: al is replaced by it in onPostExecute, on the UI thread.
        ArrayList<TinTuc24H> list;

        @Override
        protected void onPreExecute() {
            // show() can fail when the activity's window is gone; the failure is only logged so
            // the load still runs.
            dia = new ProgressDialog(getActivity());
            dia.setMessage("Đang tải..");
            try {

                dia.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Created on the UI thread before doInBackground starts, so only the worker writes to
            // it until onPostExecute reads it.
            list = new ArrayList<TinTuc24H>();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // An item without one of its children ends the list there.
            try {
                // Network and parse failures are only logged; onPostExecute then shows whatever
                // the list holds, possibly nothing.
                LayData(list);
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
            al = list;
            try {
                // The drawable and the "Dân trí" label passed here are the same for every feed in
                // LinkArr.
                adapter = new CardViewAdapter(getActivity(), R.layout.item_card, al, R.drawable.ic_menu_dan_tri, "Dân trí");
                lview.setAdapter(adapter);
                lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // The extra keys "link", "tieu" and "thoigian" must match the
                        // getStringExtra keys in ShowDanTriActivity.
                        String link = al.get(position).getLink();
                        Intent i = new Intent(getActivity(), ShowDanTriActivity.class);
                        i.putExtra("link", link);
                        i.putExtra("tieu", al.get(position).getHeadLine());
                        i.putExtra("thoigian", al.get(position)
                                .getPubDate());
                        startActivity(i);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when building the adapter threw, since that exception is caught above.
            dia.cancel();

            // Covers a connection lost mid-load, a parse failure and a feed with no items alike.
            if (al.size() == 0) {
                Toast.makeText(getActivity(), "Có vẻ như đang có bảo trì hoặc mất kết nối, vui lòng quay lại sau.",
                        Toast.LENGTH_LONG).show();
            }

            // Also runs after the first load, where it has no visible effect.
            swipeRefreshLayout.setRefreshing(false);
            super.onPostExecute(result);
        }
    }


    /**
     * Reads key "user" from the private preferences file "vitri"; the value is read as a string
     * and parsed by the caller.
     */
    public String restoringPreferences() {

        SharedPreferences pre = getActivity().getSharedPreferences("vitri", getActivity().MODE_PRIVATE);
        return pre.getString("user", "0");
    }


    /**
     * Checks connectivity once and shows the retry dialog only when offline.
     */
    public void InternetFinder() {

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        Boolean isInternetPresent = cd.isConnectingToInternet();

        if (!isInternetPresent) {
            DialogsIn();
        }
    }


    /**
     * The positive button re-checks connectivity: online, it starts a load; still offline, it
     * calls InternetFinder, which opens this dialog again, so the user can retry as often as
     * needed. The negative button just closes it, and then nothing loads until a swipe.
     */
    public void DialogsIn() {
        new AlertDialog.Builder(getActivity())
                .setTitle("Đọc Báo 24H")
                .setMessage("Bạn cần có kết nối internet thì mới đọc báo được?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        ConnectionDetector cd = new ConnectionDetector(getActivity());
                        Boolean isInternetPresent = cd.isConnectingToInternet();

                        if (isInternetPresent) {
                            new LayData2().execute();

                        } else {
                            InternetFinder();
                        }
                    }
                })

                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                }).setIcon(R.mipmap.ic_launcher).show();
    }
}
