/*
 * Turns a tap on a suggestion row into an EventSuggestionItemClicked posted on EventBus. The event
 * carries the SuggestionItem that the adapter looks up by the position in the row's tag.
 */
package io.sem.musicmood.adapter;

import android.view.View;

import io.sem.musicmood.base.EventBus;
import io.sem.musicmood.model.EventSuggestionItemClicked;

class SuggestionClickListener implements View.OnClickListener {
    final SuggestionItemAdapter adapter;

    SuggestionClickListener(SuggestionItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        EventSuggestionItemClicked ev = new EventSuggestionItemClicked();
        ev.setItem(this.adapter.getSuggestion(position));
        EventBus.post(ev);
    }
}
