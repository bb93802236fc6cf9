package io.sem.musicmood.base;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import io.sem.musicmood.R;
import io.sem.musicmood.network.ServiceProvider;
import io.sem.musicmood.util.ToastHelper;
import io.sem.musicmood.util.player.listener.PlayUriListener;

import okhttp3.ResponseBody;

import retrofit2.Call;

public abstract class DownloadBaseActivity extends BaseActivity {

    /**
     * The dialog is cancelable here. PlayerSearchCallback hands the streams to the listener and
     * downloads nothing.
     */
    public void searchSource(String queryInput, PlayUriListener playUriListener) {
        showLoading();
        ToastHelper.showToast(this, getString(R.string.acSearch_searchingSource));
        Call<ResponseBody> call = ServiceProvider.getProvider().getWatchPage(queryInput);
        call.enqueue(new PlayerSearchCallback(this, playUriListener));
    }

    /**
     * The dialog is not cancelable on this path, which ends in a download.
     * DownloadCompleteReceiver hides it once that download ends, SearchResponseCallback when none
     * starts.
     */
    public void searchSource(String queryInput) {
        showLoadingDialog(false);
        ToastHelper.showToast(this, getString(R.string.acSearch_searchingSource));
        Call<ResponseBody> call = ServiceProvider.getProvider().getWatchPage(queryInput);
        call.enqueue(new SearchResponseCallback(this, queryInput));
    }

    public DownloadManager downloadManager;
    /**
     * Holds only the latest enqueued id. Earlier downloads no longer match the filter in
     * DownloadCompleteReceiver.
     */
    long downloadId;
    BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Registered in onCreate and unregistered in onDestroy, once each, so completions also
        // arrive while the activity is in the background.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }
}
