/*
 * Decides on each alarm broadcast whether to post the reading reminder. onReceive reads two
 * preference values: when the "noti" flag is "1" the reminder is posted every time; otherwise an
 * "alert" counter is increased and the reminder is posted only on even counts, which is every
 * second alarm. showNotification builds the notification, which opens MenuActivity when tapped.
 */
package com.belralix.tintuc24h.alarm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.belralix.tintuc24h.MenuActivity;
import com.belralix.tintuc24h.R;
import com.belralix.tintuc24h.share.SharePrefer;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        SharePrefer prefer=new SharePrefer(context);

        int re=prefer.restoringPreferencesInt("alert", "alert", "0");

        String reset=prefer.restoringPreferencesStr("noti", "noti", "0");

        // Only the exact string "1" selects a reminder on every alarm; the default "0" or any
        // other value takes the counting path.
        if (reset.equals("1"))
        {
            showNotification(context);
        }
        else
        {
            re=re+1;

            prefer.savingPreferences("alert", "alert", ""+re);

            // The count is read back after saving and tested for evenness: starting from 0, the
            // first alarm stores 1 and stays silent, and the second stores 2 and notifies.
            int rs=prefer.restoringPreferencesInt("alert", "alert", "0");
            if (rs%2==0)
            {
                showNotification(context);
            }
        }
    }

    public void showNotification(Context context){
        Intent notificationIntent = new Intent(context, MenuActivity.class);
        PendingIntent intent = PendingIntent.getActivity(context, 0,notificationIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Thói quen đọc báo buổi sáng.")
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(intent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes a new reminder replace any earlier one still shown instead of
        // stacking beside it.
        notificationManager.notify(0, builder.build());
    }
}
