// Stand-in for the Batch push SDK's user data editor (not served by any registry here): the
// saved values are written to logcat, nothing is sent.
package com.batch.android;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class BatchUserDataEditor {
    private final Map<String, String> mValues = new LinkedHashMap<>();

    public BatchUserDataEditor setLanguage(String language) {
        mValues.put("language", language);
        return this;
    }

    public BatchUserDataEditor setIdentifier(String identifier) {
        mValues.put("identifier", identifier);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, String value) {
        mValues.put(key, value);
        return this;
    }

    public void save() {
        Log.d("Batch", "user data " + mValues);
    }
}
