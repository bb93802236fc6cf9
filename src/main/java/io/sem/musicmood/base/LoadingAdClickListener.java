package io.sem.musicmood.base;

import android.view.View;

/**
 * Behaves like InterstitialShowListener and is used when showLoadingDialog has to create the
 * dialog itself.
 */
class LoadingAdClickListener implements View.OnClickListener {
    final BaseActivity activity;

    LoadingAdClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.interstitialAd != null && activity.interstitialAd.isLoaded()){
            activity.interstitialAd.show();
        }
    }
}
