/*
 * Base class for single-feed source screens; the subclass passes a feed address, icon, name and
 * article screen class. onCreate checks connectivity and either starts FeedTask or shows the retry
 * dialog. The task reads the feed off the main thread with FeedFragment.readFeed, then hands the
 * list to FeedFragment.showCards, so these screens and the drawer fragments build their cards the
 * same way. The task records itself in task so that onDestroy can stop it.
 */
package com.belralix.tintuc24h.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.belralix.tintuc24h.Internet.ConnectionDetector;
import com.belralix.tintuc24h.R;

import java.util.ArrayList;

/**
 * A source with one feed, shown like ZingActivity: its cards, a tap opening the article screen.
 */
public abstract class FeedActivity extends AppCompatActivity {

    private ListView list24h;
    /**
     * Filled on the background thread and read only in onPostExecute, after that thread's work is
     * done.
     */
    private ArrayList<TinTuc24H> al = new ArrayList<TinTuc24H>();
    private String url;
    private int avatar;
    private String name;
    private Class<?> show;
    private FeedTask task;

    protected FeedActivity(String url, int avatar, String name, Class<?> show) {
        this.url = url;
        this.avatar = avatar;
        this.name = name;
        this.show = show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zing);
        list24h = findViewById(R.id.list24h);
        getSupportActionBar().setTitle(name);
        ConnectionDetector cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            new FeedTask().execute();
        } else {
            cd.DialogsIn();
        }
    }

    private class FeedTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog dia;

        @Override
        protected void onPreExecute() {
            // Set on the UI thread before any background work starts. The field stays null unless
            // a load has begun, and onDestroy relies on that.
            task = this;
            dia = new ProgressDialog(FeedActivity.this);
            dia.setMessage("Đang tải..");
            dia.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            al.addAll(FeedFragment.readFeed(url));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dia.cancel();
            FeedFragment.showCards(FeedActivity.this, list24h, al, avatar, name, show);
        }
    }

    @Override
    protected void onDestroy() {
        // A load still running is stopped, and its dialog closed while the window is there.
        if (task != null) {
            task.cancel(true);
            task.dia.dismiss();
        }
        super.onDestroy();
    }
}
