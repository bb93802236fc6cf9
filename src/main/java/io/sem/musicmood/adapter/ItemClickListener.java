/*
 * Passes a tap on a row's root layout to the adapter's action listener as onItemClick, with the
 * position that getView stored in the tag.
 */
package io.sem.musicmood.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final MusicItemAdapter adapter;

    ItemClickListener(MusicItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(position);
        }
    }
}
