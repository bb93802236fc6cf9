/*
 * Forwards every editor action of the search field to SearchActivity.onSearchClicked, ignoring the
 * action id.
 */
package io.sem.musicmood.ui.search;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return activity.onSearchClicked(event);
    }
}
