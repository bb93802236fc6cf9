/*
 * Requests a new interstitial through BaseActivity.loadAd each time the current one is closed, and
 * ignores load events.
 */
package io.sem.musicmood.base;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final BaseActivity activity;

    InterstitialAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClosed() {
        activity.loadAd();
    }
}
