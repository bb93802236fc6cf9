/*
 * Forwards a tap on a song row to ItemActionListener.onItemClick with the position tagged on that
 * row.
 */
package io.sem.musicmood.adapter;

import android.view.View;

class AllSongClickListener implements View.OnClickListener {

    /**
     * The listener field is read at click time, so a listener set later on the adapter still gets
     * the tap.
     */
    final AllSongAdapter adapter;

    AllSongClickListener(AllSongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Reads the position tag set on the row layout in getView; does nothing without a
        // listener.
        int position = (Integer) v.getTag();
        if (adapter.listener != null) adapter.listener.onItemClick(position);
    }
}
