/*
 * Retrofit callback for the playback search. It reads the fetched page as text and hands it to
 * YoutubeStreamExtractor, which reports the stream URI to the caller's PlayUriListener. Unlike
 * SearchResponseCallback it neither hides the loading dialog nor shows an error, so the listener
 * must handle every outcome, including null.
 */
package io.sem.musicmood.base;

import android.util.Log;

import io.sem.musicmood.util.YoutubeStreamExtractor;
import io.sem.musicmood.util.player.listener.PlayUriListener;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PlayerSearchCallback implements Callback<ResponseBody> {
    final DownloadBaseActivity activity;
    final PlayUriListener listener;

    PlayerSearchCallback(DownloadBaseActivity activity, PlayUriListener playUriListener) {
        this.activity = activity;
        this.listener = playUriListener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // An error status has no body; it, a read failure and a network failure reach the
        // listener as no stream.
        if (response.body() == null) {
            listener.onUriReceived(null);
            return;
        }
        try {
            // string() reads the whole body, and an IOException while reading ends in the null
            // case below.
            String page = response.body().string();
            YoutubeStreamExtractor.extractStreams(page, listener);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onUriReceived(null);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("", "");
        listener.onUriReceived(null);
    }
}
