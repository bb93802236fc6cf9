/*
 * Callback of the icon dialog used when creating an album.
 */
package io.sem.musicmood.ui.main;

import io.sem.musicmood.dialog.IconSelectionListener;
import io.sem.musicmood.model.Album;
import io.sem.musicmood.util.MusicLibrary;

/**
 * Adds the album picked in the icon dialog to the library and rebuilds the album strip.
 */
class AlbumCreatedListener implements IconSelectionListener {
    final AlbumFragment fragment;

    AlbumCreatedListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIconSelected(int color, String iconName) {
        // Only the color and icon are set. Every other album field stays at its default.
        Album album = new Album();
        album.setColor(color);
        album.setIcon(iconName);
        MusicLibrary.getInstance().addAlbum(album);
        // Reloads after addAlbum so the new album appears in the strip.
        fragment.loadAlbums();
    }
}
