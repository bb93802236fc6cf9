/*
 * Single-method callback, so it can be passed as a lambda; implementers must allow for a null uri.
 */
package io.sem.musicmood.util.player.listener;

import android.net.Uri;

/**
 * Receives the playable stream address that YoutubeStreamExtractor resolves from a watch page, or
 * null when no stream could be had.
 */
public interface PlayUriListener {
    void onUriReceived(Uri uri);
}
