/*
 * Empty marker event; only its type carries meaning for bus subscribers.
 */
package io.sem.musicmood.model;

import java.io.Serializable;

public class EventMusicDownloaded implements Serializable {
    public EventMusicDownloaded() {
    }
}
