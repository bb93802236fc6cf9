/*
 * Clears the adapter's record of the open row once the slide-back animation started by
 * dismissSwipedView has finished.
 */
package io.sem.musicmood.adapter;

import android.animation.Animator;

import io.sem.musicmood.util.AnimationEndListener;

class ClearSwipeListener extends AnimationEndListener {
    final MusicItemAdapter adapter;

    ClearSwipeListener(MusicItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.adapter.swipedView = null;
    }
}
