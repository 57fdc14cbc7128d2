/*
 * Defines the app's three notification channels (cooking timers, Bluetooth connection and
 * marketing) and registers them with the system on Android O and later. Cooking and Bluetooth ids
 * are the package name plus a fixed suffix, and the marketing id comes from a string resource. The
 * public getters therefore return the same ids the channels are created with.
 */
package com.zensavo.cookeat.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;

import com.zensavo.cookeat.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationChannelsUtils {

    /**
     * Suffix appended to the package name, so package p gives p.channel.cooking.
     */
    private static final String COOKING_CHANNEL_ID = ".channel.cooking";
    private static final String BLE_CHANNEL_ID = ".channel.bluetooth_connection";
    /**
     * Holds a string resource id, not the channel id itself; getMarketingChannelId resolves it
     * against a Context.
     */
    @StringRes
    private static final int MARKETING_CHANNEL_ID = R.string.firebase_notification_channel_id;

    private NotificationChannelsUtils() {
    }

    public static String getCookingChannelId(@NonNull Context context) {
        return context.getPackageName() + COOKING_CHANNEL_ID;
    }

    public static String getBleChannelId(@NonNull Context context) {
        return context.getPackageName() + BLE_CHANNEL_ID;
    }

    public static String getMarketingChannelId(@NonNull Context context) {
        return context.getString(MARKETING_CHANNEL_ID);
    }

    /**
     * Create notification channels.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createNotificationChannels(Context context) {
        // All three channels go to the system in one createNotificationChannels call; because
        // NotificationChannel exists only from Android O, callers need an API level check first.
        List<NotificationChannel> notificationChannelList = new ArrayList<>();

        notificationChannelList.add(createTimerChannel(context));
        notificationChannelList.add(createBleChannel(context));
        notificationChannelList.add(createFirebaseChannel(context));

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // When getSystemService returns null, no channel is created and nothing is reported.
        if (notificationManager != null) {
            notificationManager.createNotificationChannels(notificationChannelList);
        }
    }

    /**
     * Create notification channel for timers.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static NotificationChannel createTimerChannel(Context context) {
        // setSound requires audio attributes; the usage marks the sound as a notification sound.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();

        String name = context.getString(R.string.common_notificationchannel_timers_name);
        String channelId = getCookingChannelId(context);

        NotificationChannel timerChannel =
                new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
        timerChannel.setSound(Uri.parse("android.resource://" + context.getPackageName()
                + "/" + R.raw.sound_alarm), audioAttributes);

        return timerChannel;
    }

    /**
     * Create notification channel for ble.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static NotificationChannel createBleChannel(Context context) {

        String name = context.getString(R.string.common_notificationchannel_bluetooth_name);
        String channelId = getBleChannelId(context);

        // Default importance and no custom sound, unlike the timer channel.
        return new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Create notification channel for Firebase.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static NotificationChannel createFirebaseChannel(Context context) {

        String name = context.getString(R.string.common_notificationchannel_marketing_name);
        String channelId = getMarketingChannelId(context);

        // Same settings as the Bluetooth channel; only the id and name differ.
        return new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

}
