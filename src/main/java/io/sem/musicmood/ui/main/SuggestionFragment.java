/*
 * Shows stored suggestions in a list and reacts to bus events. Suggestions are parsed from
 * Preferences JSON when the view is created and again on every PushItemEvent, each time with a new
 * adapter. A clicked suggestion starts SearchActivity with its key in the extra "searchedKey". An
 * EventOpenProfile position indexes the same list to find the publisher whose profile page opens.
 */
package io.sem.musicmood.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import io.sem.musicmood.R;
import io.sem.musicmood.adapter.SuggestionItemAdapter;
import io.sem.musicmood.base.BaseFragment;
import io.sem.musicmood.model.EventOpenProfile;
import io.sem.musicmood.model.EventSuggestionItemClicked;
import io.sem.musicmood.model.PushItemEvent;
import io.sem.musicmood.model.SuggestionItem;
import io.sem.musicmood.ui.search.SearchActivity;
import io.sem.musicmood.util.Preferences;

import java.util.List;

/**
 * First page: the suggestions PushService stored, newest first. A row opens the search for its
 * key; a publisher opens that user's profile page.
 */
public class SuggestionFragment extends BaseFragment {
    ListView lvList;
    /**
     * Replaced on every reload, so onOpenProfile always indexes the list now shown.
     */
    List<SuggestionItem> suggestions;

    public static SuggestionFragment newInstance() {
        // The bundle is empty; this page needs no arguments.
        Bundle args = new Bundle();
        SuggestionFragment fragment = new SuggestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fr_suggestion;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvList = (ListView) view.findViewById(R.id.frSuggestion_lvList);
        loadSuggestions();
    }

    private void loadSuggestions() {
        // The TypeToken keeps the generic List<SuggestionItem> type, so Gson builds SuggestionItem
        // objects rather than maps.
        suggestions = new Gson().fromJson(Preferences.getStringOrEmpty(Preferences.Keys.SUGGESTION),
                new TypeToken<List<SuggestionItem>>() {
                }.getType());
        // A new adapter is set on every load instead of notifying the old one.
        lvList.setAdapter(new SuggestionItemAdapter(getContext(), suggestions));
    }

    @Subscribe
    public void onPushItem(PushItemEvent event) {
        // Reloads the whole list so a newly stored push shows up.
        loadSuggestions();
    }

    @Subscribe
    public void onSuggestionClicked(EventSuggestionItemClicked event) {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        // SearchActivity reads this extra under the key "searchedKey".
        intent.putExtra("searchedKey", event.getItem().getSearchedKey());
        startActivity(intent);
    }

    @Subscribe
    public void onOpenProfile(EventOpenProfile event) {
        // event.getPos() must be a valid index into suggestions, or List.get throws.
        String publisher = suggestions.get(event.getPos()).getPublisher();
        // Opens an ACTION_VIEW intent for a profile page whose path is the publisher name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + publisher + "/")));
    }
}
