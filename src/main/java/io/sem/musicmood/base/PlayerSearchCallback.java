package io.sem.musicmood.base;

import android.util.Log;

import io.sem.musicmood.util.YoutubeStreamExtractor;
import io.sem.musicmood.util.player.listener.PlayUriListener;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the page fetched for playback. Streams go straight to the caller's listener.
 */
class PlayerSearchCallback implements Callback<ResponseBody> {
    final DownloadBaseActivity activity;
    final PlayUriListener listener;

    PlayerSearchCallback(DownloadBaseActivity activity, PlayUriListener playUriListener) {
        this.activity = activity;
        this.listener = playUriListener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // A read failure is only printed, and the listener is not called.
            String jsC = response.body().string();
            YoutubeStreamExtractor.extractStreams(jsC, listener);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A network failure is logged without a message and not reported to the listener.
        Log.e("", "");
    }
}
