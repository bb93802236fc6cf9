/*
 * Empty serializable base shared by the song and tag response types.
 */
package io.sem.musicmood.network.response;

import java.io.Serializable;

public class BaseResponse implements Serializable {
}
