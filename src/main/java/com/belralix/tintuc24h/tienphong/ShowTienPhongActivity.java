/*
 * Shows one Tien Phong article: onCreate reads the link, title and time extras and starts a
 * tintuc24h fetch, which downloads the page with Jsoup, puts its article body under a styled
 * header and loads that HTML into the WebView, or loads the page itself when too little body was
 * found. Each finished fetch starts the ad timer in QuangCao. The lifecycle methods pause and
 * resume the WebView and take or release transient audio focus, and onDestroy cancels the timer
 * and the latest fetch before destroying the WebView. The menu copies or shares the link, fetches
 * again, or opens the page as it is.
 */
package com.belralix.tintuc24h.tienphong;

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
import com.google.android.gms.ads.MobileAds;
import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.share.ShareData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;
import org.jsoup.select.Elements;

// Hiện bài viết ở đây
public class ShowTienPhongActivity extends AppCompatActivity {
    private String url;
    private String tieude;
    private String thoigian;
    private CountDownTimer adTimer;
    /**
     * The most recent fetch, set by its own onPreExecute so that onDestroy can cancel it; each
     * reload overwrites it.
     */
    private tintuc24h task;
    private WebView webv;
    /**
     * Length of the header part of the HTML from the last fetch that got that far; onPostExecute
     * compares the total length with it to tell whether any article body was added.
     */
    private int noiDungSize = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show24h);
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        // Any exception here is only printed, and the action bar title is still set afterwards
        // from whatever extras were read.
        try {
            webv = findViewById(R.id.webV);
            WebViewInit();
            Intent i = getIntent();
            //Trích dữ liệu Intent được gửi sang
            url = i.getStringExtra("link");
            tieude = i.getStringExtra("tieu");
            thoigian = i.getStringExtra("thoigian");
            new tintuc24h().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSupportActionBar().setTitle(tieude);
        getSupportActionBar().setSubtitle("Tiền phong");
    }
    // Cẩu hình webView
    public void WebViewInit(){
        WebSettings webSettings = webv.getSettings();
        webSettings.setJavaScriptEnabled(true); // Hiển thị javascript trên trang web
        webSettings.setDomStorageEnabled(true);
        //nhận sự việc khi web load
        webv.setWebChromeClient(new WebChromeClient());
        // Hàm giúp ứng dụng có thể gọi cuộc gọi khi gặp liên kết "tel:" trên web
        webv.setWebViewClient(new WebViewClient () {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Only tel: links leave the WebView, for the dialer; returning false lets the
                // WebView load every other link itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }}});
    }
    @Override
    protected void onDestroy() {
        if (adTimer != null) {
            adTimer.cancel();
        }
        // A fetch still running is stopped, and its dialog closed while the window is there.
        if (task != null) {
            task.cancel(true);
            task.dialog.dismiss();
        }
        // The fetch is cancelled before the WebView is destroyed, since a cancelled AsyncTask
        // skips onPostExecute, which would otherwise load into it.
        webv.stopLoading();
        webv.destroy();
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        webv.onPause();
        webv.pauseTimers();
        // Giúp Tắt tiếng tạm thời khi chuyển Activity.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The listener is null, so focus changes are not reported back; onResume and onDestroy
        // give up the same focus with abandonAudioFocus(null).
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
    }
    @Override
    protected void onResume() {
        webv.onResume();
        webv.resumeTimers();
        // chuyển qua Resume thì video tiếp tục phát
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
        int id = item.getItemId();
        switch (id)
        {
            case R.id.action_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", url);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Đã copy link bài viết này.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_share:
                new ShareData(this).shareLink(url);
                break;
            case R.id.action_reload:
                // Starts a new fetch with its own dialog; when it finishes it replaces the WebView
                // content and restarts the ad timer.
                new tintuc24h().execute();
                break;
            case R.id.action_go:
                // Loads the live page, replacing the article HTML built by the fetch.
                webv.loadUrl(url);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    // xử lí xem quảng quan AdMob
    public void QuangCao()
    {
        // Waits 10 s before requesting the banner; the ticks every second do nothing. A timer still
        // running from an earlier load is cancelled first.
        if (adTimer != null) {
            adTimer.cancel();
        }
        adTimer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                // A missing banner view or a failed request is only printed.
                try {
                    AdView mAdView = findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        adTimer.start();
    }
    /**
     * Background fetch of the article: onPreExecute registers it and shows a dialog,
     * doInBackground builds noidung, and onPostExecute picks what the WebView loads.
     */
    public class tintuc24h extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String noidung = "";
        @Override
        protected void onPreExecute() {
            task = this;
            dialog = new ProgressDialog(ShowTienPhongActivity.this);
            dialog.setMessage("loading...");
            dialog.show();
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Kết nối Internet
                Document doc = Jsoup.connect(url).get();
                noidung = "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/xgame9x.css\" media=\"all,handheld\"/>";
                // Title and time are HTML-escaped; a missing extra shows as the text null.
                noidung += "<h1>" + Entities.escape(tieude != null ? tieude : "null") + "</h1>"
                        + Entities.escape(thoigian != null ? thoigian : "null") + "<hr>";
                // Recorded before the body is added, so a failure in the selection below leaves
                // noidung exactly this long.
                noiDungSize = noidung.length();
                // lấy về nội dung bài viết trực tuyến
                Elements contentDetail;
                contentDetail = doc.select("div#article-body");
                // Only the first div with id article-body is used; if there is none, get(0)
                // throws, the exception is printed and noidung keeps just the header.
                noidung += "\n\n" + contentDetail.get(0).html();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // The built HTML is used only when the body added more than 70 characters: with a
            // 300-character header, noidung must exceed 370. If the connection failed, noidung is
            // empty and 0 is never above noiDungSize + 70, so the page URL is loaded instead.
            if(noidung.length() > noiDungSize + 70)
            {
                // cách load RAW file
                webv.loadDataWithBaseURL(null, noidung, "text/html", "utf-8",null);
            }
            else
            {
                // cách load URL
                webv.loadUrl(url);
            }

            QuangCao();
            super.onPostExecute(result);
        }
    }
}
