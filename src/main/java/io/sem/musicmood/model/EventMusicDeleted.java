/*
 * Empty marker event telling subscribers to reload the selected album's music.
 */
package io.sem.musicmood.model;

import java.io.Serializable;

public class EventMusicDeleted implements Serializable {
    public EventMusicDeleted() {

    }
}
