/*
 * Once the activity's MediaBrowserCompat connects to MusicService, this builds a
 * MediaControllerCompat from the session token. It installs the controller as the activity's
 * support media controller and registers the activity's controller callback. A RemoteException
 * while creating the controller is logged, and no controller is set.
 */
package io.sem.musicmood.base;

import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import io.sem.musicmood.util.LogHelper;

class MediaConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
    final BaseActivity activity;
    MediaConnectionCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        try {
            MediaControllerCompat mediaController = new MediaControllerCompat(activity, activity.mediaBrowser.getSessionToken());
            activity.setSupportMediaController(mediaController);
            mediaController.registerCallback(activity.mediaControllerCallback);
        } catch (RemoteException e) {
            LogHelper.logErrorWithCause("MainActivity", e, "could not connect media controller");
        }
    }
}
