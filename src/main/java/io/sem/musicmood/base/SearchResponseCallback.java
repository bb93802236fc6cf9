package io.sem.musicmood.base;

import android.util.Log;

import io.sem.musicmood.R;
import io.sem.musicmood.util.ToastHelper;
import io.sem.musicmood.util.YoutubeStreamExtractor;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the page fetched for download. The query is kept to become the music id of the new item.
 */
class SearchResponseCallback implements Callback<ResponseBody> {
    final DownloadBaseActivity activity;
    final String query;
    SearchResponseCallback(DownloadBaseActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // An error status has no body: the download ends as on a failure.
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        try {
            String page = response.body().string();
            // The raw page is passed along too, so the listener can read the title, description
            // and image from it.
            YoutubeStreamExtractor.extractStreams(page, new DownloadUriListener(this, page));
        } catch (IOException e) {
            e.printStackTrace();
            onFailure(call, e);
        }
    }

    /** Hides the loading dialog, which can't be cancelled on this path, and shows the error. */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("", "");
        activity.hideLoading();
        ToastHelper.showToast(activity, activity.getString(R.string.error));
    }
}
