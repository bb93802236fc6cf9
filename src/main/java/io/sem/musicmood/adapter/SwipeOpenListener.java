/*
 * Ends a row's opening swipe by stopping any pending animation on it and storing the row in the
 * adapter's swipedRow field.
 */
package io.sem.musicmood.adapter;

import android.animation.Animator;
import android.view.View;

import io.sem.musicmood.util.AnimationEndListener;

class SwipeOpenListener extends AnimationEndListener {

    final AllSongMoreClickListener parent;
    final View row;

    SwipeOpenListener(AllSongMoreClickListener parent, View row) {
        this.parent = parent;
        this.row = row;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Remember the opened row
        row.animate().cancel();
        parent.adapter.swipedRow = row;
    }
}
