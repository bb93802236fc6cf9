/*
 * Controller callback that MediaConnectionCallback registers for each BaseActivity. Both handlers
 * are empty, so playback state and metadata changes arrive but nothing acts on them.
 */
package io.sem.musicmood.base;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

class MediaControllerCallback extends MediaControllerCompat.Callback {
    final BaseActivity activity;
    MediaControllerCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
    }
}
