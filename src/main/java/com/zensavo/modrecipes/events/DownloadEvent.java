/*
 * Immutable event reporting a download state and its progress; when it is built from the state
 * alone, progress is stored as -1.
 */
package com.zensavo.modrecipes.events;

public class DownloadEvent {
    public enum DownloadState { NONE, IN_PROGRESS, SUCCESS }

    public final DownloadState state;
    public final int progress;

    public DownloadEvent(DownloadState state) {
        this(state, -1);
    }

    public DownloadEvent(DownloadState state, int progress) {
        this.state = state;
        this.progress = progress;
    }
}
