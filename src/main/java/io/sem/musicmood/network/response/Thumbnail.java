/*
 * Gson holder for three thumbnail sizes: small, medium and high.
 */
package io.sem.musicmood.network.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Thumbnail implements Serializable{
    /**
     * The JSON key default is a Java keyword, so this annotation maps it to the field small.
     */
    @SerializedName("default")
    private ImageModel small;
    private ImageModel medium;
    private ImageModel high;

    public ImageModel getSmall() {
        return small;
    }

    public ImageModel getMedium() {
        return medium;
    }

    public ImageModel getHigh() {
        return high;
    }
}
