/*
 * Serializable record of a music id plus good, normal and bad counts.
 */
package io.sem.musicmood.model;

import java.io.Serializable;

public class LikeMusicItem implements Serializable {
    private String musicId;
    private int good;
    private int normal;
    private int bad;
}
