package io.sem.musicmood.base;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Registered on the activity's media controller. Both overrides are empty, so playback and
 * metadata changes are ignored.
 */
class MediaControllerCallback extends android.support.v4.media.session.d {
    final BaseActivity activity;
    MediaControllerCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PlaybackStateCompat state) {
    }

    @Override
    public void a(MediaMetadataCompat metadata) {
    }
}
