/*
 * Shows one news article from the link passed in the launching intent. onCreate reads the link,
 * title, time and description extras, then starts the inner AsyncTask. That task downloads the
 * page with Jsoup, cuts out the article body and puts a header with the escaped title, time and
 * description in front of it. If the built page holds enough text, the WebView shows it as data;
 * otherwise the WebView opens the link itself. After each load a ten-second timer requests a
 * banner ad, and the lifecycle methods pause, resume and tear down the WebView, timer, fetch and
 * audio focus together.
 */
package com.belralix.tintuc24h.news;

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
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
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
import com.belralix.tintuc24h.anim.RandomAnimation;
import com.belralix.tintuc24h.share.ShareData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ShowExpressActivity extends AppCompatActivity {

    /**
     * Shows either the built article page or the original link.
     */
    WebView webv;
    /**
     * Filled from the intent extras link, tieu, thoigian and mota; url is also what the share,
     * open and copy menu actions use.
     */
    String tieude, thoigian, url,mota;
    /**
     * Article container matches from the latest fetch, assigned on the background thread.
     */
    private Elements enoidung;
    /**
     * Timer from the latest QuangCao call, kept so that the next call or onDestroy can cancel it.
     */
    private CountDownTimer adTimer;
    /**
     * Holds the fetch that started last, set in its onPreExecute; a reload replaces it, so
     * onDestroy cancels only that one.
     */
    private tintuc24h task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_express);

        // Initialises the ads SDK before QuangCao makes any AdView request.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        new RandomAnimation(this).start();
        webv = findViewById(R.id.webV);
        // Configured here, before the fetch started below can load anything into the view.
        WebViewInit();

        Intent intent = getIntent();
        url = intent.getStringExtra("link");
        tieude = intent.getStringExtra("tieu");
        thoigian = intent.getStringExtra("thoigian");
        mota = intent.getStringExtra("mota");

        // Download errors are caught inside doInBackground on the worker thread and never reach
        // this catch.
        try {
            new tintuc24h().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSupportActionBar().setTitle(tieude);
        getSupportActionBar().setSubtitle(getString(R.string.title_activity_show_express));
    }
    public void WebViewInit()
    {
        WebSettings webSettings = webv.getSettings();
        // JavaScript and DOM storage apply both to the built article page and to the original page
        // when the view falls back to it.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webv.setWebChromeClient(new WebChromeClient());
        webv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tel: link opens the dialer with the number filled in, and returning true keeps
                // the WebView from loading it; returning false lets any other link load inside
                // this same WebView.
                if (url.startsWith("tel:")) {

                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);

                    return true;

                } else {

                    return false;
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Loading is stopped and both clients are detached before the view is destroyed further
        // down.
        webv.stopLoading();
        webv.setWebChromeClient(null);
        webv.setWebViewClient(null);
        // Cancelling stops a pending timer from reaching onFinish and requesting an ad after the
        // activity is gone.
        if (adTimer != null) {
            adTimer.cancel();
        }
        // A fetch still running is stopped, and its dialog closed while the window is there.
        if (task != null) {
            // cancel(true) interrupts the worker, and AsyncTask then skips onPostExecute, so
            // nothing is loaded into the WebView destroyed below.
            task.cancel(true);
            task.dialog.dismiss();
        }
        webv.destroy();
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(null);
        super.onDestroy();
    }
    @Override
    public void onPause() {
        webv.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
        // one; onResume resumes them.
        webv.pauseTimers();

        AudioManager am = (AudioManager)getSystemService(AUDIO_SERVICE);
        // Requests transient focus on the music stream with no listener while the activity is in
        // the background; onResume and onDestroy abandon it.
        am.requestAudioFocus(null,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        super.onPause();
    }

    @Override
    protected  void onResume() {
        webv.onResume();
        webv.resumeTimers();
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(null);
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

        switch (id)
        {
            case R.id.action_share:
                new ShareData(this).shareLink(url);
                break;
            case R.id.action_go:
                // Replaces the built article with the original page.
                webv.loadUrl(url);
                break;
            case R.id.action_reload:
                // Starts a new fetch that rebuilds the page and takes over the task reference; an
                // earlier fetch that has not finished keeps running.
                new tintuc24h().execute();
                break;
            case R.id.action_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the article link as plain text, and the toast confirms that the link was
                // copied.
                ClipData clip = ClipData.newPlainText("label", url);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ShowExpressActivity.this, "Đã copy link bài viết này.", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches and assembles the article off the main thread; doInBackground fills noidung and
     * nSize, and onPostExecute reads them.
     */
    public class tintuc24h extends AsyncTask<Void,Void,Void>
    {
        /**
         * Shown for the whole fetch, then dismissed in onPostExecute or by onDestroy.
         */
        ProgressDialog dialog ;
        String noidung="";
        /**
         * Length of the header markup alone, used as the baseline for the content check.
         */
        int nSize=0;

        @Override
        protected void onPreExecute() {
            task = this;
            dialog = new ProgressDialog(ShowExpressActivity.this);
            dialog.setMessage("loading...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try
            {
                // Blocking network fetch; on any failure control jumps to the outer catch and
                // noidung stays empty.
                Document doc = Jsoup.connect(url).get();
                // Header: a stylesheet from the app assets, then the HTML-escaped title, time and
                // bold description; String.valueOf turns a missing extra into the text "null".
                noidung="<link rel=\"stylesheet\" type=\"text/css\" " +
                        "href=\"file:///android_asset/xgame8x.css\" media=\"all,handheld\"/>" +
                        "<h1>"+TextUtils.htmlEncode(String.valueOf(tieude))+"</h1>"+
                        TextUtils.htmlEncode(String.valueOf(thoigian))+"<br/><b>"+
                        TextUtils.htmlEncode(String.valueOf(mota))+"</b>";
                // Recorded before the body is appended, so the check can tell whether a body was
                // added.
                nSize=noidung.length();
                try
                {
                    // With no div.fck_detail match, get(0) throws IndexOutOfBoundsException and
                    // the catch below tries the second container.
                    enoidung = doc.select("div.fck_detail");
                    noidung +="\n\n"+enoidung.get(0).html();
                }
                catch (Exception e)
                {
                    // Fall back to the alternative article container
                    enoidung = doc.select("div#article_content");
                    // If this container is missing too, the exception reaches the outer catch and
                    // noidung keeps only the header.
                    noidung +="\n\n"+enoidung.get(0).html();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dialog.dismiss();
            // Show the extracted article only if it has real content, otherwise open the page itself
            if(Jsoup.parse(noidung).text().length()>nSize+20)
            {
                webv.loadDataWithBaseURL(null, noidung, "text/html", "utf-8", null);
            }else
            {
                webv.loadUrl(url);
            }
            // Runs after every load, reloads included. Each call cancels the timer in adTimer and
            // stores a new one, which onDestroy cancels.
            QuangCao();
            super.onPostExecute(aVoid);
        }
    }

    public void QuangCao()
    {
        if (adTimer != null) {
            adTimer.cancel();
        }
        // Ten seconds with one-second ticks; the ticks do nothing, and only onFinish acts.
        adTimer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Runs on the main thread when the ten seconds are up and loads a banner into the
                // layout's AdView.
                AdView mAdView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }.start();
    }
}
