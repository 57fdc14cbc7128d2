/*
 * Hosts a YouTube player that loads one video, whose id comes from the fragment arguments, and
 * shows it fullscreen. onCreate reads that id and starts player initialization with the key from
 * NewsApi. On success the player is stored, switched to fullscreen and wired back to this fragment
 * before the video loads. Playback events are relayed to every registered
 * NewsPlaybackEventListener, and mIsVideoPlaying decides whether a stop is relayed. Leaving
 * fullscreen finishes the host activity, and a failed initialization is passed to the activity
 * only if it implements OnNativeYoutubePlayerFail.
 */
package com.zensavo.modnews.presenters.fragments;

import android.content.Context;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modnews.presenters.NewsPlaybackEventListener;

import java.util.concurrent.CopyOnWriteArraySet;

import timber.log.Timber;

public class NewsYoutubeFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener,
        YouTubePlayer.OnFullscreenListener, YouTubePlayer.PlaybackEventListener {
    protected static final String KEY_VIDEO_ID = "VIDEO_ID";

    protected YouTubePlayer mPlayer;

    protected String mVideoId;
    protected OnNativeYoutubePlayerFail mInitializationFailureListener;

    /**
     * The copy-on-write set lets a listener add or remove itself inside a callback loop without
     * breaking the iteration. Adding the same listener twice still notifies it once.
     */
    protected CopyOnWriteArraySet<NewsPlaybackEventListener> mPlaybackListeners = new CopyOnWriteArraySet<>();

    /**
     * Set by onPlaying and cleared by onPaused, onPause and onStopped; it is read only by
     * onStopped.
     */
    protected boolean mIsVideoPlaying;

    /**
     * Factory to instantiate a new NewsYoutubeFragment.
     *
     * @return the instance of {@link NewsYoutubeFragment}
     */
    public static NewsYoutubeFragment newInstance(String videoId) {
        NewsYoutubeFragment fragment = new NewsYoutubeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VIDEO_ID, videoId);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mVideoId stays null, and that null is what later reaches
            // loadVideo.
            mVideoId = getArguments().getString(KEY_VIDEO_ID);
        }

        // mVideoId must be read before this call because onInitializationSuccess loads whatever
        // mVideoId holds.
        initialize(NewsApi.getInstance().getYoutubeApikey(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the activity does not implement the interface, the field stays null and a failed
            // initialization is only logged.
            mInitializationFailureListener = (OnNativeYoutubePlayerFail) getActivity();
        } catch (ClassCastException e) {
            Timber.w(e, "Activity [" + getActivity() + "] doesn't implement OnNativeYoutubePlayerFail interface !");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here means a stop event that arrives after the fragment pauses is not
        // relayed.
        mIsVideoPlaying = false;
    }

    public void addPlaybackEventListener(NewsPlaybackEventListener listener) {
        mPlaybackListeners.add(listener);
    }

    public void removePlaybackEventListener(NewsPlaybackEventListener listener) {
        mPlaybackListeners.remove(listener);
    }

    //region Implements interface

    /** OnInitializedListener interface **/

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        mPlayer = youTubePlayer;
        // Starting in fullscreen matters because onFullscreen finishes the activity as soon as
        // fullscreen is left.
        mPlayer.setFullscreen(true);
        mPlayer.setOnFullscreenListener(this);
        mPlayer.setPlaybackEventListener(this);

        mPlayer.loadVideo(mVideoId);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Timber.e("onInitializationFailure() called with: youTubeInitializationResult = [" + youTubeInitializationResult + "]");

        if (mInitializationFailureListener != null) {
            mInitializationFailureListener.onYoutubePlayerInitializationFail();
        }
    }

    /** YouTubePlayer.OnFullscreenListener interface **/

    @Override
    public void onFullscreen(boolean isFullscreen) {
        Timber.d("onFullscreen() called with: isFullscreen = [" + isFullscreen + "]");
        // The null check covers a callback that arrives after the fragment has been detached from
        // its activity.
        if (!isFullscreen && getActivity() != null) {
            getActivity().finish();
        }
    }

    /** YouTubePlayer.PlaybackEventListener interface **/

    @Override
    public void onPlaying() {
        mIsVideoPlaying = true;

        for (NewsPlaybackEventListener listener : mPlaybackListeners) {
            listener.onPlaying();
        }
    }

    @Override
    public void onPaused() {
        mIsVideoPlaying = false;

        for (NewsPlaybackEventListener listener : mPlaybackListeners) {
            listener.onPaused();
        }
    }

    @Override
    public void onStopped() {
        // Listeners hear a stop only after a play. For example, onPlaying followed by two
        // onStopped calls notifies them once, and onPaused followed by onStopped notifies them not
        // at all.
        if (mIsVideoPlaying) {
            mIsVideoPlaying = false;

            for (NewsPlaybackEventListener listener : mPlaybackListeners) {
                listener.onStopped();
            }
        }
    }

    @Override
    public void onBuffering(boolean isBuffering) {
        // Buffering and seek events are relayed whatever the playing flag holds.
        for (NewsPlaybackEventListener listener : mPlaybackListeners) {
            listener.onBuffering(isBuffering);
        }
    }

    @Override
    public void onSeekTo(int newPositionMillis) {
        for (NewsPlaybackEventListener listener : mPlaybackListeners) {
            listener.onSeekTo(newPositionMillis);
        }
    }
    //endregion
}
