/*
 * Shows one vnreview.vn RSS feed as a list of cards and opens a tapped article in
 * ShowGenkActivity. onCreateView uses a saved feed index to pick the URL and, when online, starts
 * LayData2. LayData2 also runs on pull-to-refresh and from the offline dialog. LayData2 parses the
 * feed off the UI thread through LayData into five shared parallel string lists and turns them
 * into TinTuc24H objects. Back on the UI thread it swaps that list into al, binds the adapter and
 * empties the string lists with Xoa. Those lists must be created before any load and emptied
 * between loads, because LayData only appends to them.
 */
package com.belralix.tintuc24h.genk;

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
import com.belralix.tintuc24h.util.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class GenkFragment extends Fragment {

    /**
     * The list the adapter shows and the click handler reads; each load replaces it as a whole
     * rather than filling it in place.
     */
    public ArrayList<TinTuc24H> al=new ArrayList<>();
    private CardViewAdapter adapter;
    private ListView lview;
    /**
     * Per-article fields filled by LayData, where index i of each list belongs to the i-th feed
     * item; they are created in onCreateView and emptied by Xoa after each load.
     */
    private ArrayList<String> headlines, summaryImg, links, MoTa, pubDate;
    /**
     * The feed URL that LayData reads; onCreateView overwrites it from LinkArr using the saved
     * index.
     */
    private String _URL = "https://vnreview.vn/feed/-/rss/home";
    /**
     * Eight selectable feeds; the saved preference value picks one by index, 0 to 7.
     */
    String[] LinkArr = {"https://vnreview.vn/feed/-/rss/home",
            "https://vnreview.vn/feed/-/rss/13612",
            "https://vnreview.vn/feed/-/rss/13414",
            "https://vnreview.vn/feed/-/rss/13626",
            "https://vnreview.vn/feed/-/rss/487801",
            "https://vnreview.vn/feed/-/rss/186935",
            "https://vnreview.vn/feed/-/rss/13414/13419",
            "https://vnreview.vn/feed/-/rss/13626/13628"};

    View rootView;
    SwipeRefreshLayout swipeRefreshLayout;

    public GenkFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.genk_fragment, container, false);
        lview = rootView.findViewById(R.id.list32);
        // This only shows the offline dialog; the load below checks the connection on its own.
        InternetFinder();

        headlines = new ArrayList<>();
        pubDate = new ArrayList<>();
        links = new ArrayList<>();
        summaryImg = new ArrayList<>();
        MoTa = new ArrayList<>();
        // The stored value must parse as an integer within LinkArr's bounds; with nothing stored,
        // "0" selects the first feed.
        int soLink = Integer.parseInt(restoringPreferences());
        _URL = LinkArr[soLink];
        if(new ConnectionDetector(getActivity()).isConnectingToInternet()){
            try {
                new LayData2().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
                    try {
                        new LayData2().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // No task is started while offline, so the spinner is stopped here; otherwise
                    // onPostExecute stops it.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        return rootView;
    }

    public class LayData2 extends AsyncTask<Void, Void, Void> {//luong phu lay data

        ProgressDialog dia;
        // This load's own list: al is replaced by it in onPostExecute, on the UI thread.
        ArrayList<TinTuc24H> list;

        @Override
        protected void onPreExecute() {
            dia = new ProgressDialog(getActivity());
            dia.setMessage("Đang tải..");
            dia.show();
            list = new ArrayList<>();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs on a worker thread. LayData adds articles to list and appends to the shared
            // string lists, so those must be empty here, which Xoa in the previous onPostExecute
            // ensures.
            LayData(list);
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
                adapter = new CardViewAdapter(getActivity(),R.layout.item_card, al,R.drawable.ic_menu_vnr,"VnReview");
                lview.setAdapter(adapter);//Hiện dữ liệu
                lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // al is read at tap time, not captured, so a tap indexes whatever list the
                        // adapter was last built on.
                        String link = al.get(position).getLink();
                        Intent intent = new Intent(getActivity(), ShowGenkActivity.class);
                        intent.putExtra("link", link);
                        intent.putExtra("tieu",al.get(position).getHeadLine());
                        intent.putExtra("thoigian", al.get(position).getPubDate());
                        startActivity(intent);
                    }
                });
                // Empties the string lists so the next LayData starts from index 0; without this a
                // refresh would append to them and rebuild earlier articles again.
                Xoa();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dia.cancel();
            // An empty result, whether from a failed parse or an empty feed, is reported with a
            // toast instead of an error.
            if (al.size()==0) {
                Toast.makeText(getActivity(), "Có vẻ như đang có bảo trì hoặc mất kết nối, vui lòng quay lại sau.", Toast.LENGTH_LONG).show();
            }
            swipeRefreshLayout.setRefreshing(false);
            super.onPostExecute(result);
        }

    }

    /**
     * The parameter shadows the field al, so articles go into the caller's list. Parsing and
     * building sit in separate try blocks, so items parsed before a failure are still built.
     */
    private void LayData(ArrayList<TinTuc24H> al) {
        try {
            URL anURL = new URL(_URL);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(false);
            XmlPullParser xpp = factory.newPullParser();
            InputStream is = getInputStream(anURL);
            xpp.setInput(is, "UTF-8");

            int eventType = xpp.getEventType();
            boolean insideItem = false;
            // Counts the items opened so far; it is used below to pad every list to one entry per
            // item.
            int items = 0;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Names are matched case-insensitively; title, link and similar elements
                    // outside an item, such as the channel's own, are skipped by the insideItem
                    // checks.
                    if (xpp.getName().equalsIgnoreCase("item")) {

                        insideItem = true;
                        items++;
                    } else if (xpp.getName().equalsIgnoreCase("title")) {
                        if (insideItem) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the next() call below moves past it.
                            headlines.add(xpp.nextText());
                        }
                    } else if (xpp.getName().equalsIgnoreCase("pubDate")) {

                        if (insideItem) {
                            pubDate.add(xpp.nextText());
                        }
                    } else if (xpp.getName().equalsIgnoreCase("guid")) {
                        if (insideItem) {

                            // The guid text is stored as the article's summary image value.
                            summaryImg.add(xpp.nextText());
                        }
                    } else if (xpp.getName().equalsIgnoreCase("link")) {

                        if (insideItem) {
                            links.add(xpp.nextText());
                        }
                    } else if (xpp.getName().equalsIgnoreCase("description")) {
                        if (insideItem) {
                            MoTa.add(xpp.nextText());
                        }
                    }

                } else if (eventType == XmlPullParser.END_TAG
                        && xpp.getName().equalsIgnoreCase("item")) {
                    // Example: if the second item has no pubDate, pubDate holds one entry when
                    // this end tag is reached while items is 2, so a null is added at index 1.
                    insideItem = false;
                    // An element the item lacks is taken as null, so the lists stay parallel.
                    for (ArrayList<String> list : Arrays.asList(headlines, pubDate, summaryImg, links, MoTa))
                        while (list.size() < items) list.add(null);
                }
                eventType = xpp.next(); //move to next element
            }
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The five lists are parallel: entry i of each list belongs to the same article. An item
            // with two of one element still shifts the fields of later articles.
            for (int i = 0; i < headlines.size(); i++) {
                TinTuc24H article = new TinTuc24H();
                article.setHeadLine(headlines.get(i));
                article.setLink(links.get(i).replaceAll(" ","")); //bo khoang trang trong link
                String p = pubDate.get(i);
                try {
                    // The date is taken in the form "Day, DD Mon YYYY HH:MM:SS zone", so splitting
                    // on spaces gives the day of month at index 1 and the time at index 4; from
                    // "14:30:00", hour 14 and minute 30 go to TimeUtil.getTimeAgo together with
                    // the day.
                    String[] tachngay = p.split(" ");
                    String gio = tachngay[4];
                    String[] phut = gio.split(":");
                    article.setPubDate(TimeUtil.getTimeAgo(Integer.parseInt(tachngay[1]), Integer.parseInt(phut[0]), Integer.parseInt(phut[1])));
                } catch (Exception e) {
                    // A null, short or differently formatted date falls back to this fixed label
                    // instead of dropping the article.
                    article.setPubDate("1 giờ trước");
                }
                article.setSumaryImg(summaryImg.get(i));
                article.setMota(MoTa.get(i));
                al.add(article);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns null instead of throwing on an IOException; LayData closes the stream after parsing.
     */
    public InputStream getInputStream(URL url) {
        try {
            return url.openConnection().getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads the saved feed index as a string from the "vitri" preferences, defaulting to "0".
     */
    public String restoringPreferences() {
        SharedPreferences settings = getActivity().getSharedPreferences("vitri",
                getActivity().MODE_PRIVATE);
        return settings.getString("user", "0");
    }

    /**
     * DialogsIn calls back here, so each "yes" pressed while still offline shows the dialog again.
     */
    public void InternetFinder() {
        if(new ConnectionDetector(getActivity()).isConnectingToInternet()==false){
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

                                // The string lists are cleared before loading so that leftovers
                                // from an interrupted parse are not merged into the new one.
                                if (new ConnectionDetector(getActivity())
                                        .isConnectingToInternet()) {
                                    Xoa();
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

    /**
     * The null check covers calls made before onCreateView creates the lists; all five are created
     * together, so checking headlines is enough.
     */
    public void Xoa() {
        if (headlines != null) {
            headlines.clear();
            pubDate.clear();
            links.clear();
            summaryImg.clear();
            MoTa.clear();
        }
    }

}
