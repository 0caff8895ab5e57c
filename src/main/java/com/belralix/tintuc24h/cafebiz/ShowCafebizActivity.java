/*
 * Shows one Cafebiz article in a WebView, given its link, title, time and image through intent
 * extras. The tintuc24h task downloads the page with Jsoup, builds a small HTML page from a header
 * plus the article body, and loads it. If too little body was found, it loads the original page
 * instead. The lifecycle methods pause, resume and release the WebView and the current task, and
 * the options menu reloads, shares, opens or copies the link.
 */
package com.belralix.tintuc24h.cafebiz;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.share.ShareData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ShowCafebizActivity extends AppCompatActivity {
    private WebView webv;
    /**
     * Length of the generated header alone; onPostExecute compares the final HTML against it to
     * judge whether any body was added.
     */
    private int noiDungSize=0;
    private String url,tieude,img,thoigian;
    /**
     * Points to the most recently started fetch, which is the one onDestroy cancels.
     */
    private tintuc24h task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        try{
            webv=findViewById(R.id.webV);
            WebViewInit();
            Intent io=getIntent();
            url=io.getStringExtra("link");
            tieude=io.getStringExtra("tieu");
            thoigian=io.getStringExtra("thoigian");
            img=io.getStringExtra("img");
            new tintuc24h().execute();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        // title, thiết lập action bar
        getSupportActionBar().setTitle(tieude);
        getSupportActionBar().setSubtitle("Cafebiz");
    }
    public void WebViewInit()
    {
        WebSettings webSettings = webv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webv.setWebChromeClient(new WebChromeClient());
        webv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer instead of loading in the page; returning false lets
                // the WebView load every other URL itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent); return true;
                }
                return false;
            }
        });
    }
    protected void onDestroy() {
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

    public void onPause()
    {
        webv.onPause();
        webv.pauseTimers();
        AudioManager mAudioManager = (AudioManager) getSystemService (
                Context.AUDIO_SERVICE);
        // Transient audio focus is requested while paused and given up again in onResume and
        // onDestroy; with a null listener, no focus changes are reported back.
        mAudioManager.requestAudioFocus(null,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
    }
    protected void onResume() {
        webv.onResume();
        webv.resumeTimers();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        super.onResume();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // thiết lập menu
        getMenuInflater().inflate(R.menu.menu_show24h, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // xử lý các sự kiện khi người dùng nhấn vào menu
        switch (item.getItemId()) {
            case R.id.action_reload:// refresh data
                // Reload starts another fetch, which becomes the task tracked for onDestroy; it
                // rebuilds the page from the network rather than reloading the WebView.
                new tintuc24h().execute();
                break;
            case R.id.action_share:// share
                new ShareData(this).shareLink(url);
                break;
            case R.id.action_go:// open link
                // Opens the original article page directly, replacing the generated HTML.
                webv.loadUrl(url);
                break;
            case R.id.action_copy:
                ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", url);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this,"Đã copy link bài viết này.", Toast.LENGTH_SHORT).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    public class tintuc24h extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog; String noidung="";
        @Override
        protected void onPreExecute() {
            task=this;
            dialog=new ProgressDialog(ShowCafebizActivity.this);
            dialog.setMessage("loading...");
            dialog.show();
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Document document;
            try{
                document = Jsoup.connect(url).get();
                // Thiet lap html
                noidung="<link rel=\"stylesheet\" type=\"text/css\" " +
                        "href=\"file:///android_asset/xgame9x.css\" media=\"all,handheld\"/>"
                        +"<h1>"+TextUtils.htmlEncode(String.valueOf(tieude))+"</h1>"
                        +TextUtils.htmlEncode(String.valueOf(thoigian))+"<hr>"
                        +"<img src='"+TextUtils.htmlEncode(String.valueOf(img))+"'/>";
                // Recorded before any body is appended, so it measures the header only.
                noiDungSize=noidung.length();
                // Preview-mode blocks are removed before the body is copied, so their markup does
                // not reach the page.
                for (Element x : document.select("div.VCSortableInPreviewMode"))
                    x.remove();
                try{
                    // The article body is the first div.detail-content; if there is none, get(0)
                    // throws and the first div.content is used instead. If that is missing too,
                    // the outer catch leaves only the header.
                    Elements content=document.select("div.detail-content");
                    noidung+="\n\n"+content.get(0).html();
                }catch(Exception e){
                    Elements content=document.select("div.content");
                    noidung+="\n\n"+content.get(0).html();
                }
            }catch(Exception e)
            {e.printStackTrace();}
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // The body counts as found only if it adds more than 70 characters past the header:
            // with a 300-character header the HTML must exceed 370 characters, otherwise the live
            // URL is loaded.
            if (noidung.length()>noiDungSize+70)
                webv.loadDataWithBaseURL(null, noidung,"text/html", "utf-8", null);
            else
                webv.loadUrl(url);
            // The dialog is closed in both cases, after the page load has been started.
            dialog.dismiss();
            super.onPostExecute(result);
        }
    }
}
