/*
 * Handles the buttons of the download dialog opened for one result row: the positive button passes
 * that row's item id to the fragment's search, and every button closes the dialog.
 */
package io.sem.musicmood.ui.search;

import io.sem.musicmood.dialog.ButtonCallback;
import io.sem.musicmood.dialog.MusicDownloadDialog;

class DownloadDialogListener extends ButtonCallback {
    final int position;
    final MusicDownloadDialog dialog;
    private final SongActionListener outer;

    DownloadDialogListener(SongActionListener outer, int position, MusicDownloadDialog dialog) {
        this.outer = outer;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        // The row index is read against the fragment's current response.
        outer.fragment.search(outer.fragment.response.items.get(position).getId());
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
    }

    @Override
    public void onCloseClick() {
        dialog.dismiss();
    }
}
