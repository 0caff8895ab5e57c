/*
 * Shows a list of Cafebiz RSS articles and opens the chosen one in ShowCafebizActivity.
 * onCreateView picks one feed URL from LinkArr by a saved position and, if the device is online,
 * starts LayData2; pull-to-refresh runs it again. LayData2 shows a progress dialog and fills a
 * fresh list off the UI thread through addDataCafebiz. Back on the UI thread it swaps that list
 * into articles and binds a new CardViewAdapter. addDataCafebiz downloads and parses the feed and
 * turns each item element into a TinTuc24H.
 */
package com.belralix.tintuc24h.cafebiz;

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

public class CafebizFragment extends Fragment{

    View rootView;
    private CardViewAdapter adapter;
    private ListView lview;
    /**
     * Replaced as a whole by each finished load; the click listener reads this field when a click
     * happens, so the position indexes the list bound by the latest load.
     */
    ArrayList<TinTuc24H> articles = new ArrayList<TinTuc24H>();
    /**
     * Feed URL used by every LayData2 run; it is set in onCreateView and kept for refreshes.
     */
    private String _URL="http://cafebiz.vn/thoi-su.rss";
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Feeds indexed by the saved position, so that saved value must lie from 0 to 15.
     */
    String[] LinkArr={
                "http://cafebiz.vn/thoi-su.rss",
                "http://cafebiz.vn/tin-tuc.rss",
                "http://cafebiz.vn/kinh-te-vi-mo.rss",
                "http://cafebiz.vn/tai-chinh.rss",
                "http://cafebiz.vn/cau-chuyen-kinh-doanh.rss",
                "http://cafebiz.vn/quan-tri.rss",
                "http://cafebiz.vn/nghe-nghiep.rss",
                "http://cafebiz.vn/thuong-hieu.rss",
                "http://cafebiz.vn/cong-nghe.rss",
                "http://cafebiz.vn/startup.rss",
                "http://cafebiz.vn/khoa-hoc.rss",
                "http://cafebiz.vn/song.rss",
                "http://cafebiz.vn/suc-khoe.rss",
                "http://cafebiz.vn/phong-cach.rss",
                "http://cafebiz.vn/giao-duc.rss",
                "http://cafebiz.vn/trang-chu.rss"
   };
    public CafebizFragment()
    {
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.bao24_fragment, container, false);
        lview = rootView.findViewById(R.id.listView1);
        // The saved position is stored as a string; it must parse as an integer and index LinkArr,
        // or the lookup below throws.
        int position=Integer.parseInt(PositionUtil.restoringPreferences(getActivity()));
        // lấy dữ liệu đã lưu

        _URL=LinkArr[position];
        // The "1001" marker forces the second feed for this one opening and is reset to "0" at
        // once, so later openings use the saved position again.
        if(PositionUtil.restoreVitri(getActivity()).equals("1001"))
        {
            _URL=LinkArr[1];
            PositionUtil.saveVitri("0",getActivity());
        }
        ConnectionDetector connection = new ConnectionDetector(getActivity());
        boolean isinternetPresent = connection.isConnectingToInternet();
        if (isinternetPresent) {
            try {
                new LayData2().execute();
            } catch (Exception e) {e.printStackTrace();}
        } else {
            connection.DialogsIn();
        }

