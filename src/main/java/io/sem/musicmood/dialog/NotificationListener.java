/*
 * Receives the link or search string the user confirmed in NotificationDialog.
 */
package io.sem.musicmood.dialog;

public interface NotificationListener {
    void onLinkConfirmed(String linkUrl);
    void onSearchConfirmed(String searchQuery);
}
