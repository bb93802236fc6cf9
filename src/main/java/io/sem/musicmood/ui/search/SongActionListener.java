package io.sem.musicmood.ui.search;

import io.sem.musicmood.R;
import io.sem.musicmood.adapter.SwipeListener;
import io.sem.musicmood.dialog.MusicDownloadDialog;

/**
 * Swipe left offers a download, swipe right plays a preview, and a reset pauses playback.
 */
class SongActionListener implements SwipeListener {
    final SearchListFragment fragment;

    SongActionListener(SearchListFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onSwipeLeft(int position) {
        // show dialog to download
        MusicDownloadDialog dialog = new MusicDownloadDialog(fragment.getContext());
        dialog.setPositiveText(R.string.download);
        dialog.setNegativeText(R.string.cancel);
        // Only the position is captured. The dialog resolves it against response.items when
        // pressed.
        dialog.setCallback(new DownloadDialogListener(this, position, dialog));
        dialog.show();
    }

    @Override
    public void onSwipeReset() {
        if (fragment.mediaPlayer != null) {
            fragment.mediaPlayer.pause();
            // Pausing frees the Wi-Fi lock; the held check avoids releasing it twice.
            if(fragment.wifiLock.isHeld()) fragment.wifiLock.release();
        }
    }

    @Override
    public void onSwipeRight(int position) {
        // position indexes response.items, the list the adapter was built from. The playable
        // source arrives in SongPlaybackCallback.
        fragment.searchWithListener(fragment.response.items.get(position).getId(), new SongPlaybackCallback(this));
    }
}
