package io.sem.musicmood.ui.search;

/**
 * Shows the interstitial adDelayMillis after a search, when the counter reaches a multiple of
 * adMode.
 */
class AdShowPeriodicRunnable implements Runnable {
    private final AdShowRunnable outer;

    AdShowPeriodicRunnable(AdShowRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.interstitialAd.show();
    }
}
