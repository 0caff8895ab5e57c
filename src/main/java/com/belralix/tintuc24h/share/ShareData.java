/*
 * Builds a plain-text send intent that carries a link and starts it through the system chooser, so
 * the user picks which app receives it.
 */
package com.belralix.tintuc24h.share;

import android.content.Context;
import android.content.Intent;

/**
 * Shares an article's address with the app the user picks.
 */
public class ShareData {

    private Context context;

    public ShareData(Context context) {
        this.context = context;
    }

    public void shareLink(String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // EXTRA_TEXT holds the whole message, so the receiving app gets the bare link with nothing
        // added.
        share.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(share, "Chia sẻ..."));
    }
}
