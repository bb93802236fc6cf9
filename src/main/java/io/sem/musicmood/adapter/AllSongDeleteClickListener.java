/*
 * Handles a row's delete button by showing a confirmation dialog that the adapter keeps, so only
 * one is open at a time. Confirmation goes to DeleteConfirmListener, which gets this listener and
 * the tapped button.
 */
package io.sem.musicmood.adapter;

import android.view.View;

import io.sem.musicmood.R;
import io.sem.musicmood.dialog.MusicDeleteDialog;

class AllSongDeleteClickListener implements View.OnClickListener {

    final AllSongAdapter adapter;

    AllSongDeleteClickListener(AllSongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Same one-dialog rule as adding to an album.
        if (adapter.deleteDialog == null || !adapter.deleteDialog.isShowing()) {
            // A fresh dialog replaces any dismissed one, so its callback always points at the
            // button tapped last.
            adapter.deleteDialog = new MusicDeleteDialog(adapter.context);
            adapter.deleteDialog.setPositiveText(R.string.delete);
            adapter.deleteDialog.setNegativeText(R.string.cancel);
            // v is the delete button, whose tag holds the row position read on confirmation.
            adapter.deleteDialog.setCallback(new DeleteConfirmListener(this, v));
            adapter.deleteDialog.show();
        }
    }
}
