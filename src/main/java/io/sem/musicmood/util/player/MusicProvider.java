/*
 * Lazily created, process-wide registry of track metadata that the player service reads. A
 * LinkedHashMap keeps tracks in insertion order, and re-adding a media id replaces the track while
 * keeping its first position.
 */
package io.sem.musicmood.util.player;

import android.support.v4.media.MediaMetadataCompat;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tracks MusicService can play, keyed by their media id (the music id), in the order added.
 * MusicLibrary fills it with either the whole library or the selected album.
 */
public class MusicProvider {
    private static MusicProvider instance;
    private final Map<String, MediaMetadataCompat> tracks = new LinkedHashMap<>();

    public static synchronized MusicProvider getInstance() {
        if (instance == null) {
            instance = new MusicProvider();
        }
        return instance;
    }

    public void clearTracks() {
        tracks.clear();
    }

    public void addTrack(MediaMetadataCompat track) {
        // The key is the metadata's media id; a track without one is stored under a null key.
        tracks.put(track.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID), track);
    }

    /**
     * Null when no track has this music id.
     */
    public MediaMetadataCompat getTrack(String musicId) {
        return tracks.get(musicId);
    }

    /**
     * Returns a live view of the map, not a copy, so later clearTracks or addTrack calls show
     * through it.
     */
    public Collection<MediaMetadataCompat> getTracks() {
        return tracks.values();
    }
}
