// Stand-in for the Batch push SDK's configuration (Batch is not served by any registry here).
package com.batch.android;

public class Config {
    final String mApiKey;

    public Config(String apiKey) {
        mApiKey = apiKey;
    }
}
