package io.sem.musicmood.adapter;

/**
 * Reset carries no argument, while left and right each carry one int.
 */
public interface SwipeListener {
    void onSwipeReset();

    void onSwipeLeft(int i);

    void onSwipeRight(int i);
}
