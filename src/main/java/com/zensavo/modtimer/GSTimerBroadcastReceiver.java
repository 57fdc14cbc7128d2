package com.zensavo.modtimer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that {@link GSTimerNotification#scheduleNotification} arms when a countdown
 * ends, and posts the notification it carries under the timer's id.
 */
public class GSTimerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra("BUNDLE_NOTIFICATION");
        if (notification != null) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(intent.getIntExtra("BUNDLE_ID", 0), notification);
        }
    }
}
