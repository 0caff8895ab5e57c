/*
 * Shows one article, passed in as a link, a title and a time text, in a WebView. The tintuc24h
 * task downloads the page with Jsoup and keeps the sanitized HTML of each div.ovh.content block
 * under a heading built from the title and time. It loads that HTML into the WebView, or loads the
 * page URL itself when too little body was extracted. After each load QuangCao schedules a banner
 * ad ten seconds later. The lifecycle methods pause and resume the WebView and audio focus,
 * onDestroy tears down the WebView, a running task and the ad timer, and the menu opens, reloads,
 * copies or shares the link.
 */
package com.belralix.tintuc24h.dantri;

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
import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.anim.RandomAnimation;
import com.belralix.tintuc24h.share.ShareData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class ShowDanTriActivity extends AppCompatActivity {

    /**
     * Written in onCreate and again by each task on the worker thread; the task overwrites
     * whatever onCreate fetched.
     */
    Document document ;
    Elements enoidung ;
    WebView webv;
    String url, tieude, thoigian;
    /**
     * Set in onPreExecute to the most recently started task, so onDestroy cancels only that one.
     */
    tintuc24h task;
    /**
     * At most one pending ad timer: a new load cancels the old one, as does onDestroy.
     */
    CountDownTimer adTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        webv = findViewById(R.id.webV);

        RandomAnimation randomAnimation = new RandomAnimation(this);
        randomAnimation.start();
        // Runs before any page is loaded so JavaScript, DOM storage and the tel: handling apply
        // from the first load.
        WebViewInit();


        // If "link" is absent, url is null, replaceAll throws into the catch below, and the task's
        // own fetch fails the same way.
        Intent i = getIntent();
        url = i.getStringExtra("link");
        tieude = i.getStringExtra("tieu");
        thoigian = i.getStringExtra("thoigian");
        try {
            // Spaces are removed once here, so the task, the menu's open, copy and share actions
            // all use the stripped link.
            url = url.replaceAll(" ", "");
            document = Jsoup.connect(url).get();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            new tintuc24h().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSupportActionBar().setTitle(tieude); // use it when title is at actionbar
        getSupportActionBar().setSubtitle(getString(R.string.title_activity_show_dan_tri));
    }

    public void WebViewInit(){
        WebSettings webSettings = webv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webv.setWebChromeClient(new WebChromeClient());

        webv.setWebViewClient(new WebViewClient(){
            // tel: links go to the dialer instead of the WebView; returning false lets the WebView
            // load every other link itself.
            public boolean shouldOverrideUrlLoading(WebView view, String alink) {
                // chặn sự kiện phone click trên webview
                if (alink.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(alink));
                    ShowDanTriActivity.this.startActivity(intent);
                    return true;
                }

                return false;
            }
        });
    }


    @Override
    protected void onDestroy() {

        // stop webview neu dang load
        webv.stopLoading();

        webv.setWebChromeClient(null);
        webv.setWebViewClient(null);
        webv.destroy();

        // A fetch still running is stopped, and its dialog closed while the window is there.
        if (task != null) {
            // A cancelled AsyncTask never reaches onPostExecute, so this is the only place its
            // dialog gets closed; dismissing an already closed dialog does nothing.
            task.cancel(true);
            task.dialog.dismiss();
        }
        if (adTimer != null) {
            adTimer.cancel();
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        webv.onPause();
        webv.pauseTimers();

        // thuc hien lenh de dung video cua webview mà không cần phải onDestroy khi khong su dung nua
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
    }


    @Override
    protected void onResume() { // goi lai khi quay tro lai ham onPause()
        webv.onResume();
        webv.resumeTimers();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        super.onResume();
    }



    public class tintuc24h extends AsyncTask<Void, Void, Void> {
        /**
         * Length of the heading alone, so onPostExecute can measure how much article body was
         * appended after it.
         */
        int nSize = 0;
        String noidung = "";
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            task = this;
            dialog = new ProgressDialog(ShowDanTriActivity.this);
            dialog.setMessage("loading...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                document = Jsoup.connect(url).get();
                // Title and time are HTML-escaped; String.valueOf turns a missing extra into the
                // text "null" rather than throwing.
                noidung = "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/xgame9x.css\" media=\"all,handheld\"/><h1>"
                        + TextUtils.htmlEncode(String.valueOf(tieude)) + "</h1>" + TextUtils.htmlEncode(String.valueOf(thoigian)) + "<br/>";
                nSize = noidung.length();

                // Matches div elements carrying both the ovh and content classes.
                enoidung = document.select("div.ovh.content");

                int s = enoidung.size();
                for (int i = 0; i < s; i++) {
                    // The relaxed whitelist keeps text formatting, links and images but drops
                    // scripts; url is the base, so relative links in the body become absolute.
                    noidung += "\n\n" + Jsoup.clean(enoidung.get(i).html(), url, Whitelist.relaxed());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            try {
                // Body counts only if it adds more than 70 characters: one block adds 2 for the
                // newlines plus its cleaned length, so 69 cleaned characters (71) pass while 68
                // (70) fall back to the live page. A failed fetch leaves noidung empty and nSize
                // 0, which also falls back.
                if (noidung.length() > nSize + 70) {
                    webv.loadDataWithBaseURL(null, noidung, "text/html", "utf-8", null);
                } else {
                    webv.loadUrl(url);
                }
            } catch (Exception ex) {
                webv.loadDataWithBaseURL(
                        null,
                        "<br/>Có vẻ như kết nối mạng của bạn quá chậm, vui lòng nhấn tải lại trang một lần nữa",
                        "text/html", "utf-8", null);

            }
            // Scheduled after every completed load, including reloads started from the menu.
            QuangCao();
            super.onPostExecute(result);
        }
    }



    public void QuangCao() {
        // Loads the banner into R.id.adView after 10 seconds. The current layout must contain that
        // AdView. A timer still running from an earlier load is cancelled first.
        if (adTimer != null) {
            adTimer.cancel();
        }
        adTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                // you can do anything here between 10 and 0 sec.
            }

            public void onFinish() {
                // your ad to show
                AdView adView = findViewById(R.id.adView);
                adView.loadAd(new AdRequest.Builder().build());
            }
        }.start();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_show24h, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id){
            // Replaces the extracted view with the full original page.
            case R.id.action_go:
                webv.loadUrl(url);
                break;
            case R.id.action_reload:
                // Fetches again and replaces the task reference that onDestroy cancels.
                new tintuc24h().execute();
                break;
            case R.id.action_copy:
                // Copies the space-stripped link, not the page currently shown in the WebView.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label",
                        url);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Đã copy link bài viết này.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_share:
                new ShareData(this).shareLink(url);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
