/*
 * Empty marker event; its type alone asks subscribers to create an album.
 */
package io.sem.musicmood.model;

import java.io.Serializable;

public class EventCreateAlbum implements Serializable {
    public EventCreateAlbum() {
    }
}
