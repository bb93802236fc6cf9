/*
 * Opens a row's action menu by sliding that row left by one screen width, after first sliding back
 * any row that is already open. The close and open animations end in SwipeBackListener and
 * SwipeOpenListener, which both receive the clicked row.
 */
package io.sem.musicmood.adapter;

import android.view.View;

import io.sem.musicmood.util.AndroidUtils;

class AllSongMoreClickListener implements View.OnClickListener {

    final AllSongAdapter adapter;

    AllSongMoreClickListener(AllSongAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The row moves by the first value of AndroidUtils.getScreenSize: negative to open and
     * positive to close. An open row therefore sits that far left of its rest position.
     */
    @Override
    public void onClick(View v) {
        // The tag is the row layout set in getView.
        View clickedRow = (View) v.getTag();
        // An open row slides back first and the clicked one opens afterwards; if they are the same
        // row, it closes and reopens.
        if (adapter.swipedRow != null) {
            // Close the swiped row before opening the clicked row
            adapter.swipedRow.animate()
                    .translationXBy(AndroidUtils.getScreenSize(adapter.context)[0])
                    .setListener(new SwipeBackListener(this, clickedRow));
        } else {
            // No rows are swiped. Animate clicked row!
            clickedRow.animate()
                    .translationXBy(-AndroidUtils.getScreenSize(adapter.context)[0])
                    .setListener(new SwipeOpenListener(this, clickedRow));
        }
    }
}
