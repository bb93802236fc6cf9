/*
 * Reacts to the buttons on each result row of SearchListFragment, using the fragment's response,
 * player and Wi-Fi lock directly.
 */
package io.sem.musicmood.ui.search;

import io.sem.musicmood.R;
import io.sem.musicmood.adapter.SearchedSongListener;
import io.sem.musicmood.dialog.MusicDownloadDialog;

/**
 * The download icon offers a download, the play icon plays a preview, and a second tap pauses it.
 */
class SongActionListener implements SearchedSongListener {
    final SearchListFragment fragment;

    SongActionListener(SearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadClicked(int position) {
        // show dialog to download
        MusicDownloadDialog dialog = new MusicDownloadDialog(fragment.getContext());
        dialog.setPositiveText(R.string.download);
        dialog.setNegativeText(R.string.cancel);
        // The dialog listener keeps this row's position for its positive button.
        dialog.setCallback(new DownloadDialogListener(this, position, dialog));
        dialog.show();
    }

    @Override
    public void onPauseClicked() {
        if (fragment.mediaPlayer != null) {
            fragment.mediaPlayer.pause();
            // Pausing frees the Wi-Fi lock, and the next play takes it again; the player stays
            // paused, not reset.
            if(fragment.wifiLock.isHeld()) fragment.wifiLock.release();
        }
    }

    @Override
    public void onPlayClicked(int position) {
        // Passes the row's item id and a SongPlaybackCallback to the fragment's
        // searchWithListener.
        fragment.searchWithListener(fragment.response.items.get(position).getId(), new SongPlaybackCallback(this));
    }
}
