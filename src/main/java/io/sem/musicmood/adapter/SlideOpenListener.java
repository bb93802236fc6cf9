/*
 * Ends a row's open slide and stores that row as the adapter's swiped view. It reaches the row and
 * the adapter through the SlideBackListener that started this animation.
 */
package io.sem.musicmood.adapter;

import android.animation.Animator;

import io.sem.musicmood.util.AnimationEndListener;

class SlideOpenListener extends AnimationEndListener {
    /**
     * Its view is the row being opened, and its own outer holds the adapter.
     */
    final SlideBackListener outer;

    SlideOpenListener(SlideBackListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Ends the tapped row's slide and records it as the row now swiped open.
        this.outer.view.animate().cancel();
        this.outer.outer.adapter.swipedView = this.outer.view;
    }
}
