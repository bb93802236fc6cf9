/*
 * Gson-parsed video result with a nested id object and a snippet.
 */
package io.sem.musicmood.network.response;

import java.io.Serializable;

public class Song implements Serializable {
    private ID id;
    private Snippet snippet;

    /**
     * Throws NullPointerException if the parsed JSON had no id object.
     */
    public String getId() {
        return id.getVideoId();
    }

    public Snippet getSnippet() {
        return snippet;
    }
}
