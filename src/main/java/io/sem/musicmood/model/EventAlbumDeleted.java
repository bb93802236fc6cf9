/*
 * Carries the deleted album to bus subscribers, which match it by Album.equals.
 */
package io.sem.musicmood.model;

import java.io.Serializable;

public class EventAlbumDeleted implements Serializable {
    public Album album;

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }
}
