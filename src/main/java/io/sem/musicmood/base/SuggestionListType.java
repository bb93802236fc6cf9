package io.sem.musicmood.base;

import com.google.gson.reflect.TypeToken;

import io.sem.musicmood.model.SuggestionItem;

import java.util.List;

/**
 * PushService calls getType() on this subclass to get the List<SuggestionItem> type used to parse the
 * stored suggestions.
 */
class SuggestionListType extends TypeToken<List<SuggestionItem>> {
}
