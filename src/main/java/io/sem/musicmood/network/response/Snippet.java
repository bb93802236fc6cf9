package io.sem.musicmood.network.response;

import java.io.Serializable;

/**
 * Snippet of a song answer; no member is read.
 */
public class Snippet implements Serializable {
}
