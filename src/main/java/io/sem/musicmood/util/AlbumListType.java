/*
 * Carries the generic List of Album type to Gson for deserialization.
 */
package io.sem.musicmood.util;

import com.google.gson.reflect.TypeToken;

import io.sem.musicmood.model.Album;

import java.util.List;

class AlbumListType extends TypeToken<List<Album>> {
}
