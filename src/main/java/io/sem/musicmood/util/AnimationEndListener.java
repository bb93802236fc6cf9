/*
 * Gives empty start, cancel and repeat callbacks, so a subclass implements only onAnimationEnd,
 * which stays abstract here.
 */
package io.sem.musicmood.util;

import android.animation.Animator;

/**
 * Animator listener for subclasses that only act when the animation ends.
 */
public abstract class AnimationEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
