package io.sem.musicmood.base;

import android.os.RemoteException;

import io.sem.musicmood.util.LogHelper;

/**
 * Connection callback passed to each MediaBrowserCompat built in BaseActivity.
 */
class MediaConnectionCallback extends android.support.v4.media.b {
    final BaseActivity activity;
    MediaConnectionCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // A RemoteException is logged and leaves the activity with no media controller.
        try {
            android.support.v4.media.session.c mediaController = new android.support.v4.media.session.c(activity, activity.mediaBrowser.c());
            activity.setSupportMediaController(mediaController);
            mediaController.a(activity.mediaControllerCallback);
        } catch (RemoteException e) {
            LogHelper.logErrorWithCause("MainActivity", e, "could not connect media controller");
        }
    }
}
