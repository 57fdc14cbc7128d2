package com.zensavo.modnews.presenters.fragments;

/**
 * Told when the native YouTube player can't start, so that the video is played another way.
 */
public interface OnNativeYoutubePlayerFail {
    void onYoutubePlayerInitializationFail();
}
