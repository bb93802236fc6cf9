package io.sem.musicmood.util.player.listener;

import android.net.Uri;

/**
 * Receives the playable stream address that YoutubeStreamExtractor resolves from a watch page.
 */
public interface PlayUriListener {
    void onUriReceived(Uri uri);
}
