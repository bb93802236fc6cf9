/*
 * Turns a tap on a suggestion row's publisher area into an EventOpenProfile. The event carries the
 * row position read from the view tag and is posted on EventBus.
 */
package io.sem.musicmood.adapter;

import android.view.View;

import io.sem.musicmood.base.EventBus;
import io.sem.musicmood.model.EventOpenProfile;

class ProfileClickListener implements View.OnClickListener {
    final SuggestionItemAdapter adapter;

    ProfileClickListener(SuggestionItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        EventOpenProfile ev = new EventOpenProfile();
        ev.setPos(position);
        EventBus.post(ev);
    }
}
