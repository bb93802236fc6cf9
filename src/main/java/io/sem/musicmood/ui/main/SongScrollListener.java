/*
 * Scroll listener for the all-songs list. Each change of scroll state asks
 * AllSongAdapter.resetSwipe to slide back the open row.
 */
package io.sem.musicmood.ui.main;

import android.widget.AbsListView;

/**
 * Scrolling the all-songs list closes the row whose menu is open.
 */
class SongScrollListener implements AbsListView.OnScrollListener {
    final AllSongFragment fragment;

    SongScrollListener(AllSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // resetSwipe does nothing when no row is open, so calling it on every state change does
        // not move other rows.
        if (fragment.adapter != null) {
            fragment.adapter.resetSwipe();
        }
    }

    /**
     * Only state changes matter.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
