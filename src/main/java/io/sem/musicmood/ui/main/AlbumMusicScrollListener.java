/*
 * Scroll listener for the album's song list that closes any slid-open row.
 */
package io.sem.musicmood.ui.main;

import android.widget.AbsListView;

/**
 * Scrolling the album's songs closes the row whose menu is open.
 */
class AlbumMusicScrollListener implements AbsListView.OnScrollListener {
    final AlbumFragment fragment;

    AlbumMusicScrollListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change of scroll state, including the list coming to rest, triggers it. The adapter
        // may not exist yet.
        if (fragment.musicAdapter != null) {
            fragment.musicAdapter.dismissSwipedView();
        }
    }

    /**
     * Scroll positions are not needed.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
