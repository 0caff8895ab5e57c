/*
 * Lists the newest items of one news RSS feed. onCreate starts ZingTask, whose background step
 * addDataZing parses the feed into parallel lists of title, date, image, link and description. It
 * then turns each index into a TinTuc24H in al, with the date rewritten as a relative time.
 * onPostExecute binds al to the list through CardViewAdapter, shows a toast when nothing was
 * loaded, and opens ShowZingActivity for a tapped entry with its link, title and date.
 */
package com.belralix.tintuc24h.zing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.belralix.tintuc24h.CardAdapter.CardViewAdapter;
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

public class ZingActivity extends AppCompatActivity {

    private ListView list24h;
    private CardViewAdapter adapter;
 String url="https://news.zing.vn/rss/tin-moi.rss";
    private ArrayList<TinTuc24H> al=new ArrayList<TinTuc24H>();
    int avatarAdmin=R.drawable.ic_menu_zing;
    String nameAdmin="Zing News";
    /**
     * Parallel lists indexed by item order; they are padded with null at the end of each item so
     * they all stay the same length.
     */
    ArrayList<String> headlines = new ArrayList<String>();
    ArrayList<String> pubDate= new ArrayList<String>();
    ArrayList<String> links = new ArrayList<String>();
    ArrayList<String> summaryImg= new ArrayList<String>();
    ArrayList<String> mota= new ArrayList<String>();
    /**
     * Set by the task's onPreExecute, so onDestroy can cancel the task and dismiss its dialog.
     */
    private ZingTask task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zing);


        list24h=findViewById(R.id.list24h);
        new ZingTask().execute();
        getSupportActionBar().setTitle(nameAdmin);

    }
    private class ZingTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog dia;

        @Override
        protected void onPreExecute() {
            task = this;
            dia = new ProgressDialog(ZingActivity.this);
            dia.setMessage("Đang tải..");
            dia.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            addDataZing();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dia.cancel();
            adapter = new CardViewAdapter(
                    ZingActivity.this,
                    R.layout.item_card,
                    al,
                    avatarAdmin,
                    nameAdmin
            );
            list24h.setAdapter(adapter);
            list24h.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent(ZingActivity.this,ShowZingActivity.class);
                    // Reads from al, so the date passed on is the relative text made in
                    // addDataZing, not the feed's raw value.
                    intent.putExtra("link",al.get(position).getLink());
                    intent.putExtra("tieu",al.get(position).getHeadLine());
                    intent.putExtra("thoigian",  al.get(position).getPubDate());
                    startActivity(intent);
                    Log.v("vietnam0","link "+ al.get(position).getLink());

                }
            });
            // onPostExecute runs on the UI thread, so the toast can be shown directly; al is empty
            // after any failure that happened before the entries were built.
            if (al.size() == 0)
                Toast.makeText(ZingActivity.this, "Có vẻ như đang có bảo trì hoặc mất kết nối, vui lòng quay lại sau.", Toast.LENGTH_LONG).show();
            super.onPostExecute(result);
        }
    }
    @Override
    protected void onDestroy() {
        // A load still running is stopped, and its dialog closed while the window is there.
        if (task != null) {
            task.cancel(true);
            task.dia.dismiss();
        }
        super.onDestroy();
    }
    /**
     * Called on the background thread. The list-building loop sits inside the same try as the
     * parsing, so an exception anywhere in parsing leaves al empty. An exception from a malformed
     * date, by contrast, is caught for that entry alone.
     */
    private void addDataZing(){

        try {
            // create a URL from the rss feed desired
            URL url = new URL(this.url);
            // instantiate the pull parser
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(false);
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(getInputStream(url), "UTF-8");
            // start parsing through the rss feed
            boolean insideItem = false;
            int items = 0;
            int eventType = parser.getEventType(); // loop through all rss until eof
            while (eventType != XmlPullParser.END_DOCUMENT) { // look for new <item> tags
                if (eventType == XmlPullParser.START_TAG) { // once inside the <item> tag look for other data
                    if (parser.getName().equalsIgnoreCase("item")) {
                        insideItem = true;
                        items++;
                    } else if (parser.getName().equalsIgnoreCase("title")) {
                        if (insideItem)
                            headlines.add(parser.nextText());
                    } else if (parser.getName().equalsIgnoreCase("pubDate")) {
                        if (insideItem)
                            pubDate.add(parser.nextText());
                    }else if(parser.getName().equalsIgnoreCase("enclosure")){
                        if (insideItem)
                            summaryImg.add(parser.getAttributeValue(1));

                    }
                    else if (parser.getName().equalsIgnoreCase("link")) {
                        // extract a link
                        if (insideItem)
                            links.add(parser.nextText());
                    }
                    else if(parser.getName().equalsIgnoreCase("description")){
                        if (insideItem)
                            mota.add(parser.nextText());
                    }

                } else if (eventType == XmlPullParser.END_TAG
                        && parser.getName().equalsIgnoreCase("item")) { // if </item> then set insideITem = false
                    insideItem = false;
                    // an element the item lacks is taken as null, so the lists stay parallel
                    for (ArrayList<String> list : Arrays.asList(headlines, pubDate, summaryImg, links, mota))
                        while (list.size() < items) list.add(null);
                }
                eventType = parser.next(); // move to next element
            }
            for(int i =0;i<headlines.size();i++){
                TinTuc24H tin=new TinTuc24H();
                tin.setHeadLine(headlines.get(i));
                tin.setMota(mota.get(i));
                tin.setLink(links.get(i));
                try{
                    // Expects the date as three space-separated parts: a slash-separated date,
                    // hour:minute, and AM or PM; the second date field is taken as the day.
                    String full = pubDate.get(i);
                    String[] all = full.split(" ");
                    String time[] = all[0].split("/");
                    String ngay = time[1];
                    String[] gio= all[1].split(":");
                    // 12-hour clock to 24-hour clock
                    if(all[2].equals("PM")){
                        // Example: day 15 at 2:05 PM gives 2 % 12 + 12 = 14, so the call is
                        // getTimeAgo(15, 14, 5); 12 PM stays 12, and 12 AM becomes 0.
                        ngay = TimeUtil.getTimeAgo(Integer.parseInt(ngay),Integer.parseInt(gio[0])%12+12,Integer.parseInt(gio[1]) );
                    }
                    else {
                        ngay = TimeUtil.getTimeAgo(Integer.parseInt(ngay),  Integer.parseInt(gio[0])%12 , Integer.parseInt(gio[1]));

                    }
                    tin.setPubDate(ngay);
                }
                catch(Exception ex){
                    // Any failure, such as a null date from padding, too few parts or a
                    // non-number, gives this fixed text.
                    tin.setPubDate("1 giờ trước");

                }
                // May be null when the item had no enclosure, because of the null padding.
                tin.setSumaryImg(summaryImg.get(i));

                al.add(tin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the connection's stream, or null on an IOException; addDataZing hands it to the
     * parser.
     */
    public InputStream getInputStream(URL url) {
        try {
            return url.openConnection().getInputStream();
        } catch (IOException e) {
            return null;
        }
    }
}
