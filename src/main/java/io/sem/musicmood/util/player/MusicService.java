/*
 * Media browser service that plays provider tracks through one MediaPlayer. onCreate builds the
 * player and a session whose callback handles play-from-id, pause, play and stop. Every transition
 * goes through setState, which records the state and publishes it with a fixed action set.
 * Browsing returns all provider tracks as playable items under one root, with media ids built by
 * MediaIdBuilder; playing one strips the categories off again to find the track. The state field
 * decides which commands act: pause only while playing, play only while paused, stop from either.
 */
package io.sem.musicmood.util.player;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.sem.musicmood.util.LogHelper;
import io.sem.musicmood.util.player.media.MediaIdBuilder;

/**
 * Plays the provider's tracks in a MediaPlayer, controlled through its media session.
 */
public class MusicService extends MediaBrowserServiceCompat implements MediaPlayer.OnCompletionListener {
    private static final String TAG = LogHelper.makeLogTag(MusicService.class);
    private static final String ROOT_ID = "__ROOT__";
    /**
     * Actions advertised to controllers in every published state, whatever the current state.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID;

    private MediaSessionCompat session;
    private MediaPlayer player;
    /**
     * Mirror of the last published state; the callback checks it instead of querying the
     * MediaPlayer.
     */
    private int state = PlaybackStateCompat.STATE_NONE;

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        session = new MediaSessionCompat(this, TAG);
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // The callback and an initial STATE_NONE are in place before the token is published, so a
        // connecting controller finds both.
        session.setCallback(new SessionCallback());
        setState(PlaybackStateCompat.STATE_NONE);
        // Setting the session token is what lets browser clients connect to this session.
        setSessionToken(session.getSessionToken());
    }

    @Override
    public void onDestroy() {
        // Player and session were both made in onCreate and are not used after this.
        player.release();
        session.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root with no extras.
        return new BrowserRoot(ROOT_ID, null);
    }

    /**
     * Every provider track as a playable item, whatever the parent id.
     */
    @Override
    public void onLoadChildren(String parentId, Result<List<MediaItem>> result) {
        List<MediaItem> items = new ArrayList<>();
        for (MediaMetadataCompat track : MusicProvider.getInstance().getTracks()) {
            String musicId = track.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            // The media id puts the track under its genre, e.g. genre Rock and music id 42 give
            // "__BY_GENRE__/Rock|42", which onPlayFromMediaId reduces back to 42.
            MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                    .setMediaId(MediaIdBuilder.createMediaId(musicId, "__BY_GENRE__",
                            track.getString(MediaMetadataCompat.METADATA_KEY_GENRE)))
                    .setTitle(track.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                    .setSubtitle(track.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
                    .build();
            items.add(new MediaItem(description, MediaItem.FLAG_PLAYABLE));
        }
        // Sent synchronously; the list is a snapshot of the provider at this call.
        result.sendResult(items);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // When a track ends the session goes inactive and reports stopped, so a later onPlay,
        // which needs paused, does nothing until a media id is played again.
        session.setActive(false);
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    /**
     * Position is always reported as unknown and speed as 1.0, including when paused or stopped.
     */
    private void setState(int newState) {
        state = newState;
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(newState, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
                .build());
    }

    private class SessionCallback extends MediaSessionCompat.Callback {
        /**
         * An unknown music id is ignored; a file that cannot be opened is logged and leaves the
         * player stopped.
         */
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // Strips the categories from a browsed media id; a bare music id passes through
            // unchanged.
            MediaMetadataCompat track = MusicProvider.getInstance()
                    .getTrack(MediaIdBuilder.extractMusicIdFromMediaId(mediaId));
            if (track == null) {
                LogHelper.logWarning(TAG, "no track for ", mediaId);
                return;
            }
            // The playable path is stored under the custom "__SOURCE__" key rather than a standard
            // metadata key.
            String source = track.getString("__SOURCE__");
            // A "file:" prefix is dropped so setDataSource gets a plain path, e.g.
            // "file:/sdcard/a.mp3" becomes "/sdcard/a.mp3".
            if (source.startsWith("file:")) {
                source = source.substring("file:".length());
            }
            try {
                // reset returns the player to idle from any state, which setDataSource requires,
                // so a new track can replace one that is playing or paused.
                player.reset();
                player.setDataSource(source);
                // prepare blocks until the file is ready, on the thread delivering session
                // callbacks.
                player.prepare();
            } catch (IOException e) {
                LogHelper.logErrorWithCause(TAG, e, "cannot play ", source);
                session.setActive(false);
                setState(PlaybackStateCompat.STATE_STOPPED);
                return;
            }
            // start runs only after a successful prepare; the session goes active and gets the
            // metadata before PLAYING is published.
            player.start();
            session.setActive(true);
            session.setMetadata(track);
            setState(PlaybackStateCompat.STATE_PLAYING);
        }

        @Override
        public void onPause() {
            // Ignored unless playing, so a second pause or a pause while stopped leaves the state
            // alone.
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                player.pause();
                setState(PlaybackStateCompat.STATE_PAUSED);
            }
        }

        @Override
        public void onPlay() {
            // Resumes only from paused; after stop or completion the player needs a new prepare,
            // which only onPlayFromMediaId does.
            if (state == PlaybackStateCompat.STATE_PAUSED) {
                player.start();
                session.setActive(true);
                setState(PlaybackStateCompat.STATE_PLAYING);
            }
        }

        @Override
        public void onStop() {
            // Acts only while a track is loaded; in NONE or STOPPED it does nothing.
            if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED) {
                player.stop();
                session.setActive(false);
                setState(PlaybackStateCompat.STATE_STOPPED);
            }
        }
    }
}
