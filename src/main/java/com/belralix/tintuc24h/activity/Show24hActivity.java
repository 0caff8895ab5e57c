/*
 * Shows one news article whose link, title and time come from the starting intent. A background
 * task downloads the page with Jsoup, removes two kinds of side blocks, and appends the article
 * body under an escaped title-and-time header that links a local stylesheet. If too little body
 * was extracted, the WebView loads the original link instead. After each load, a timer requests a
 * banner ad. The task and timer sit in fields so onDestroy can stop them, and the options menu can
 * copy, open, reload or share the link.
 */
package com.belralix.tintuc24h.activity;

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
import android.util.Log;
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
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Show24hActivity extends AppCompatActivity {
	private WebView webv;
	private String url, tieude, thoigian;
	private CountDownTimer adTimer;
	private tintuc24h task;
	/**
	 * Length of the header part of the last built page. onPostExecute compares against it to tell
	 * whether any article body was appended. It stays 0 until a fetch gets past the download.
	 */
	private int noiDungSize = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show24h);
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		try {
			webv = findViewById(R.id.webV);
			WebViewInit();
			Intent it = getIntent();
			url = it.getStringExtra("link");
			Log.v("ok",url);
			tieude = it.getStringExtra("tieu");
			thoigian=it.getStringExtra("thoigian");
			new tintuc24h().execute();
		} catch (Exception e) { 
			e.printStackTrace();
		}
		getSupportActionBar().setTitle(tieude);
		getSupportActionBar().setSubtitle(getString(R.string.title_activity_bao24));
	}

	public class tintuc24h extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String noidung = "";
		@Override
		protected void onPreExecute() {
			// Kept so onDestroy can cancel the newest fetch; a reload through the menu replaces
			// the reference.
			task = this;
			dialog = new ProgressDialog(Show24hActivity.this);
			dialog.setMessage("loading...");
			dialog.show();
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Document d = Jsoup.connect(url).get();
				noidung = "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + "file:///android_asset/xgame9x.css"
						+ "\" media=\"all,handheld\"/>"
						+ "<h1>" + htmlText(tieude) + "</h1>" + htmlText(thoigian) +"<hr>";
				// độ dài phần đầu, để biết sau đó có lấy được nội dung bài viết hay không
				noiDungSize = noidung.length();
				Elements links = d.select("div.bv-lq-inner");
				for(Element l:links){
					l.remove();
				}
				Elements lk = d.select("div.flRt");
				for(Element l:lk){
					l.remove();
				}
				// Takes the first #div_news_content element. If the page has none, get(0) throws,
				// the catch swallows it, and noidung keeps only the header.
				Elements elements = d.select("#div_news_content");
				noidung = noidung +"\n\n"+elements.get(0).html();
				} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// The page needs more than ten characters beyond the header. With a 150-character
			// header, an empty content block adds only the two newlines (152), so it falls back to
			// the live page. A failed download does the same, since it leaves noidung empty.
			if(noidung.length()>noiDungSize+10)
				webv.loadDataWithBaseURL(null, noidung, "text/html", "utf-8", null);
			else
				webv.loadUrl(url);
			QuangCao();
			super.onPostExecute(result);
		}

		public void QuangCao() {
			if (adTimer != null)
				adTimer.cancel();
			// Fires once after 10 seconds; the one-second ticks do nothing. Any earlier timer is
			// cancelled first, so reloads don't stack ad requests.
			adTimer = new CountDownTimer(10000, 1000) {
				@Override
				public void onTick(long l) {

				}

				@Override
				public void onFinish() {
					try {
						AdView mAdView = findViewById(R.id.adView);
						AdRequest adRequest = new AdRequest.Builder().build();
						mAdView.loadAd(adRequest);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}.start();
		}

	}

	/**
	 * Escapes text for HTML. String.valueOf turns a missing extra into the text "null" instead of
	 * throwing.
	 */
	private static String htmlText(String s) {
		return TextUtils.htmlEncode(String.valueOf(s));
	}

	public void WebViewInit() {
		WebSettings settings = webv.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webv.setWebChromeClient(new WebChromeClient() {

		});
		webv.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links open the dialer with the number filled in. Returning false lets the
				// WebView follow every other link itself.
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
		if (adTimer != null)
			adTimer.cancel();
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
	public void onPause() {
		webv.onPause();
		webv.pauseTimers();
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Transient audio focus is held while the screen is paused; onResume and onDestroy give it
		// back.
		audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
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
		int id = item.getItemId();

		switch (id){
			case R.id.action_copy:
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("label", url);
				clipboard.setPrimaryClip(clip);
				Toast.makeText(this,"Đã copy link bài viết này.", Toast.LENGTH_SHORT).show();
				break;
			case R.id.action_go:
				webv.loadUrl(url);
				break;
			case R.id.action_reload:
				// Starts a fresh fetch that rebuilds the page from the network, replacing the task
				// reference used by onDestroy.
				new tintuc24h().execute();
				break;
			case R.id.action_share:
				new ShareData(this).shareLink(url);
				break;
		}

		return super.onOptionsItemSelected(item);
	}
}
