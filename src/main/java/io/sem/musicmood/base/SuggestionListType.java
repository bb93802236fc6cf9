package io.sem.musicmood.base;

import io.sem.musicmood.model.SuggestionItem;

import java.util.List;

/**
 * PushService calls b() on this subclass to get the List<SuggestionItem> type used to parse the
 * stored suggestions.
 */
class SuggestionListType extends com.google.gson.b.a<List<SuggestionItem>> {
    final PushService service;
    SuggestionListType(PushService service) {
        this.service = service;
    }

}
