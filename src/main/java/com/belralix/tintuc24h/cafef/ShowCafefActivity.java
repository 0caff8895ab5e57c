/*
 * Shows one Cafef article whose link, title, time text and image arrive as intent extras. A
 * tintuc24h task downloads the page with Jsoup off the UI thread, prepends an escaped header and
 * keeps only the article body. It then loads that result into the WebView, or loads the page
 * itself when too little was extracted. Lifecycle methods pause and resume the WebView and its
 * timers, take audio focus while paused and release it on resume and destroy. The options menu
 * reopens, reloads, shares or copies the link.
 */
package com.belralix.tintuc24h.cafef;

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

public class ShowCafefActivity extends AppCompatActivity {
	private WebView webv;
	private String url;
	private String tieude;
	private String thoigian;
	private String img;
	/**
	 * The most recently started load, set in its onPreExecute; onDestroy cancels it and closes its
	 * dialog.
	 */
	private tintuc24h task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show);
		
		try {
			webv = findViewById(R.id.webV);
			WebViewInit();
			Intent intent = getIntent();
			url = intent.getStringExtra("link");
			tieude = intent.getStringExtra("tieu");
			thoigian = intent.getStringExtra("thoigian");
			img = intent.getStringExtra("img");
			new tintuc24h().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs even when the setup above failed, so the title is null if the extra was missing.
		getSupportActionBar().setTitle(tieude);
		getSupportActionBar().setSubtitle("Cafef");
		
	}
	public void WebViewInit() {
		WebSettings settings = webv.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webv.setWebChromeClient(new WebChromeClient());
		webv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String urlString) {
				// tel: links open the dialer, and any other link keeps loading inside the WebView.
				if (urlString.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse(urlString));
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
		final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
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

	/**
	 * Length of the generated header alone, so onPostExecute can tell whether an article body was
	 * appended to it.
	 */
	private int noiDungSize = 0;

	/**
	 * The & is replaced first so the entities added by later replacements are not escaped again,
	 * and a null string becomes the text null. Example: a<"b" gives a&lt;&quot;b&quot;.
	 */
	private static String escapeHtml(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

	public class tintuc24h extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String noidung = "";

		@Override
		protected void onPreExecute() {
			task = this;
			dialog = new ProgressDialog(ShowCafefActivity.this);
			dialog.setMessage("loading...");
			dialog.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Document document;
			
			try {
				document = Jsoup.connect(url).get();
				noidung = "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/xgame9x.css\" media=\"all,handheld\"/>"
					+ "<h1>" + escapeHtml(tieude) + "</h1>" + escapeHtml(thoigian) + "<hr>"
					+ "<img src='" + escapeHtml(img) + "'/>";


				noiDungSize = noidung.length();

				// Sortable preview blocks are removed before the body is taken, so they do not
				// appear inside it.
				Elements others = document.select("div.VCSortableInPreviewMode");
				for (Element e : others) {
					e.remove();
				}
				try {
					Elements content = document.select("div.ovh.detail_content");
					noidung = noidung + "\n\n" + content.get(0).html();
				} catch (Exception e) {
					// Reached when the first selector matches nothing and get(0) throws; if
					// #mainContent is also absent, the outer catch keeps just the header.
					Elements content = document.select("#mainContent");
					noidung = noidung + "\n\n" + content.get(0).html();
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Fall back to the original page when little content was extracted
			if (noidung.length() > noiDungSize + 70) {
				webv.loadDataWithBaseURL(null, noidung, "text/html", "utf-8",
						null);
			} else {
				webv.loadUrl(url);
			}
			dialog.dismiss();
			super.onPostExecute(result);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_show24h, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Loads the original page directly in place of the extracted content.
		case R.id.action_go:
			webv.loadUrl(url);
			break;
		case R.id.action_reload:
			// Starts a new load, which becomes task and replaces the page when it finishes.
			new tintuc24h().execute();
			break;
		case R.id.action_share:
			new ShareData(ShowCafefActivity.this).shareLink(url);
			break;
		case R.id.action_copy:
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("label", url);
			clipboard.setPrimaryClip(clip);
			Toast.makeText(ShowCafefActivity.this, "Đã copy link bài viết này.", Toast.LENGTH_SHORT).show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
