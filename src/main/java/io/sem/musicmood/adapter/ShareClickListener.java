/*
 * Forwards a share-button tap to the adapter's action listener with the row position stored in the
 * tag. With no listener set, the tap does nothing.
 */
package io.sem.musicmood.adapter;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final MusicItemAdapter adapter;

    ShareClickListener(MusicItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemShare((Integer) view.getTag());
        }
    }
}
