/*
 * Runs when a row finishes sliding left after a tap on its more icon. It stops the row's animator
 * and records the row as the adapter's open view.
 */
package io.sem.musicmood.adapter;

import android.animation.Animator;
import android.view.View;

import io.sem.musicmood.util.AnimationEndListener;

class FinishSwipeListener extends AnimationEndListener {
    final MoreClickListener outer;
    final View view;

    FinishSwipeListener(MoreClickListener outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.animate().cancel();
        this.outer.adapter.swipedView = this.view;
    }
}
