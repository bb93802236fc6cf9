package io.sem.musicmood.base;

import android.view.View;

/**
 * Click handler for the loading dialog. It shows the interstitial only after the
 * ad has loaded.
 */
class InterstitialShowListener implements View.OnClickListener {
    final BaseActivity activity;
    InterstitialShowListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.interstitialAd != null && activity.interstitialAd.isLoaded()){
            activity.interstitialAd.show();
        }
    }
}
