/*
 * Passes a tap on a row's share button to ItemActionListener.onShare with the position tagged on
 * that button.
 */
package io.sem.musicmood.adapter;

import android.view.View;

class AllSongShareClickListener implements View.OnClickListener {

    /**
     * The listener is read from the adapter at click time.
     */
    final AllSongAdapter adapter;

    AllSongShareClickListener(AllSongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in getView; nothing happens without a listener.
        if (adapter.listener != null)
            adapter.listener.onShare((Integer) v.getTag());
    }
}
