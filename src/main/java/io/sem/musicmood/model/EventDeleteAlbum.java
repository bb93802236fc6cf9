/*
 * Empty marker event; its arrival asks the album screen to open deletion.
 */
package io.sem.musicmood.model;

import java.io.Serializable;

public class EventDeleteAlbum implements Serializable {
    public EventDeleteAlbum() {
    }
}
