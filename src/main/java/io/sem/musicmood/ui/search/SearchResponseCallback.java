/*
 * Handles the keyword search result for SearchActivity. An empty or missing result shows a
 * no-music toast; otherwise the result goes into the search list fragment and an ad check is
 * scheduled. Loading is hidden on every path, including a failure, which shows an error toast.
 */
package io.sem.musicmood.ui.search;

import io.sem.musicmood.R;
import io.sem.musicmood.network.response.GetTagResponse;
import io.sem.musicmood.util.AnimationType;
import io.sem.musicmood.util.FragmentSpec;
import io.sem.musicmood.util.FragmentSpecBuilder;
import io.sem.musicmood.util.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SearchResponseCallback implements Callback<GetTagResponse> {
    final SearchActivity activity;

    SearchResponseCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GetTagResponse> call, Response<GetTagResponse> response) {
        // Stored on the activity even when empty, replacing the previous result.
        activity.searchResponse = response.body();
        if(activity.searchResponse == null || activity.searchResponse.items == null || activity.searchResponse.items.size() == 0) {
            ToastHelper.showToast(activity, activity.getString(R.string.acSearch_noMusic));
            activity.hideLoading();
            return;
        }

        // A new list fragment is shown when none exists or isActiveFragment returns false;
        // otherwise the shown one is updated in place and keeps its player.
        if(activity.searchListFragment == null || !activity.searchListFragment.isActiveFragment()) {
            activity.searchListFragment = SearchListFragment.newInstance(activity.searchResponse);
            FragmentSpec searchListSpec = new FragmentSpecBuilder(activity.searchListFragment)
                    .setContainerId(activity.flContainer.getId())
                    .setAnimationType(AnimationType.ENTER_FROM_BOTTOM).build();
            activity.showFragment(searchListSpec);
        } else activity.searchListFragment.updateResponse(activity.searchResponse);

        activity.hideLoading();
        activity.scheduleAdShow();
    }

    @Override
    public void onFailure(Call<GetTagResponse> call, Throwable t) {
        ToastHelper.showToast(activity, activity.getString(R.string.error));
        activity.hideLoading();
    }
}
