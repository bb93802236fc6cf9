/*
 * Callbacks from search result rows to the screen that owns SearchedSongAdapter.
 */
package io.sem.musicmood.adapter;

/**
 * Pause carries no argument, while download and play each carry the row position.
 */
public interface SearchedSongListener {
    void onPauseClicked();

    void onDownloadClicked(int position);

    void onPlayClicked(int position);
}
