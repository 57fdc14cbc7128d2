/*
 * Static wrappers around the Batch SDK. initialize sets the API key from the configuration
 * feature, plus the notification icon and the theme accent colour. enableBatch opts the device in
 * or out. The two update methods push the current language, market and anonymous analytics
 * identifier into the Batch user profile. Both update methods do nothing while the device is opted
 * out, so they only take effect after enableBatch(…, true) has run.
 */
package com.zensavo.cookeat.batch;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.batch.android.Batch;
import com.batch.android.Config;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.sollenia.datatracking.utils.SebAnaPrefHelper;

/**
 * Helper class to initialize and configure the Batch SDK
 */
public final class BatchHelper {

    /**
     * Private so the class is used only through its static methods.
     */
    private BatchHelper() {
    }

    private static final String ATTR_MARKET = "market";

    public static void initialize(Context context) {
        Batch.setConfig(new Config(ConfigurationManager.getInstance().getFeature().getBatch().getApiKey()));
        Batch.Push.setSmallIconResourceId(R.drawable.ic_notification);
        // The colour is resolved from a theme attribute, so the context passed in must carry the
        // app theme.
        Batch.Push.setNotificationsColor(CharteUtils.getColor(context, R.attr.gs_accent_color_main));
    }

    /**
     * The order matters when enabling: optIn must run before updateCustomUserID, because that
     * method skips its work while Batch still reports the device as opted out. Disabling only opts
     * out and leaves the stored identifier as it is.
     */
    public static void enableBatch(@NonNull Activity activity, @NonNull Context context, boolean enabled) {
        if (enabled) {
            Batch.optIn(context);
            Batch.onStart(activity);
            updateCustomUserID(context);
        } else {
            Batch.optOut(context);
        }
    }

    public static void updateUserLangAndMarket(@NonNull Context context) {
        if (!Batch.isOptedOut(context)) {
            ConfigurationManager configuration = ConfigurationManager.getInstance();
            String language = configuration.getCurrentLang();
            String market = configuration.getCurrentMarket().getName();

            // Language and market are written in one editor transaction and take effect only on
            // save().
            Batch.User.editor()
                    .setLanguage(language)
                    .setAttribute(ATTR_MARKET, market)
                    .save();
        }
    }

    public static void updateCustomUserID(@NonNull Context context) {
        if (!Batch.isOptedOut(context)) {
            // The Batch custom identifier is the analytics anonymous id, so both systems refer to
            // the same user.
            String batchCustomerIdentifier = SebAnaPrefHelper.getInstance().getAnonymousId();

            Batch.User.editor()
                    .setIdentifier(batchCustomerIdentifier)
                    .save();
        }
    }

}
