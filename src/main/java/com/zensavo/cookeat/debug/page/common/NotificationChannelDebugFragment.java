/*
 * Debug page with one row for each notification channel of the app: the channel's name is the
 * title and its id the subtitle.
 */
package com.zensavo.cookeat.debug.page.common;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zensavo.cookeat.debug.page.common.adapter.GenericItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug page: the app's notification channels (API 26+).
 */
@TargetApi(Build.VERSION_CODES.O)
public class NotificationChannelDebugFragment extends CommonDebugFragment {

    @Override
    protected List<GenericItem> getItems() {
        NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        List<GenericItem> items = new ArrayList<>();
        // getNotificationChannels exists only from API 26. @TargetApi only silences lint, so this
        // page must be opened on such devices.
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            items.add(new GenericItem(String.valueOf(channel.getName()), channel.getId()));
        }
        return items;
    }
}
