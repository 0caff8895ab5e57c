/*
 * Shows one result screen: the title, time and body text arrive as the "tieu", "thoigian" and
 * "link" extras of the launching Intent, and the body falls back to a fixed slow-network message
 * when "link" is empty.
 */
package com.belralix.tintuc24h.xoso;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.anim.RandomAnimation;

public class ShowXoSoActivity extends AppCompatActivity {

     TextView ttieu;
     TextView tngay;
     TextView tnoidung;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_xo_so);
		new RandomAnimation(ShowXoSoActivity.this).start();
		ttieu =findViewById(R.id.ttieu);
		tngay = findViewById(R.id.tngay);
		tnoidung = findViewById(R.id.tnoidung);
		Intent i =getIntent();
		// The "link" extra carries the body text and also signals success; an empty string means
		// the load failed, so the title and date views keep whatever text the layout gives them.
		if (i.getStringExtra("link").length() != 0) {
			ttieu.setText(i.getStringExtra("tieu"));
			tngay.setText(i.getStringExtra("thoigian"));
			tnoidung.setText(i.getStringExtra("link"));
		} else {
			tnoidung.setText("Mạng quá chậm, tải dữ liệu không thành công. Hãy nhấn nút tải lại thử xem.");
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_show_xo_so, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without doing anything else.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
