/*
 * Carries one Album through the event bus. The public field and the accessors read and write the
 * same value.
 */
package io.sem.musicmood.model;

import java.io.Serializable;

/**
 * Bus event carrying the album a song was just added to.
 */
public class EventMusicAdded implements Serializable {
    public Album album;

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }
}
