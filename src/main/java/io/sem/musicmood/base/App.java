/*
 * Starts crash reporting and analytics, the event bus and the network service provider, and keeps
 * a static reference to the process's Application plus the current MusicLibrary. Screens read the
 * library through getMusicLibrary, and after a storage grant BaseActivity replaces it through
 * setMusicLibrary.
 */
package io.sem.musicmood.base;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

import io.fabric.sdk.android.Fabric;
import io.sem.musicmood.network.ServiceProvider;
import io.sem.musicmood.util.MusicLibrary;

public class App extends Application {
    private static App instance;
    private MusicLibrary musicLibrary;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        Fabric.with(this, new Answers());
        EventBus.init();

        instance = this;
        // The flag tells the library whether storage is readable yet; without the grant it gets
        // false.
        musicLibrary = MusicLibrary.getInstance(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        ServiceProvider.init();
    }

    public MusicLibrary getMusicLibrary() {
        return musicLibrary;
    }

    public void setMusicLibrary(MusicLibrary musicLibrary) {
        this.musicLibrary = musicLibrary;
    }
}
