// Stand-in for the YouTube Android Player API (a jar from Google that no registry serves).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