        swipeRefreshLayout =rootView. findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ConnectionDetector connection = new ConnectionDetector(getActivity());
                boolean isinternetPresent = connection.isConnectingToInternet();
                if (isinternetPresent) {
                    try {
                        new LayData2().execute();
                    } catch (Exception e) {e.printStackTrace(); }
                } else {
                    // When offline, the pull spinner is stopped here, because no task will reach
                    // onPostExecute to stop it.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        return rootView;
    }
/**
 * Downloads the feed at _url and appends one TinTuc24H per item element to articles; it runs on
 * the background thread and touches no views.
 */
private void addDataCafebiz(String _url, ArrayList<TinTuc24H> articles)
{
    Document doc;
    XMLDOMParser parser = new XMLDOMParser();
    String xml = DataUtil.docNoiDung_Tu_URL_By_Web(_url);
    doc = parser.getDocument(xml);
    NodeList node = null;
    try{
        node= doc.getElementsByTagName("item");

    }
    catch(NullPointerException e)
    {
        // A null document makes the lookup throw. The feed is then tried once more over https, and
        // because the rewritten URL no longer starts with "http:", a second failure just returns.
        e.printStackTrace();
        // retry once over https
        if (_url.startsWith("http:")) {
            String httpsUrl = _url.replaceFirst("http:", "https:");
            addDataCafebiz(httpsUrl, articles);
        }
        return;
    }
    for (int i = 0; i < node.getLength(); i++) {
        String tt="";
        Element e = (Element) node.item(i);
        TinTuc24H article = new TinTuc24H();
        article.setLink(e.getElementsByTagName("link").item(0).getTextContent().trim());
        article.setHeadLine(e.getElementsByTagName("title").item(0).getTextContent().trim());

        tt = e.getElementsByTagName("description").item(0).getTextContent();
        String mo=tt;
        // The description HTML is reduced to plain text for the summary, while the raw HTML in tt
        // is kept for the image search below.
        mo= Jsoup.parse(mo).text();
        article.setMota(mo);
        // The image URL is taken from the raw description by splitting on spaces. A token such as
        // src="a_110_69.jpg" loses src=" and its quotes and has 110_69 swapped for 400_300, giving
        // a_400_300.jpg. If several tokens contain src, the last one wins.
        String []array = tt.split(" ");
        for(int j=0;j<array.length;j++)
        {
            if(array[j].contains("src"))
            {
                array[j]=array[j].replaceAll("src=\"","");
                array[j]=array[j].replaceAll("\"","");
                array[j]=array[j].replaceAll("110_69","400_300");
                article.setSumaryImg(array[j]);
            }
        }
        try
        {
            String time= e.getElementsByTagName("pubDate").item(0).getTextContent();
            // pubDate is expected as date, time and AM/PM separated by spaces; the date is split
            // on "/" and its second field is passed as the day. The hour is taken mod 12 and
            // raised by 12 for PM, so 3:07 PM gives 15 and 12:30 AM gives 0.
            String [] timeArr= time.trim().split(" ");
            String [] timeArr1=timeArr[1].split(":");
            String [] timeArr2=timeArr[0].split("/");
            int time_hour=Integer.parseInt(timeArr1[0])%12;
            if(timeArr[2].equals("PM"))
                time_hour=time_hour+12;
            article.setPubDate(TimeUtil.getTimeAgo(Integer.parseInt(timeArr2[1]), time_hour, Integer.parseInt(timeArr1[1])));
        }catch(Exception ex)
        {
            // A pubDate that is missing or does not fit that shape gets the fixed "1 giờ trước"
            // label, and the item is still kept.
            article.setPubDate("1 giờ trước");
        }
        articles.add(article);
    }
}
    /**
     * One load of the feed. Each execute creates its own instance, and if runs overlap, each one
     * replaces the shown list when it finishes.
     */
    public class LayData2 extends AsyncTask<Void, Void, Void>{
        ProgressDialog dia;
        // This load's own list: the shown list is replaced by it in onPostExecute, on the UI thread.
        ArrayList<TinTuc24H> list;
        @Override
        protected void onPreExecute() {
            dia=new ProgressDialog(getActivity());
            dia.setMessage("Đang tải..");
            dia.show();
            // A fresh list per run keeps the background fill away from the list the current
            // adapter is showing.
            list = new ArrayList<TinTuc24H>();
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // An item without one of its elements ends the list there.
            try {
                addDataCafebiz(_URL, list);
            } catch (Exception e) {e.printStackTrace();}
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Nothing to show once the user has left the screen.
            if (!isAdded()) return;
            articles = list;
            try{
                dia.cancel();
                // A new adapter is built for every load rather than updating the old one in place.
                adapter = new CardViewAdapter(getActivity(), R.layout.item_card,articles,R.drawable.ic_menu_cafebiz,"Cafebiz");
                lview.setAdapter(adapter);
                lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                        String url=articles.get(position).getLink();
                        Intent moven=new Intent(getActivity(), ShowCafebizActivity.class);
                        // These keys (link, tieu, thoigian and img) are the extras
                        // ShowCafebizActivity reads.
                        moven.putExtra("link", url);
                        moven.putExtra("tieu", articles.get(position).getHeadLine());
                        moven.putExtra("thoigian", articles.get(position).getPubDate());
                        moven.putExtra("img", articles.get(position).getSumaryImg());
                        startActivity(moven);
                    }
                });
            }
            catch (Exception e){e.printStackTrace();}
            // An empty list covers both a failed download and a feed with no items.
            if (articles.size()==0)
                Toast.makeText(getActivity(),"Có vẻ như đang có bảo trì hoặc mất kết nối, vui lòng quay lại sau.", Toast.LENGTH_LONG).show();
            // Stops the pull spinner after the first load and after every refresh.
            swipeRefreshLayout.setRefreshing(false);
            super.onPostExecute(result);
        }
    }
}
