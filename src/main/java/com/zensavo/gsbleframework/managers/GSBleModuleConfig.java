/*
 * Immutable configuration of the BLE module, made through its Builder: the context, the
 * GSBleService subclass that requests are started on, and the foreground notification with its id.
 */
package com.zensavo.gsbleframework.managers;

import android.app.Notification;
import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.gsbleframework.services.GSBleService;

/**
 * Configuration of the BLE module: the context, the {@link GSBleService} class every command is
 * sent to, and the notification the service shows while it runs in the foreground.
 */
public class GSBleModuleConfig {

    private final Context mContext;
    private final Class<? extends GSBleService> mServiceClass;
    private final Notification mNotification;
    private final int mNotificationId;

    /**
     * Copies the builder's values at build time, so changing the builder later leaves configs
     * already built unchanged.
     */
    private GSBleModuleConfig(Builder builder) {
        mContext = builder.mContext;
        mServiceClass = builder.mServiceClass;
        mNotification = builder.mNotification;
        mNotificationId = builder.mNotificationId;
    }

    public Context getContext() {
        return mContext;
    }

    public Class<? extends GSBleService> getServiceClass() {
        return mServiceClass;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public int getNotificationId() {
        return mNotificationId;
    }

    public static class Builder {

        private final Context mContext;
        private final Class<? extends GSBleService> mServiceClass;
        private Notification mNotification;
        /**
         * Every config built here starts with GSBleService.DEFAULT_NOTIFICATION_ID.
         */
        private int mNotificationId = GSBleService.DEFAULT_NOTIFICATION_ID;

        public Builder(@NonNull Context context, @NonNull Class<? extends GSBleService> serviceClass) {
            mContext = context;
            mServiceClass = serviceClass;
        }

        /**
         * Optional; the notification stays null unless it is set. Returns the builder so calls can
         * be chained before build().
         */
        public Builder setNotification(Notification notification) {
            mNotification = notification;
            return this;
        }

        public GSBleModuleConfig build() {
            return new GSBleModuleConfig(this);
        }
    }
}
