package io.sem.musicmood.ui.search;

/**
 * Shows the interstitial adDelayMillis after a search, in mode 0.
 */
class AdShowOnceRunnable implements Runnable {
    private final AdShowRunnable outer;

    AdShowOnceRunnable(AdShowRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.interstitialAd.show();
    }
}
