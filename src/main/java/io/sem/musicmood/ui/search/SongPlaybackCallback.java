/*
 * Plays a song preview once its stream URI is resolved. It hides the loading indicator and reports
 * a null URI as an error. Otherwise it resets the fragment's shared player and sets it up for
 * asynchronous preparation, which SearchListFragment.onPrepared then starts.
 */
package io.sem.musicmood.ui.search;

import android.media.AudioManager;
import android.net.Uri;
import android.os.PowerManager;

import io.sem.musicmood.R;
import io.sem.musicmood.util.ToastHelper;
import io.sem.musicmood.util.player.listener.PlayUriListener;

import java.io.IOException;

class SongPlaybackCallback implements PlayUriListener {
    private final SongActionListener outer;

    SongPlaybackCallback(SongActionListener outer) {
        this.outer = outer;
    }

    @Override
    public void onUriReceived(Uri source) {

        outer.fragment.hideLoading();
        if (source == null) {
            ToastHelper.showToast(outer.fragment.getContext(), outer.fragment.getString(R.string.error));
            return;
        }
        ToastHelper.showToast(outer.fragment.getContext(), outer.fragment.getString(R.string.acSearch_pleaseWait));
        // play the resolved source
        try {
            // Reset returns the player to idle, where setDataSource is allowed, and stops a
            // preview that is still playing.
            outer.fragment.mediaPlayer.reset();
            outer.fragment.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A partial wake lock keeps the CPU running while the screen is off; it needs the
            // WAKE_LOCK permission.
            outer.fragment.mediaPlayer.setWakeMode(outer.fragment.getContext().getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            outer.fragment.mediaPlayer.setDataSource(source.toString());
            outer.fragment.mediaPlayer.prepareAsync();
            // Held until the preview ends, or a pause or onDestroy releases it.
            outer.fragment.wifiLock.acquire();
            outer.fragment.adapter.notifyDataSetChanged();
        } catch (IOException ex) {
            ex.printStackTrace();
            ToastHelper.showToast(outer.fragment.getContext(), outer.fragment.getString(R.string.error));
        }
    }

}
