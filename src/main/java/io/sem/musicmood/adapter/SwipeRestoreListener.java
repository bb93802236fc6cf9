/*
 * Completes the second stage started by SwipeBackListener. When the new row finishes sliding, its
 * animation is cancelled and it becomes the adapter's swipedRow.
 */
package io.sem.musicmood.adapter;

import android.animation.Animator;

import io.sem.musicmood.util.AnimationEndListener;

class SwipeRestoreListener extends AnimationEndListener {

    final SwipeBackListener parent;

    SwipeRestoreListener(SwipeBackListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Remember the opened row
        parent.row.animate().cancel();
        // Reaches the adapter through the SwipeBackListener and its AllSongMoreClickListener.
        parent.parent.adapter.swipedRow = parent.row;
    }
}
