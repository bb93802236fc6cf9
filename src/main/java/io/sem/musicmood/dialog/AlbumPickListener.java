/*
 * Handles a tap on one album row of AlbumSelectionDialog. The dialog's deleteMode flag decides
 * whether the album is deleted from the library or the dialog's music item is added to it.
 */
package io.sem.musicmood.dialog;

import io.sem.musicmood.base.EventBus;
import io.sem.musicmood.model.Album;
import io.sem.musicmood.model.EventAlbumDeleted;
import io.sem.musicmood.model.MusicItem;
import io.sem.musicmood.util.MusicLibrary;
import io.sem.musicmood.view.AlbumSelectionListener;
import io.sem.musicmood.view.AlbumView;

class AlbumPickListener implements AlbumSelectionListener {
  final AlbumSelectionDialog dialog;
  final MusicItem item;

  AlbumPickListener(AlbumSelectionDialog dialog, MusicItem item) {
    this.dialog = dialog;
    this.item = item;
  }

  @Override
  public void onAlbumSelected(AlbumView view, Album album) {
    if (dialog.deleteMode) {
      // Delete mode never looks at the item. It removes the album, tells EventBus subscribers, and
      // closes the whole dialog.
      MusicLibrary.getInstance().removeAlbum(album);

      //After removing we will post a Delete Event
      EventAlbumDeleted eventAlbumDeleted = new EventAlbumDeleted();
      eventAlbumDeleted.setAlbum(album);
      EventBus.post(eventAlbumDeleted);

      //We will dismis the current dialog
      dialog.dismiss();
    } else {
      dialog.addToAlbum(album, item);
    }
  }
}
