/*
 * Applies remote config once its fetch finishes, activating the fetched values on success and
 * reading the ad delay and ad mode from them.
 */
package io.sem.musicmood.ui.search;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class RemoteConfigCompleteListener implements OnCompleteListener<Void> {
    private final SearchActivity activity;

    RemoteConfigCompleteListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if(task.isSuccessful()) activity.remoteConfig.activateFetched();

        // A value that does not parse as an int throws, leaving that field and any later one
        // unchanged.
        try {
            activity.adDelayMillis = Integer.parseInt(activity.remoteConfig.getString("adsMilis"));
            activity.adMode = Integer.parseInt(activity.remoteConfig.getString("adsMode"));
        } catch(Exception ignore) {
        }
    }
}
