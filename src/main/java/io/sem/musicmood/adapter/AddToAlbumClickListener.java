/*
 * Opens an album-selection dialog for one song when its add-to-album control is clicked. The
 * dialog is kept in the adapter's shared itemDialog field.
 */
package io.sem.musicmood.adapter;

import android.view.View;

import io.sem.musicmood.dialog.AlbumSelectionDialog;
import io.sem.musicmood.model.MusicItem;

class AddToAlbumClickListener implements View.OnClickListener {

    final AllSongAdapter adapter;
    final MusicItem item;

    AddToAlbumClickListener(AllSongAdapter adapter, MusicItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Skips opening a second dialog while one is still showing.
        if (adapter.itemDialog == null || !adapter.itemDialog.isShowing()) {
            adapter.itemDialog = new AlbumSelectionDialog(adapter.context, item);
            adapter.itemDialog.show();
        }
    }
}
