/*
 * Connects the two confirm actions of the notification popup to MainActivity.
 */
package io.sem.musicmood.ui.main;

import android.content.Intent;
import android.net.Uri;

import io.sem.musicmood.dialog.NotificationListener;

/**
 * Acts on the push popup's button: a link opens in the browser, a search downloads that song.
 */
class PopupListener implements NotificationListener {
    final MainActivity activity;

    PopupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkConfirmed(String linkUrl) {
        // Sends the link as given to ACTION_VIEW, so any app that handles that URI may open it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
    }

    @Override
    public void onSearchConfirmed(String searchQuery) {
        // Takes the same path as a video id from ClipboardListener.
        activity.searchSource(searchQuery);
    }
}
