/*
 * Callback that receives a tapped album together with its view.
 */
package io.sem.musicmood.view;

import io.sem.musicmood.model.Album;

public interface AlbumSelectionListener {

    void onAlbumSelected(AlbumView albumView, Album album);
}
