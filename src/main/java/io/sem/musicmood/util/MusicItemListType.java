/*
 * Carries the generic List of MusicItem type to Gson for deserialization.
 */
package io.sem.musicmood.util;

import com.google.gson.reflect.TypeToken;

import io.sem.musicmood.model.MusicItem;

import java.util.List;

class MusicItemListType extends TypeToken<List<MusicItem>> {
}
