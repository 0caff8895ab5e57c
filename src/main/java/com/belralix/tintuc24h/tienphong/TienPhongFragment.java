/*
 * Lists articles from one Tien Phong RSS category: onCreateView picks the feed URL from the saved
 * category position and, when online, starts LayData2, as a swipe refresh also does. LayData2
 * fills a fresh list in the background through addDataTienPhong, which turns each feed item into a
 * TinTuc24H with link, title, plain-text summary, image and a relative time. On the UI thread that
 * list replaces articles and is bound to a card adapter, and tapping a card opens
 * ShowTienPhongActivity with that article's link, title and time.
 */
package com.belralix.tintuc24h.tienphong;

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

public class TienPhongFragment extends Fragment {
    /**
     * Replaced by each finished load; the click listener reads from it, so positions match the
     * list the adapter shows.
     */
    ArrayList<TinTuc24H> articles = new ArrayList<>();
    private CardViewAdapter adapter;
    private ListView lview;
    private String _URL = "https://www.tienphong.vn/rss/xa-hoi-2.rss";
    View rootView;
    SwipeRefreshLayout swipeRefreshLayout;
    // Lưu link bao các loại khác nhau phục vụ cho việc lấy ID
    String[] LinkArr = {
            "https://www.tienphong.vn/rss/xa-hoi-2.rss", //0 Xã hội
            "https://www.tienphong.vn/rss/kinh-te-3.rss", // 1 Kinh tế
            "https://www.tienphong.vn/rss/the-gioi-5.rss", // 2 Thế giới
            "https://www.tienphong.vn/rss/gioi-tre-4.rss", // 3 Giới trẻ
            "https://www.tienphong.vn/rss/phap-luat-12.rss", // 4 Pháp luật
            "https://www.tienphong.vn/rss/the-thao-11.rss", // 5 Thể thao
            "https://www.tienphong.vn/rss/van-nghe-7.rss", // 6 Văn nghệ
            "https://www.tienphong.vn/rss/giai-tri-36.rss", // 7 Giải trí
            "https://www.tienphong.vn/rss/giao-duc-71.rss", // 8 Giáo dục
            "https://www.tienphong.vn/rss/cong-nghe-45.rss", // 9 Công nghệ
            "https://www.tienphong.vn/rss/hanh-trang-nguoi-linh-182.rss", // 10 Hanh trang nguoi linh
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.bao24_fragment, container, false);
        lview = rootView.findViewById(R.id.listView1);
        /////////////// lấy vị trí đã lưu
        int currentPosition = Integer.parseInt(PositionUtil.restoringPreferences(getActivity()));
        _URL = LinkArr[currentPosition];
        String vitriID = PositionUtil.restoreVitri(getActivity());
        // A saved vitri of 1001 opens LinkArr[1] this one time and is reset to 0, so later
        // creations follow the saved position again.
        if(vitriID.equals("1001")) {_URL = LinkArr[1];PositionUtil.saveVitri("0" ,getActivity());}
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        // When offline, no load starts and the list stays empty; ConnectionDetector shows its
        // dialog instead.
        if (cd.isConnectingToInternet()) {
            try {
                 new LayData2().execute(); }
            catch (Exception e) { e.printStackTrace(); } }
        else {cd.DialogsIn(); }
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ConnectionDetector cd = new ConnectionDetector(getActivity());
                // The refresh reloads the same _URL chosen in onCreateView; when offline the
                // spinner is stopped at once, since no load will stop it.
                if(cd.isConnectingToInternet())
                {
                    try {new LayData2().execute();}
                    catch (Exception e) { e.printStackTrace(); }
                }
                else {swipeRefreshLayout.setRefreshing(false); }
            }});
        return rootView;
    }
    /**
     * LAY THONG TIN TIN TUC
     */
    public class LayData2 extends AsyncTask<Void, Void, Void> {
        /**
         * Created for each load with the fragment's activity as context, and cancelled in
         * onPostExecute.
         */
        ProgressDialog dialog;
        // This load's own list: the shown list is replaced by it in onPostExecute, on the UI thread.
        ArrayList<TinTuc24H> list;
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Đang tải..");
            // A failure to show the dialog is printed and the load goes on.
            try {dialog.show(); }
            catch (Exception e) { e.printStackTrace(); }
            // Each load fills a new list, so a refresh replaces rather than appends.
            list = new ArrayList<>();
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // A feed that can't be read, or an item without one of its elements, ends the list there.
            try { addDataTienPhong(_URL, list); }
            catch (Exception e) { e.printStackTrace(); }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Nothing to show once the user has left the screen.
            if (!isAdded()) return;
            articles = list;
            try {
                if (dialog != null) dialog.cancel();
                // The adapter gets the Tien Phong icon and name to label every card.
                adapter = new CardViewAdapter(getActivity(), R.layout.item_card, articles, R.drawable.ic_menu_tien_phong, "Tiền phong");
                lview.setAdapter(adapter);
                lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes articles, the same list the adapter was given just
                        // above.
                        String link = articles.get(position).getLink();
                        Intent i = new Intent(getActivity(), ShowTienPhongActivity.class);
                        //Truyền dữ liệu bài viết sang ShowTienPhongActivity
                        i.putExtra("link", link);
                        i.putExtra("tieu", articles.get(position).getHeadLine());
                        i.putExtra("thoigian", articles.get(position).getPubDate());
                        startActivity(i);
                    }
                });
            } catch (Exception e) { e.printStackTrace(); }
            // An empty list covers both a feed that failed to load and one with no items, and a
            // long Toast says so.
            if(articles.size() == 0)
                Toast.makeText(getActivity(), "Có vẻ như đang có bảo trì hoặc mất kết nối, vui lòng quay lại sau.", Toast.LENGTH_LONG).show();
            // The swipe spinner is stopped on every load that reaches this point.
            swipeRefreshLayout.setRefreshing(false);
            super.onPostExecute(result);
        }
    }
    // LẤY DỮ LIỆU TIENPHONG.VN
    private void addDataTienPhong(String _URL, ArrayList<TinTuc24H> articles)
    {
        // Fills the list passed in, which shadows the field of the same name.
        XMLDOMParser parser = new XMLDOMParser();
        // The feed is downloaded as text and parsed into a DOM; each item element becomes one
        // article, in feed order.
        Document doc = parser.getDocument(DataUtil.docNoiDung_Tu_URL_By_Web(_URL));
        NodeList nodeList = doc.getElementsByTagName("item");
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element e = (Element) nodeList.item(i);
            TinTuc24H article = new TinTuc24H();
            article.setLink(parser.getValue(e, "link").trim());
            // The title is the trimmed text of the first title element, and an item without one
            // throws here.
            article.setHeadLine(e.getElementsByTagName("title").item(0).getTextContent().trim());
            // MÔ TẢ + ẢNH nằm trong <description>, phần trước "<ul>"
            String[] arrAfterSplit = e.getElementsByTagName("description").item(0).getTextContent().split("<ul>");
            // Jsoup reduces that HTML fragment to its visible text for the summary.
            org.jsoup.nodes.Document doc2 = Jsoup.parse(arrAfterSplit[0]);
            article.setMota(doc2.text());
            String [] tachString = arrAfterSplit[0].split(" ");
            for(int j = 0; j < tachString.length; j++)
            {
                // Any space-separated token containing src is taken as the image: for a token
                // src="img/80x80/p.jpg" the prefix and quotes are dropped and the size is swapped,
                // giving img/400x300/p.jpg. When several tokens match, the last one wins.
                if(tachString[j].contains("src"))
                {
                    tachString[j] = tachString[j].replace("src=\"", "");
                    tachString[j] = tachString[j].replace("\"", "");
                    tachString[j] = tachString[j].replace("80x80", "400x300");
                    article.setSumaryImg(tachString[j]);
                }
            }
            String ngay = parser.getValue(e, "pubDate");
            try {
                // The date is split on spaces, with field 1 read as the day and field 4 as
                // hours:minutes; fields of 05 and 14:30:00 there give day 5, hour 14, minute 30.
                // Month and year are not read.
                String[] arrNgay = ngay.split(" ");
                String[] arrGio = arrNgay[4].split(":");
                int currentMinute = Integer.parseInt(arrGio[1]);
                int currentHour = Integer.parseInt(arrGio[0]);
                int currentDay = Integer.parseInt(arrNgay[1]);
                article.setPubDate(TimeUtil.getTimeAgo(currentDay, currentHour, currentMinute));
            }
            catch (Exception ex)
            {
                // Any failure, including a missing pubDate or too few fields, falls back to this
                // fixed text.
                article.setPubDate("1 giờ trước");
            }
            articles.add(article);
        }
    }
}
