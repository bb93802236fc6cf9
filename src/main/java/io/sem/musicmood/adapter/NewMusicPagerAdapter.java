/*
 * Builds one NewMusicFragment for each suggestion in a state-saving view pager, creating each page
 * from the list element at its position.
 */
package io.sem.musicmood.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import io.sem.musicmood.model.SuggestionItem;
import io.sem.musicmood.ui.main.NewMusicFragment;

import java.util.List;

public class NewMusicPagerAdapter extends FragmentStatePagerAdapter {
    private List<SuggestionItem> suggestions;

    public NewMusicPagerAdapter(FragmentManager fm, List<SuggestionItem> suggestions) {
        super(fm);
        this.suggestions = suggestions;
    }

    @Override
    public Fragment getItem(int position) {
        return NewMusicFragment.newInstance(this.suggestions.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return this.suggestions == null ? 0 : this.suggestions.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every existing page as removed on
        // notifyDataSetChanged, so all pages are rebuilt from the current list.
        return POSITION_NONE;
    }
}
