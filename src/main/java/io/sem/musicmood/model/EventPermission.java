/*
 * Empty marker event whose type alone signals subscribers; it carries no data.
 */
package io.sem.musicmood.model;

import java.io.Serializable;

public class EventPermission implements Serializable {
    public EventPermission() {
    }
}
