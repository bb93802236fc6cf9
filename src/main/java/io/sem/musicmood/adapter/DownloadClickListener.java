/*
 * Reports a download request for the clicked row, reading the row's position from the view's tag.
 */
package io.sem.musicmood.adapter;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {

    final SearchedSongAdapter adapter;

    DownloadClickListener(SearchedSongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // Rows are redrawn before the listener is called, whether or not a listener is set.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null)
            adapter.listener.onDownloadClicked(position);
    }
}
