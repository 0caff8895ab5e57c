/*
 * Shows one article, read from the link, title and time passed in the launching intent. The
 * tintuc24h task fetches the page with Jsoup on a background thread and strips the ad, related and
 * inner-article blocks. It then builds an HTML page from a local stylesheet, the escaped title and
 * time, and the article body. When finished, the task loads that HTML into the WebView if a body
 * was found, otherwise it loads the live URL, and either way it starts a ten-second timer after
 * which a banner ad loads. Lifecycle methods pause and resume the WebView, hold and release audio
 * focus, and on destroy stop the timer and the task and release the WebView.
 */
package com.belralix.tintuc24h.vietnamnet;

import android.annotation.SuppressLint;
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
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ShowVnNetActivity extends AppCompatActivity {

	WebView webv;
	Document document;
	String url;
	String tieude;
	String thoigian;
	CountDownTimer adTimer;
	tintuc24h task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_vn_net);
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		new RandomAnimation(ShowVnNetActivity.this).start();

		webv = findViewById(R.id.webV);
		WebViewInit();

		Intent intent = getIntent();
		url = intent.getStringExtra("link");
		// Removes every space from the link, so "a b.html" becomes "ab.html"; copy, share and the
		// live-page fallback all use this cleaned value.
		url = url.replaceAll(" ", "");
		tieude = intent.getStringExtra("tieu");
		thoigian = intent.getStringExtra("thoigian");

		try {
			new tintuc24h().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

		getSupportActionBar().setTitle(tieude);
		getSupportActionBar().setSubtitle(
				getString(R.string.title_activity_show_vn_net));
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void WebViewInit() {
		WebSettings webSet = webv.getSettings();
		webSet.setJavaScriptEnabled(true);
		webSet.setDomStorageEnabled(true);
		webv.setWebChromeClient(new WebChromeClient());

		webv.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links open the dialer instead of loading; returning false lets the WebView
				// load every other link itself.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));
					startActivity(intent);
					return true;
				}
				return false;
			}
		});

	}

	@Override
	protected void onDestroy() {
		webv.stopLoading();
		webv.setWebChromeClient(null);
		webv.setWebViewClient(null);
		if (adTimer != null) {
			adTimer.cancel();
		}
		// A fetch still running is stopped, and its dialog closed while the window is there.
		if (task != null) {
			task.cancel(true);
			task.dialog.dismiss();
		}
		webv.destroy();
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		webv.onPause();
		webv.pauseTimers();
		// Requests transient music-stream focus while paused; onResume and onDestroy abandon it
		// again.
		AudioManager am = (AudioManager) 
				getSystemService(Context.AUDIO_SERVICE);
		am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		super.onPause();
	}

	@Override
	protected void onResume() {
		webv.onResume();
		webv.resumeTimers();
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
		super.onResume();
	}

	public class tintuc24h extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog;
		String noidung = "";
		int nSize = 0;

		@Override
		protected void onPreExecute() {
			// Records the latest task so onDestroy can cancel it and close its dialog; a reload
			// starts a new task that overwrites this reference.
			task = this;
			dialog = new ProgressDialog(ShowVnNetActivity.this);
			dialog.setMessage("loading...");
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// If the connection fails, the exception skips everything below, so noidung stays
				// "" and nSize 0, and onPostExecute falls back to loading the URL.
				document = Jsoup.connect(url.trim()).get();
				noidung = "<link rel=\"stylesheet\" type=\"text/css\" "
						+ "href=\"file:///android_asset/xgame9x.css\" "
						+ "media=\"all,handheld\"/>" + "<h1>"
						+ TextUtils.htmlEncode(String.valueOf(tieude))
						+ "</h1>"
						+ TextUtils.htmlEncode(String.valueOf(thoigian))
						+ "<hr>";
				// Header length, kept so onPostExecute can tell whether any body was appended.
				nSize = noidung.length();
				try {
					// These blocks are removed from the whole document before the body is read, so
					// any of them inside it are left out of the copied HTML.
					Elements remove = document
							.select(".vmc_ads_viewport");
					for (Element element : remove) {
						element.remove();
					}

					Elements remove2 = document
							.select(".article-relate");
					for (Element element : remove2) {
						element.remove();
					}

					Elements remove3 = document
							.select(".inner-article");
					for (Element element : remove3) {
						element.remove();
					}

					// get(0) throws when no div#ArticleContent exists, and the catch tries
					// div.article-text instead. If that is also missing, the outer catch leaves
					// only the header in noidung.
					Elements contentNode = document.select("div#ArticleContent");
					noidung = noidung + "\n\n" + contentNode.get(0).html();
				} catch (Exception e) {
					Elements contentNode2 = document.select("div.article-text");
					noidung = noidung + "\n\n" + contentNode2.get(0).html();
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
				// The body must add more than 70 characters: with a 150-character header, the
				// length must exceed 220, otherwise the live page is loaded.
				if (noidung.length() > nSize + 70) {
					webv.loadDataWithBaseURL(null, noidung, "text/html",
							"utf-8", null);
				} else {
					webv.loadUrl(url);
				}
			} catch (Exception e) {
				// A notice asking the user to reload is shown if loading the content throws.
				webv.loadDataWithBaseURL(null, "<br/>Kết nội mạng quá chậm, "
						+ "vì vậy chúng tôi chưa hiển thị nội dung bài báo."
						+ " Hãy nhấn nút tải lại để tải lại trang.",
						"text/html", "utf-8", null);
				e.printStackTrace();
			}

			QuangCao();
			super.onPostExecute(result);
		}

	}

	public void QuangCao() {
		// Sau MAX_TIME mili giây thì tải quảng cáo banner
		int MAX_TIME = 10000;
		final int TICK_TIME = 1000;
		if (adTimer != null) {
			adTimer.cancel();
		}
		adTimer = new CountDownTimer(MAX_TIME, TICK_TIME) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Không cần code ở đây
			}

			@Override
			public void onFinish() {
				AdView mAdView =
						findViewById(R.id.adView);
				AdRequest adRequest =
						new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
			}
		}.start();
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
		case R.id.action_copy:
			ClipboardManager cmb = (ClipboardManager) this
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies the link with its spaces already removed.
			ClipData clip = ClipData.newPlainText("label", url);
			cmb.setPrimaryClip(clip);
			Toast.makeText(this, "Đã copy link bài viết này.",
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.action_reload:
			// A reload runs the full fetch again, and on finish it also restarts the ad timer.
			new tintuc24h().execute();
			break;
		case R.id.action_share:
			new ShareData(this).shareLink(url);
			break;
		case R.id.action_go:
			// Loads the original page directly, skipping the extracted view.
			webv.loadUrl(url);
			break;
		default:
			break;

		}

		return super.onOptionsItemSelected(item);
	}

}
