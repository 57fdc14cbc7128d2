package com.zensavo.modnews.presenters;

/**
 * Follows the playback of a news video in the native player.
 */
public interface NewsPlaybackEventListener {
    void onPlaying();

    void onPaused();

    void onStopped();

    void onBuffering(boolean isBuffering);

    void onSeekTo(int newPositionMillis);
}
