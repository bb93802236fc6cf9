/*
 * Click handler for an album's floating button: it makes the album's active marker visible, then
 * passes the album view and its album to the selection listener.
 */
package io.sem.musicmood.view;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {

    final AlbumView albumView;

    final AlbumSelectionListener selectionListener;

    AlbumClickListener(AlbumView albumView, AlbumSelectionListener selectionListener) {
        this.albumView = albumView;
        this.selectionListener = selectionListener;
    }

    @Override
    public void onClick(View view) {
        albumView.activeView.setVisibility(View.VISIBLE);
        selectionListener.onAlbumSelected(albumView, albumView.album);
    }
}
