/*
 * Shows the results of one lottery RSS feed as a card list. onCreateView reads a saved position
 * from preferences, picks that feed address from LinkArr and, when a connection is present, runs
 * GetDataTask; when there is none, a dialog offers a retry. The task parses the feed in the
 * background into four parallel string lists, builds one TinTuc24H per entry in al, and then on
 * the UI thread binds al to the list through CardViewAdapter. A tap opens ShowXoSoActivity with
 * that entry's description, title and date.
 */
package com.belralix.tintuc24h.xoso;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XoSoFragment extends Fragment{

    private ListView lview;
    /**
     * Parallel lists filled by LayData: index i in each one refers to the same feed item. These
     * lists and al are only appended to and never cleared, so a second task run adds its entries
     * after those of the first run.
     */
    private ArrayList<String> headlines = new ArrayList<String>();
    private ArrayList<String> pubDate = new ArrayList<String>();
    private ArrayList<String> links = new ArrayList<String>();
    private ArrayList<String> Mota = new ArrayList<>();
    /**
     * One TinTuc24H per parsed item, in feed order; the adapter shows this list, and a tap reports
     * a position in it.
     */
    ArrayList<TinTuc24H> al = new ArrayList<TinTuc24H>();
    private CardViewAdapter adapter;
    /**
     * Replaced in onCreateView by the entry chosen from LinkArr before any fetch starts.
     */
    private String _URL="http://xskt.com.vn/rss-feed/mien-bac-xsmb.rss";
/**
 * Feed addresses indexed by the saved position; there are 41 entries, so a stored value must be 0
 * to 40.
 */
String[] LinkArr={"http://xskt.com.vn/rss-feed/mien-bac-xsmb.rss",
        "http://xskt.com.vn/rss-feed/mien-trung-xsmt.rss", "http://xskt.com.vn/rss-feed/mien-nam-xsmn.rss",

        "http://xskt.com.vn/rss-feed/an-giang-xsag.rss","http://xskt.com.vn/rss-feed/binh-duong-xsbd.rss","http://xskt.com.vn/rss-feed/binh-dinh-xsbdi.rss",
        "http://xskt.com.vn/rss-feed/bac-lieu-xsbl.rss","http://xskt.com.vn/rss-feed/binh-phuoc-xsbp.rss",
        "http://xskt.com.vn/rss-feed/ben-tre-xsbt.rss","http://xskt.com.vn/rss-feed/binh-thuan-xsbth.rss",
        "http://xskt.com.vn/rss-feed/ca-mau-xscm.rss","http://xskt.com.vn/rss-feed/can-tho-xsct.rss",
        "http://xskt.com.vn/rss-feed/dac-lac-xsdlk.rss","http://xskt.com.vn/rss-feed/dong-nai-xsdn.rss","http://xskt.com.vn/rss-feed/da-nang-xsdng.rss",

        "http://xskt.com.vn/rss-feed/dac-nong-xsdno.rss","http://xskt.com.vn/rss-feed/dong-thap-xsdt.rss","http://xskt.com.vn/rss-feed/gia-lai-xsgl.rss",

        "http://xskt.com.vn/rss-feed/tp-hcm-xshcm.rss","http://xskt.com.vn/rss-feed/hau-giang-xshg.rss","http://xskt.com.vn/rss-feed/kien-giang-xskg.rss",
        "http://xskt.com.vn/rss-feed/khanh-hoa-xskh.rss","http://xskt.com.vn/rss-feed/kon-tum-xskt.rss","http://xskt.com.vn/rss-feed/long-an-xsla.rss",
        "http://xskt.com.vn/rss-feed/lam-dong-xsld.rss","http://xskt.com.vn/rss-feed/ninh-thuan-xsnt.rss","http://xskt.com.vn/rss-feed/phu-yen-xspy.rss",
        "http://xskt.com.vn/rss-feed/quang-binh-xsqb.rss","http://xskt.com.vn/rss-feed/quang-ngai-xsqng.rss","http://xskt.com.vn/rss-feed/quang-nam-xsqnm.rss",
       "http://xskt.com.vn/rss-feed/quang-tri-xsqt.rss","http://xskt.com.vn/rss-feed/soc-trang-xsst.rss","http://xskt.com.vn/rss-feed/tien-giang-xstg.rss",

        "http://xskt.com.vn/rss-feed/tay-ninh-xstn.rss","http://xskt.com.vn/rss-feed/thua-thien-hue-xstth.rss","http://xskt.com.vn/rss-feed/tra-vinh-xstv.rss",
        "http://xskt.com.vn/rss-feed/vinh-long-xsvl.rss","http://xskt.com.vn/rss-feed/vung-tau-xsvt.rss",

        "http://xskt.com.vn/rss-feed/dien-toan-123-xsdt123.rss","http://xskt.com.vn/rss-feed/dien-toan-6x36-xsdt6x36.rss",
        "http://xskt.com.vn/rss-feed/than-tai-4-xstt4.rss"

};
    View rootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.xoso_fragment,container,false);
        InternetFinder();
        // Lifts the thread policy so that network calls are not flagged on the main thread; the
        // feed itself is read in GetDataTask's background method.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        lview=rootView.findViewById(R.id.listVi);
        // The stored string must parse as an int; the default "0" selects the first feed.
        int position=Integer.parseInt(restoringPreferences());
        _URL=LinkArr[position];
        // The connection is checked again after InternetFinder, so with no connection only the
        // dialog's retry button can start the fetch.
        if(new ConnectionDetector(getActivity()).isConnectingToInternet()){
            new GetDataTask().execute();
        }

        return rootView;
    }
    /**
     * Runs on the background thread from GetDataTask.doInBackground. It walks the pull parser's
     * events and collects the text of title, pubDate, link and description only while inside an
     * item, so the channel's own title and link are skipped. Any network or parse exception is
     * printed and ends parsing, but whatever was collected up to that point is still turned into
     * entries.
     */
    private void LayData() {

        try {
            // create a URL from the rss feed desired
            URL url = new URL(_URL);
            // instantiate the pull parser
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(false);
            XmlPullParser parser = pullParserFactory.newPullParser();
            // getInputStream returns null rather than throwing on an IOException.
            parser.setInput(getInputStream(url), "UTF-8");
            // start parsing through the rss feed
            boolean insideItem = false;
            int items = 0;
            int eventType = parser.getEventType(); // loop through all rss until eof
            while (eventType != XmlPullParser.END_DOCUMENT) { // look for new <item> tags
                if (eventType == XmlPullParser.START_TAG) { // once inside the <item> tag look for other data
                    if (parser.getName().equalsIgnoreCase("item")) {
                        insideItem = true;
                        // Counts the items started; every list is padded to this count when the
                        // item ends.
                        items++;
                    } else if (parser.getName().equalsIgnoreCase("title")) {
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so the following next call moves past it.
                        if (insideItem)
                            headlines.add(parser.nextText());
                    } else if (parser.getName().equalsIgnoreCase("pubDate")) {
                        if (insideItem)
                            pubDate.add(parser.nextText());
                    } else if (parser.getName().equalsIgnoreCase("link")) {
                        // extract a link
                        if (insideItem)
                            links.add(parser.nextText());
                    }
                    else if(parser.getName().equalsIgnoreCase("description")){
                        if (insideItem)
                            Mota.add(parser.nextText());
                    }

                } else if (eventType == XmlPullParser.END_TAG
                        && parser.getName().equalsIgnoreCase("item")) { // if </item> then set insideITem = false
                    insideItem = false;
                    // an element the item lacks is taken as empty, so the lists stay parallel
                    for (ArrayList<String> list : Arrays.asList(headlines, pubDate, links, Mota))
                        while (list.size() < items) list.add("");
                }
                eventType = parser.next(); // move to next element
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loop is bounded by headlines; after padding, every list has the same length, so each
        // get(i) is in range.
        for (int i = 0; i < headlines.size(); i++) {
            TinTuc24H tin = new TinTuc24H();
            tin.setHeadLine(headlines.get(i));
            tin.setLink(links.get(i));
            tin.setPubDate(pubDate.get(i));
            tin.setMota(Mota.get(i));
            al.add(tin);
        }
        // An empty result means nothing was parsed, for example when the connection or the parser
        // failed before the first item.
        if(al.size()==0){
            // this runs in the background task, so the toast is posted to the UI thread
            final Activity activity = getActivity();
            // getActivity returns null once the fragment is detached, and in that case no toast is
            // shown.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,"Có vẻ như đang có bảo trì hoặc mất kết nối, vui lòng quay lại sau.",Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Opens the URL connection and returns its stream, or null on an IOException; LayData hands
     * this stream to the parser.
     */
    public InputStream getInputStream(URL url) {
        try {
            return url.openConnection().getInputStream();
        } catch (IOException e) {
            return null;
        }
    }
    /**
     * Reads the feed position saved under the key "user" in the private "vitri" preferences, as a
     * string, with "0" as the default.
     */
    public String restoringPreferences() {
        SharedPreferences readVitri = getActivity().getSharedPreferences("vitri", Context.MODE_PRIVATE);
        return readVitri.getString("user", "0");
    }
    /**
     * Shows the offline dialog only when ConnectionDetector reports no connection.
     */
    public void InternetFinder(){

        if(!new ConnectionDetector(getActivity()).isConnectingToInternet()){
            DialogsIn();
        }
    }
    public  void DialogsIn(){

        AlertDialog.Builder tbao=new AlertDialog.Builder(getActivity())
        .setTitle("Đọc Báo 24H")
                .setMessage("Bạn cần có kết nối internet thì mới đọc báo được?")
                .setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Yes retries: with a connection it starts the fetch, otherwise it calls
                        // InternetFinder, which shows this dialog again. No only closes the
                        // dialog.
                        if(new ConnectionDetector(getActivity()).isConnectingToInternet()){
                            new GetDataTask().execute();}
                        else{
                            InternetFinder();
                        }
                    }
                })
                .setNegativeButton(android.R.string.no,new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        tbao.setIcon(R.mipmap.ic_launcher);
        tbao.show();

    }

    /**
     * Wraps LayData: it shows a progress dialog on the UI thread, parses in the background, and
     * then binds al to the list.
     */
    class GetDataTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog dia;

        @Override
        protected void onPreExecute() {
            dia = new ProgressDialog(getActivity());
            dia.setMessage("Đang kết nối, xin chờ ..");
            dia.show();
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            LayData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // nothing to show once the user has left the screen
            if (!isAdded()) return;
            dia.dismiss();
            // The adapter shows al with a fixed icon and the label passed as the last argument.
            adapter = new CardViewAdapter(
                    getActivity(),
                    R.layout.item_card,
                    al,
                    R.drawable.ic_menu_thoi_tiet,
                    "Xổ Số"
            );
            lview.setAdapter(adapter);
            lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), ShowXoSoActivity.class);
                    // position indexes al, and al was built from these lists in the same order, so
                    // the same index gives the matching description, title and date; the
                    // description is sent under the "link" key.
                    intent.putExtra("link",Mota.get(position));
                    intent.putExtra("tieu",headlines.get(position));
                    intent.putExtra("thoigian",pubDate.get(position));
                    startActivity(intent);
                }
            });
            super.onPostExecute(result);

        }

    }



}
