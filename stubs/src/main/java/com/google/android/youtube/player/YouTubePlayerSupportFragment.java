// Stand-in for the YouTube Android Player API's fragment (a jar from Google that no registry
// serves): the YouTube app's player service is never on this host, so initialization always
// reports SERVICE_MISSING, on the main thread, and the app falls back to its WebView player.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING));
    }
}
