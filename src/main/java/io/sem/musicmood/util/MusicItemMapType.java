/*
 * Carries the HashMap from Long to MusicItem type to Gson for deserialization.
 */
package io.sem.musicmood.util;

import com.google.gson.reflect.TypeToken;

import io.sem.musicmood.model.MusicItem;

import java.util.HashMap;

class MusicItemMapType extends TypeToken<HashMap<Long,MusicItem>> {
}
