/*
 * Gson holder for a video id, which Song.getId unwraps.
 */
package io.sem.musicmood.network.response;

import java.io.Serializable;

public class ID implements Serializable {
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
