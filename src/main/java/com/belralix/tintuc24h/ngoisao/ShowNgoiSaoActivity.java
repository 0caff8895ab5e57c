/*
 * Shows one article from the link passed in the launching intent. An AsyncTask downloads the page
 * with Jsoup, takes the first div.fck_detail and puts an escaped title and time header in front of
 * it. If the body added enough markup, the WebView shows the built page as data; otherwise it
 * loads the link itself. The options menu shares, opens, reloads or copies that link. The
 * lifecycle methods pause, resume and release the WebView, the latest fetch and audio focus.
 */
package com.belralix.tintuc24h.ngoisao;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.anim.RandomAnimation;
import com.belralix.tintuc24h.share.ShareData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ShowNgoiSaoActivity extends AppCompatActivity {

    WebView webv;
    /**
     * Filled from the intent extras link, tieu and thoigian; url also drives the share, open and
     * copy menu actions.
     */
    String tieude, thoigian, url;
    /**
     * The fetch that started last, set in its onPreExecute; onDestroy cancels only this one.
     */
    tintuc24h task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        new RandomAnimation(this).start();
        webv = findViewById(R.id.webV);
        // Configured before the fetch started below can load into the view.
        WebViewInit();

        Intent intent = getIntent();
        url = intent.getStringExtra("link");
        tieude = intent.getStringExtra("tieu");
        thoigian = intent.getStringExtra("thoigian");
        try {
            new tintuc24h().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSupportActionBar().setTitle(tieude);
        getSupportActionBar().setSubtitle(getString(R.string.title_activity_show24h));
    }
    public void WebViewInit()
    {
        WebSettings webSettings = webv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webv.setWebChromeClient(new WebChromeClient());
        webv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tel: link opens the dialer, and returning true keeps the WebView from loading
                // it; any other link loads inside this WebView.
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
        webv.stopLoading();
        webv.setWebChromeClient(null);
        webv.setWebViewClient(null);
        webv.destroy();
        // A fetch still running is stopped, and its dialog closed while the window is there.
        if (task != null) {
            // cancel(true) interrupts the worker, and AsyncTask then skips onPostExecute, so no
            // page load is attempted afterwards.
            task.cancel(true);
            task.dialog.dismiss();
        }
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(null);

        super.onDestroy();
    }
    @Override
    public void onPause() {
        webv.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process; onResume resumes
        // them.
        webv.pauseTimers();

        AudioManager am = (AudioManager)getSystemService(AUDIO_SERVICE);
        // Requests transient music-stream focus with no listener while in the background; onResume
        // and onDestroy abandon it.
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
                // A new fetch takes over the task reference, and an earlier fetch that has not
                // finished keeps running.
                new tintuc24h().execute();
                break;
            case R.id.action_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the article link as plain text, and the toast confirms that the link was
                // copied.
                ClipData clip = ClipData.newPlainText("label", url);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ShowNgoiSaoActivity.this, "Đã copy link bài viết này.", Toast.LENGTH_SHORT).show();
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
        ProgressDialog dialog ;
        String noidung="";
        int nSize=0;

        @Override
        protected void onPreExecute() {
            task = this;
            dialog = new ProgressDialog(ShowNgoiSaoActivity.this);
            dialog.setMessage("loading...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try
            {
                // Blocking fetch; if it fails, noidung stays empty and nSize stays 0.
                Document doc = Jsoup.connect(url).get();
                // Header: a stylesheet from the app assets, then the HTML-escaped title and time
                // and a rule; String.valueOf turns a missing extra into the text "null".
                noidung="<link rel=\"stylesheet\" type=\"text/css\" " +
                        "href=\"file:///android_asset/xgame9x.css\" media=\"all,handheld\"/>" +
                        "<h1>"+TextUtils.htmlEncode(String.valueOf(tieude))+"</h1>"+
                        TextUtils.htmlEncode(String.valueOf(thoigian))+"<hr>";
                // Recorded before the body is appended, as the baseline for the length check.
                nSize=noidung.length();
                // With no match, get(0) throws, and the outer catch leaves noidung as the header
                // alone.
                Elements enoidung = doc.select("div.fck_detail");

                noidung +="\n\n"+enoidung.get(0).html();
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
            try {
                // Show the extracted article only if content was appended, otherwise open the page itself
                if(noidung.length()>nSize+20)
                {
                    webv.loadDataWithBaseURL(null, noidung, "text/html", "utf-8", null);
                }else
                {
                    webv.loadUrl(url);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            super.onPostExecute(aVoid);
        }
    }
}
