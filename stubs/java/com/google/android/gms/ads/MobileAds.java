/*
 * initialize does nothing here, while the real one starts the SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads entry point (the ad service is not rebuilt here): nothing to set up.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
