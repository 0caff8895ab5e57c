/*
 * Shows one article inside a WebView. onCreate reads the link, title and time from the starting
 * intent and runs the tintuc24h task. That task downloads the page with Jsoup, keeps only the
 * article body under a header of title and time, and loads that HTML; if no body was found, it
 * loads the original link instead. After each load, QuangCao waits ten seconds before requesting a
 * banner ad. The menu can reopen the original page, rerun the task, or share or copy the link.
 */
package com.belralix.tintuc24h.zing;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.share.ShareData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ShowZingActivity extends AppCompatActivity {


    private WebView webv;
    private String url;
    private String tieude;
    private String thoigian;
    private CountDownTimer adTimer;
    /**
     * Set by the running task's onPreExecute, so onDestroy can cancel that task and close its
     * dialog.
     */
    private tintuc24h task;
    /**
     * Length of the generated header alone; a result longer than this means article HTML was
     * appended after it.
     */
    private int noiDungSize=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show24h);
        // Initializes the ads library before QuangCao later loads a banner.
        MobileAds.initialize(ShowZingActivity.this, "ca-app-pub-0000000000000000~0000000000");

        try {
             webv= findViewById(R.id.webV);
             WebViewInit();
            Intent intent=getIntent();
            url=intent.getStringExtra("link");
            tieude=intent.getStringExtra("tieu");
            thoigian=intent.getStringExtra("thoigian");
            new tintuc24h().execute();

        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        // Uses the title read from the intent; if the try block failed before that point, tieude
        // is still null.
        getSupportActionBar().setTitle(tieude);
        getSupportActionBar().setSubtitle("Zing");
    }
    public void WebViewInit() {

        WebSettings webSettings = webv.getSettings();
        webSettings.setJavaScriptEnabled(true); //Dùng để bật JavaScript.
        webSettings.setDomStorageEnabled(true); //API này được cung cấp để cho phép các ứng dụng mở rộng để sử dụng như cho các API HTML5 DOM
        webv.setWebChromeClient(new WebChromeClient());
        webv.setWebViewClient(new WebViewClient() {
            @Override

            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // tel: links open the dialer and are consumed here; any other link returns false,
                // so the WebView loads it itself.
                if (url.startsWith("tel:")) {

                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));

                    startActivity(intent);

                    return true;

                } else

                    return false;

            }

        });

    }
   @Override
    protected void onDestroy() {
       if(adTimer!=null){
           adTimer.cancel();

       }
        // A fetch still running is stopped, and its dialog closed while the window is there.
        if (task != null) {
            task.cancel(true);
            task.dialog.dismiss();
        }
        webv.stopLoading();
        webv.destroy();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        super.onDestroy();
    }
    @Override
    public void onPause(){
        webv.onPause();
        webv.pauseTimers();
        // Takes music-stream audio focus with no listener while the activity is paused; onResume
        // and onDestroy abandon it again.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(
                null,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
        );
        super.onPause();
    }
    @Override
    protected void onResume() {
        webv.onResume();
        webv.resumeTimers();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        super.onResume();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_show24h, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_go) {
              // Loads the original page in place of the extracted article.
              webv.loadUrl(url);
        }
        else if (id == R.id.action_reload) {
            // Each reload starts a new task, which replaces the task reference and reloads the
            // WebView when it finishes.
            new tintuc24h().execute();
        }
        else if(id==R.id.action_share){
            new ShareData(this).shareLink(url);
        }
        else if(id==R.id.action_copy){
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", url);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(ShowZingActivity.this,"Đã copy link bài viết này.",Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }


    public class tintuc24h extends AsyncTask<Void, Void, Void> {
        String noidung="";
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            task = this;
            dialog = new ProgressDialog(ShowZingActivity.this);
            dialog.setMessage("loading...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... urls) {

            try {
                Document document=Jsoup.connect(url).get();

                // The header links a stylesheet from the app's assets, followed by the
                // HTML-escaped title and time; String.valueOf turns a missing extra into the text
                // "null".
                noidung="<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/"+"xgame9x.css"+"\""+" media=\"all,handheld\"/>";
                noidung=noidung +"<h1>"+TextUtils.htmlEncode(String.valueOf(tieude))+"</h1>"+TextUtils.htmlEncode(String.valueOf(thoigian))+"<hr>";
                noiDungSize=noidung.length();
                // Blanking these attributes means images are no longer held to the sizes given in
                // the page's markup.
                document.select("img").attr("width","");
                document.select("img").attr("height","");
                Elements story=document.select("div.the-article-body");
                // Only the first matching body is used; when none matches, get(0) throws, the
                // catch prints the exception, and noidung keeps just the header.
                noidung=noidung+"\n\n"+story.get(0).html();
            }
            catch (Exception ex){
                ex.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // Example: a failed fetch leaves noidung empty (length 0, which is not above
            // noiDungSize), and a page without the body leaves just the header (equal length), so
            // both cases fall back to loading the link directly.
            if(noidung.length()>noiDungSize){
                // With a null base URL, relative links in the extracted HTML are not resolved
                // against the article's address.
                webv.loadDataWithBaseURL(null,
                        noidung, "text/html", "utf-8", null);
            }
            else{
                webv.loadUrl(url);
            }
            QuangCao();
            super.onPostExecute(result);
        }

    }
    /**
     * Restarts a ten-second countdown on each call, cancelling any earlier one, and loads a banner
     * into adView when the countdown ends; the ticks do nothing.
     */
    public void QuangCao(){
        if(adTimer!=null){
            adTimer.cancel();
        }
        adTimer=new CountDownTimer(10000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                try {
                    // Create an ad request.
                    AdView mAdView = findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Load the Google banner ad.
                    mAdView.loadAd(adRequest);
                }
                catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }.start();
    }
}
