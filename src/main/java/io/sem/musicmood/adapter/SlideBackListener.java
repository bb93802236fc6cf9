package io.sem.musicmood.adapter;

import android.animation.Animator;
import android.view.View;

import io.sem.musicmood.util.AndroidUtils;
import io.sem.musicmood.util.AnimationEndListener;

class SlideBackListener extends AnimationEndListener {
    final MoreClickListener outer;
    final View view;

    SlideBackListener(MoreClickListener outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Once the open row is back, the tapped row slides left by the same distance.
        // SlideOpenListener then records it.
        this.view.animate().translationXBy(-AndroidUtils.getScreenSize(this.outer.adapter.context)[0]).setListener(new SlideOpenListener(this));
    }
}
