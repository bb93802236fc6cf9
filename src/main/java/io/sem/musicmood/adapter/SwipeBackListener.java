/*
 * Runs after a previously opened row has slid back. It then slides the newly clicked row left by
 * the first value from getScreenSize and hands the row to SwipeRestoreListener, which records it
 * as the open row.
 */
package io.sem.musicmood.adapter;

import android.animation.Animator;
import android.view.View;

import io.sem.musicmood.util.AnimationEndListener;
import io.sem.musicmood.util.AndroidUtils;

class SwipeBackListener extends AnimationEndListener {

    final AllSongMoreClickListener parent;
    final View row;

    SwipeBackListener(AllSongMoreClickListener parent, View row) {
        this.parent = parent;
        this.row = row;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animate new clicked row! after closing above row
        row.animate()
                .translationXBy(-AndroidUtils.getScreenSize(parent.adapter.context)[0])
                .setListener(new SwipeRestoreListener(this));
    }
}
