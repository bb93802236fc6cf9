/*
 * Decides on each call whether to queue an interstitial, spacing showings by adMode with a counter
 * that lives on SearchActivity and is saved to preferences.
 */
package io.sem.musicmood.ui.search;

import io.sem.musicmood.util.Preferences;

class AdShowRunnable implements Runnable {
    final SearchActivity activity;

    AdShowRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.interstitialAd.isLoaded()) {
            // adMode 0 queues on every loaded call; with adMode 2 the counter goes 0 to 1, then 1
            // to 2, then 2 resets to 0 and queues, so every third call.
            if(activity.adMode == 0) {
                activity.adCounter = 0;
                SearchActivity.adHandler.postDelayed(new InterstitialShowRunnable(this), activity.adDelayMillis);
            } else if(activity.adCounter % activity.adMode == 0 && activity.adCounter != 0) {
                activity.adCounter = 0;
                SearchActivity.adHandler.postDelayed(new InterstitialShowRunnable(this), activity.adDelayMillis);
            } else activity.adCounter++;
        }
        Preferences.putInt(Preferences.Keys.GOOGLE_ADS, activity.adCounter);
    }
}
