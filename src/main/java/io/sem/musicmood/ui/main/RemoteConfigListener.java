/*
 * Completion callback for a remote config fetch, holding the activity that owns remoteConfig.
 */
package io.sem.musicmood.ui.main;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Activates the fetched remote config values once the fetch succeeded.
 */
class RemoteConfigListener implements OnCompleteListener<Void> {
    final MainActivity activity;

    RemoteConfigListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Nothing is activated after a failed fetch.
        if (task.isSuccessful()) {
            activity.remoteConfig.activateFetched();
        }
    }
}
