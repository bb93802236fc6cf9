/*
 * Finishes a music download when the download-complete broadcast arrives. It looks up the
 * activity's current downloadId in the DownloadManager. On success it moves the pending MusicItem
 * from the library's download map into its items, with the local file path set. It then logs a
 * Download analytics event and posts EventMusicDownloaded on the bus.
 */
package io.sem.musicmood.base;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.sem.musicmood.model.EventMusicDownloaded;
import io.sem.musicmood.model.MusicItem;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final DownloadBaseActivity activity;
    DownloadCompleteReceiver(DownloadBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            DownloadManager.Query query = new DownloadManager.Query();
            // The id comes from the activity, where DownloadUriListener stored it on enqueue,
            // rather than from the broadcast's extras.
            query.setFilterById(activity.downloadId);
            Cursor c = activity.downloadManager.query(query);
            // The download has ended, so the loading dialog goes. An empty cursor or any status
            // other than success leaves the library unchanged.
            activity.hideLoading();
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                    String filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    // This is the pending item that DownloadUriListener stored under the same id.
                    // Its path is set before it joins the library, and its pending entry is
                    // removed afterwards.
                    MusicItem musicItem = activity.getMusicLibrary().getDownload(activity.downloadId);
                    musicItem.setPath(filePath);
                    Answers.getInstance().logCustom(new CustomEvent("Download")
                            .putCustomAttribute("musicId", musicItem.getMusicId())
                            .putCustomAttribute("title", musicItem.getTitle())
                            .putCustomAttribute("description", musicItem.getDescription()));
                    activity.getMusicLibrary().addMusicItem(musicItem);
                    activity.getMusicLibrary().removeDownload(activity.downloadId);
                    EventBus.post(new EventMusicDownloaded());
                }
            }
            c.close();
        }
    }
}
