package com.belralix.tintuc24h.Internet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import com.belralix.tintuc24h.R;

/**
 * Tells whether the device is online, and asks for a connection when it is not.
 */
public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Yes checks again: online, the screen starts anew and loads its list; still offline, it asks
     * once more.
     */
    public void DialogsIn() {
        new AlertDialog.Builder(context)
                .setTitle("Đọc Báo 24H")
                .setMessage("Bạn cần có kết nối internet thì mới đọc báo được?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (isConnectingToInternet()) {
                            ((Activity) context).recreate();
                        } else {
                            DialogsIn();
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(R.mipmap.ic_launcher).show();
    }
}
