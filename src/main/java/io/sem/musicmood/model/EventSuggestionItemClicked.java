/*
 * Wraps the clicked suggestion item so that a bus subscriber can read it back.
 */
package io.sem.musicmood.model;

import java.io.Serializable;

public class EventSuggestionItemClicked implements Serializable {
    private SuggestionItem item;

    public void setItem(SuggestionItem item) {
        this.item = item;
    }

    public SuggestionItem getItem() {
        return item;
    }
}
