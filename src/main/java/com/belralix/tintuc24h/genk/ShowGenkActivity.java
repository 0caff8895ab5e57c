/*
 * Shows one article in a WebView, taking the link, headline and time as intent extras from the
 * list screen. The tintuc24h task downloads the page with Jsoup and keeps the first article body,
 * cleaned to a relaxed whitelist, under an escaped header. On the UI thread it shows that HTML, or
 * loads the original page when too little body was found. After each load an ad timer starts; the
 * task and the timer are kept in fields so onDestroy can stop both. The menu reloads the article,
 * opens the original page, or copies or shares the link.
 */
package com.belralix.tintuc24h.genk;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.anim.RandomAnimation;
import com.belralix.tintuc24h.share.ShareData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class ShowGenkActivity extends AppCompatActivity {
    String url,tieude,thoigian;
    WebView webv;
    CountDownTimer adTimer;
    tintuc24h task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_genk);
        new RandomAnimation(this).start();
        webv = findViewById(R.id.webV);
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
        getSupportActionBar().setSubtitle(getString(R.string.title_activity_show_genk));
    }

    public void WebViewInit() {
        WebSettings webSettings = webv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webv.setWebChromeClient(new WebChromeClient());
        webv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the dialer; returning false lets the WebView load every other
                // URL itself.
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
        if (adTimer != null){
            adTimer.cancel();
        }
        // A fetch still running is stopped, and its dialog closed while the window is there.
        if (task != null) {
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
        webv.pauseTimers();
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Transient audio focus is requested with no listener while paused, and is given up again
        // in onResume and onDestroy.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
    }

    @Override
    protected void onResume() {
        webv.onResume();
        webv.resumeTimers();
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(null);
        super.onResume();
    }

    public class tintuc24h extends AsyncTask<Void, Void, Void> {
        String noidung = "";
        /**
         * Length of the header part alone; onPostExecute compares against it to tell whether any
         * body was added.
         */
        int nSize = 0;
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // Stored so onDestroy can cancel this run; a reload replaces it with the newer task.
            task = this;
            dialog = new ProgressDialog(ShowGenkActivity.this);
            dialog.setMessage("loading...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Document document = Jsoup.connect(url).get();
                // The title and time come from intent extras and are escaped so they cannot add
                // markup to the page.
                noidung = "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/xgame9x.css\" media=\"all,handheld\"/>"+"<h1>"+escapeText(tieude)+"</h1>"+escapeText(thoigian)+"<hr>";
                nSize = noidung.length();
                // Clears the inline style of every image before the body is taken.
                document.select("img").attr("style","");
                Elements raw =document.select("div.journal-content-article");
                // Only the first matching div is used, and url is the base for resolving relative
                // links. If no div matches, get(0) throws, noidung stays header-only and
                // onPostExecute falls back to the page URL.
                noidung=noidung+"\n\n"+Jsoup.clean(raw.get(0).html(), url, Whitelist.relaxed());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // Example: with a 150-character header, the built HTML is shown only if it exceeds 220
            // characters; otherwise the live page is loaded.
            if (noidung.length()>nSize+70) {
                webv.loadDataWithBaseURL(null,noidung,"text/html","utf-8", null);
            } else {
                webv.loadUrl(url);
            }
            QuangCao();
            super.onPostExecute(result);
        }
    }

    /**
     * String.valueOf turns a null extra into "null". The & is replaced first so the entities added
     * afterwards are not escaped twice; "A & <B>" becomes "A &amp; &lt;B&gt;".
     */
    private static String escapeText(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_show24h, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case R.id.action_reload:
                // Starts a fresh fetch, which replaces task and, through QuangCao, restarts the ad
                // timer.
                new tintuc24h().execute();
                break;
            case R.id.action_go:
                webv.loadUrl(url);
                break;
            case R.id.action_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", url);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Đã copy link bài viết này.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_share:
                new ShareData(this).shareLink(url);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void QuangCao() {
        // The ad is requested 10 seconds after the content is shown. The timer is kept
        // in adTimer so that onDestroy, or the next load, can cancel it.
        if (adTimer != null) {
            adTimer.cancel();
        }
        // Ticks are ignored; only onFinish acts, once the 10000 ms have passed.
        adTimer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                AdView adView = findViewById(R.id.adView);
                adView.loadAd(new AdRequest.Builder().build());

            }
        }.start();
    }
}
