/*
 * Shows the interstitial ad held by the activity of the AdShowRunnable it was built with, read
 * through that object each time it runs.
 */
package io.sem.musicmood.ui.search;

/**
 * Shows the interstitial adDelayMillis after a search, in mode 0 or when the counter reaches a
 * multiple of adMode.
 */
class InterstitialShowRunnable implements Runnable {
    private final AdShowRunnable outer;

    InterstitialShowRunnable(AdShowRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.interstitialAd.show();
    }
}
