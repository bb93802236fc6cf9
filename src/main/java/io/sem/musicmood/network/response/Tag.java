/*
 * Read-only song entry with id, title, picture and duration strings. There are no setters, so the
 * fields are filled only by reflection.
 */
package io.sem.musicmood.network.response;

import java.io.Serializable;

/**
 * One song of a tag or search answer; Gson fills the fields.
 */
public class Tag implements Serializable {
    /**
     * Checked against MusicLibrary.containsMusicId in SearchedSongAdapter to mark songs already
     * downloaded.
     */
    private String id;
    private String title;
    private String picture;
    private String duration;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getDuration() {
        return duration;
    }
}
