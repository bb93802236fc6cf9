package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (the crash reporting SDK is not served): it reports nothing.
 */
public class Crashlytics extends Kit {
}
