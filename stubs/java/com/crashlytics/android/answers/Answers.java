/*
 * logCustom only writes to the log, while the real kit uploads the event.
 */
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Answers kit (the analytics SDK is not served): custom events go to the log
 * under the tag "Answers" instead of an analytics server.
 */
public class Answers extends Kit {
    private static Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
