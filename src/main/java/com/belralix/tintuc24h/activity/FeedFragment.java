package com.belralix.tintuc24h.activity;

import android.app.Activity;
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
import com.belralix.tintuc24h.parser.XMLDOMParser;
import com.belralix.tintuc24h.util.DataUtil;
import com.belralix.tintuc24h.util.PositionUtil;
import com.belralix.tintuc24h.util.TimeUtil;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A source's card list of one RSS feed, chosen from LinkArr by the section index that its drawer
 * screen saves, in the form of DantriFragment: pull to refresh, the offline dialog and the
 * "maintenance" toast on an empty feed. A tapped card opens the source's article screen.
 */
public abstract class FeedFragment extends Fragment {

    private ListView lview;
    private String _URL;
    View rootView;
    SwipeRefreshLayout swipeRefreshLayout;

    protected String[] LinkArr;
    private int avatar;
    private String name;
    private Class<?> show;

    protected FeedFragment(String[] LinkArr, int avatar, String name, Class<?> show) {
        this.LinkArr = LinkArr;
        this.avatar = avatar;
        this.name = name;
        this.show = show;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bao24_fragment, container, false);
        lview = rootView.findViewById(R.id.listView1);
        _URL = chooseLink();

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.isConnectingToInternet()) {
            new LayData2().execute();
        } else {
            cd.DialogsIn();
        }

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
                    new LayData2().execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        return rootView;
    }

    /**
     * The feed of the section that the drawer screen saved.
     */
    protected String chooseLink() {
        return LinkArr[Integer.parseInt(PositionUtil.restoringPreferences(getActivity()))];
    }

    public class LayData2 extends AsyncTask<Void, Void, Void> {
        ProgressDialog dia;
        // This load's own list, shown in onPostExecute on the UI thread.
        ArrayList<TinTuc24H> list;

        @Override
        protected void onPreExecute() {
            dia = new ProgressDialog(getActivity());
            dia.setMessage("Đang tải..");
            dia.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            list = readFeed(_URL);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Nothing to show once the user has left the screen.
            if (!isAdded()) {
                return;
            }
            dia.cancel();
            showCards(getActivity(), lview, list, avatar, name, show);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The items of the RSS feed at url: title, link, age from pubDate, description as text, and
     * the description's first image, else the enclosure. Nothing when the feed can't be read.
     */
    public static ArrayList<TinTuc24H> readFeed(String url) {
        ArrayList<TinTuc24H> items = new ArrayList<TinTuc24H>();
        XMLDOMParser parser = new XMLDOMParser();
        Document doc = parser.getDocument(DataUtil.docNoiDung_Tu_URL_By_Web(url));
        if (doc == null) {
            return items;
        }
        NodeList nodeList = doc.getElementsByTagName("item");
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element e = (Element) nodeList.item(i);
            TinTuc24H article = new TinTuc24H();
            article.setHeadLine(parser.getValue(e, "title").trim());
            article.setLink(parser.getValue(e, "link").trim());
            org.jsoup.nodes.Document description = Jsoup.parse(parser.getValue(e, "description"));
            article.setMota(description.text());
            String img = description.select("img").attr("src");
            NodeList enclosure = e.getElementsByTagName("enclosure");
            if (img.isEmpty() && enclosure.getLength() > 0) {
                img = ((Element) enclosure.item(0)).getAttribute("url");
            }
            article.setSumaryImg(img.isEmpty() ? null : img);
            try {
                // "Tue, 17 Dec 2026 08:30:00 +0700": the day of the month, then the time.
                String[] words = parser.getValue(e, "pubDate").trim().split(" ");
                String[] time = words[4].split(":");
                article.setPubDate(TimeUtil.getTimeAgo(Integer.parseInt(words[1]),
                        Integer.parseInt(time[0]), Integer.parseInt(time[1])));
            } catch (Exception ex) {
                article.setPubDate("1 giờ trước");
            }
            items.add(article);
        }
        return items;
    }

    /**
     * Shows al as cards with the source's icon and name; a tap opens the article in show. An
     * empty al gets the "maintenance" toast.
     */
    public static void showCards(final Activity activity, ListView lview, final ArrayList<TinTuc24H> al,
                                 int avatar, String name, final Class<?> show) {
        lview.setAdapter(new CardViewAdapter(activity, R.layout.item_card, al, avatar, name));
        lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(activity, show);
                i.putExtra("link", al.get(position).getLink());
                i.putExtra("tieu", al.get(position).getHeadLine());
                i.putExtra("thoigian", al.get(position).getPubDate());
                i.putExtra("img", al.get(position).getSumaryImg());
                i.putExtra("mota", al.get(position).getMota());
                activity.startActivity(i);
            }
        });
        if (al.size() == 0) {
            Toast.makeText(activity, "Có vẻ như đang có bảo trì hoặc mất kết nối, vui lòng quay lại sau.",
                    Toast.LENGTH_LONG).show();
        }
    }
}
