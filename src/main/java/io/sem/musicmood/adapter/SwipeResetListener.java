/*
 * Clears the adapter's swipedRow once the animation finishes, so no row stays recorded as open.
 */
package io.sem.musicmood.adapter;

import android.animation.Animator;

import io.sem.musicmood.util.AnimationEndListener;

class SwipeResetListener extends AnimationEndListener {

    final AllSongAdapter adapter;

    SwipeResetListener(AllSongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // No row is open anymore
        adapter.swipedRow = null;
    }
}
