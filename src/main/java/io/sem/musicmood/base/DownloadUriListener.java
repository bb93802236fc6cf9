/*
 * Receives the stream URI extracted from a fetched page and starts the download. It builds a
 * MusicItem from the page's title, description and image metadata and enqueues a DownloadManager
 * request that saves an .mp3 into the public Music folder. It stores the returned id on the
 * activity and records the item as a pending download in the library, where
 * DownloadCompleteReceiver picks it up.
 */
package io.sem.musicmood.base;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;

import io.sem.musicmood.R;
import io.sem.musicmood.model.MusicItem;
import io.sem.musicmood.util.LogHelper;
import io.sem.musicmood.util.ToastHelper;
import io.sem.musicmood.util.YoutubeStreamExtractor;
import io.sem.musicmood.util.player.listener.PlayUriListener;

import java.util.Map;

class DownloadUriListener implements PlayUriListener {
    final SearchResponseCallback parent;
    final String page;

    DownloadUriListener(SearchResponseCallback callback, String page) {
        this.parent = callback;
        this.page = page;
    }

    @Override
    public void onUriReceived(Uri uri) {
        // No stream: the download ends as on a failed page request.
        if (uri == null) {
            parent.onFailure(null, null);
            return;
        }
        LogHelper.logError("URL", uri.toString());
        Map<String, String> map = YoutubeStreamExtractor.fetchPageMetadata(page);
        MusicItem musicItem = new MusicItem();
        // The search query becomes the item's music id.
        musicItem.setMusicId(parent.query);
        musicItem.setTitle(map.get("title"));
        musicItem.setDescription(map.get("description"));
        musicItem.setPicture(map.get("image"));
        musicItem.setFileNameChanged(true);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType("audio/MP3");
        request.setTitle(map.get("title"));
        request.setDescription(map.get("description"));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, toFileName(musicItem.getTitle()) + ".mp3");
        parent.activity.downloadId = parent.activity.downloadManager.enqueue(request);
        parent.activity.getMusicLibrary().addDownload(parent.activity.downloadId, musicItem);
        ToastHelper.showToast(parent.activity, parent.activity.getString(R.string.acSearch_downloadingSource));
    }

    /**
     * Replaces both path separators with underscores so the title stays a single file name, and
     * String.valueOf turns a null title into "null". Example: "AC/DC" becomes "AC_DC".
     */
    private static String toFileName(String title) {
        return String.valueOf(title).replace('/', '_').replace('\\', '_');
    }
}
