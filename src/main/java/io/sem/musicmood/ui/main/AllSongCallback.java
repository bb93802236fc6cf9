/*
 * Retrofit callback used only to report failure. A successful answer body is ignored.
 */
package io.sem.musicmood.ui.main;

import io.sem.musicmood.R;
import io.sem.musicmood.network.response.GetTagResponse;
import io.sem.musicmood.util.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the favourites POST: a failed post shows the error toast.
 */
class AllSongCallback implements Callback<GetTagResponse> {
    final AllSongFragment fragment;

    AllSongCallback(AllSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<GetTagResponse> call, Response<GetTagResponse> response) {
        // HTTP codes outside 200–299 count as failure, just like the network errors that reach
        // onFailure.
        if (!response.isSuccessful()) {
            showError();
        }
    }

    @Override
    public void onFailure(Call<GetTagResponse> call, Throwable t) {
        showError();
    }

    private void showError() {
        // A fragment that is not active shows no toast.
        if (fragment.isActiveFragment()) {
            ToastHelper.showToast(fragment.getContext(), fragment.getString(R.string.error));
        }
    }
}
