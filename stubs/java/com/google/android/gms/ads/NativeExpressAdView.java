/*
 * loadAd ignores its request and loads nothing, so, unlike the real view, no ad ever appears.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for a Mobile Ads native express view (the ad service is not rebuilt here): an empty
 * frame that shows no ad.
 */
public class NativeExpressAdView extends FrameLayout {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
