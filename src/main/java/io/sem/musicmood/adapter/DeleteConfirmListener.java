/*
 * Handles the three buttons of the adapter's delete-confirmation dialog for one row. Every button
 * dismisses the shared deleteDialog, and only the positive button first reports the deletion.
 */
package io.sem.musicmood.adapter;

import android.view.View;

import io.sem.musicmood.dialog.ButtonCallback;

class DeleteConfirmListener extends ButtonCallback {

    final AllSongDeleteClickListener parent;
    final View row;

    DeleteConfirmListener(AllSongDeleteClickListener parent, View row) {
        this.parent = parent;
        this.row = row;
    }

    @Override
    public void onPositiveClick() {
        // The row view's tag holds its list position, which is passed to onDelete.
        if (parent.adapter.listener != null)
            parent.adapter.listener.onDelete((Integer) row.getTag());
        parent.adapter.deleteDialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        parent.adapter.deleteDialog.dismiss();
    }

    @Override
    public void onCloseClick() {
        parent.adapter.deleteDialog.dismiss();
    }
}
