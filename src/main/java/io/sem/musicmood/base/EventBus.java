/*
 * Static wrapper around one Otto Bus that accepts posts from any thread. App.onCreate creates the
 * bus, or it is created lazily on first use. Register and unregister log and swallow any
 * exception, and null posts are dropped.
 */
package io.sem.musicmood.base;

import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class EventBus {

    public static Bus bus;

    public static void init() {
        bus = new Bus(ThreadEnforcer.ANY);
    }

    public static void register(Object object) {
        ensureBus();
        try {
            bus.register(object);
        } catch (Exception e) {
            Log.e("Error", "");
        }
    }

    public static void unregister(Object object) {
        ensureBus();
        try {
            bus.unregister(object);
        } catch (Exception e) {
            Log.e("Error", "");
        }
    }

    public static void post(Object object) {
        ensureBus();
        if (object != null) {
            bus.post(object);
        }
    }

    /**
     * Covers calls made before App.onCreate has run init.
     */
    private static void ensureBus() {
        if (bus == null) {
            init();
        }
    }
}
