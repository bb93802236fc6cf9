package io.sem.musicmood.network.response;

import java.io.Serializable;

/**
 * One thumbnail size of a song answer; no member is read.
 */
public class ImageModel implements Serializable {
}
