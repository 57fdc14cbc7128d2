/*
 * Sends app diagnostics and analytics to Crashlytics and Answers through static methods on a
 * holder that cannot be instantiated. Navigation breadcrumbs always go to the Crashlytics log.
 * Content views and custom events are sent only when the audience flag from SebAnaPrefHelper is
 * true.
 */
package com.zensavo.cookeat.fabric;

import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.sollenia.datatracking.utils.SebAnaPrefHelper;

import java.util.Map;

public class FabricManager {

    private FabricManager() {
        // Private = no constructor
    }

    public static void logNavigationFlow(String fromId, String toId) {
        // Produces breadcrumbs such as "FROM home TO recipe". A null id is concatenated as the
        // text "null".
        Crashlytics.log("FROM " + fromId + " TO " + toId);
    }

    public static void logContentView(@NonNull String contentName, @NonNull String contentType, @NonNull String contentId) {
        if (SebAnaPrefHelper.getInstance().getUserFlagAudience()) {
            Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(contentName)
                .putContentType(contentType)
                .putContentId(contentId));
        }
    }

    public static void logEvent(@NonNull String customEventName, @NonNull Map<String, String> parameters) {
        if (SebAnaPrefHelper.getInstance().getUserFlagAudience()) {
            CustomEvent customEvent = new CustomEvent(customEventName);
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                String value = parameter.getValue();
                // Null values are dropped rather than sent, so {"a":"1","b":null} yields an event
                // carrying only attribute "a".
                if (value != null) {
                    customEvent.putCustomAttribute(parameter.getKey(), value);
                }
            }

            Answers.getInstance().logCustom(customEvent);
        }
    }
}
