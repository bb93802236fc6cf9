/*
 * Builds a cancelable dialog pinned to the bottom of the screen that lists the library's albums as
 * AlbumView rows, each wired to an AlbumPickListener for one music item. It works on the list
 * returned by deepCopy of loadAlbums. In add mode it first drops albums that already hold the
 * item. If no rows remain it shows a toast instead. When a row is picked in add mode, addToAlbum
 * adds the item to the library's matching album, shows a toast, posts an EventMusicAdded and
 * dismisses.
 */
package io.sem.musicmood.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import io.sem.musicmood.R;
import io.sem.musicmood.base.EventBus;
import io.sem.musicmood.model.Album;
import io.sem.musicmood.model.EventMusicAdded;
import io.sem.musicmood.model.MusicItem;
import io.sem.musicmood.util.AndroidUtils;
import io.sem.musicmood.util.MusicLibrary;
import io.sem.musicmood.util.ToastHelper;
import io.sem.musicmood.view.AlbumView;

import java.util.ArrayList;
import java.util.Iterator;

public class AlbumSelectionDialog extends Dialog {

    private ArrayList<Album> albums;
    boolean deleteMode;

    public AlbumSelectionDialog(Context context, MusicItem item) {
        this(context, item, false);
    }

    public AlbumSelectionDialog(Context context, MusicItem item, boolean deleteMode) {
        super(context, R.style.DialogSlideAnimation);

        this.deleteMode = deleteMode;
        albums = (ArrayList<Album>) AndroidUtils.deepCopy(MusicLibrary.getInstance().loadAlbums());

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        setContentView(R.layout.dg_album_selection);
        LinearLayout llAlbums = (LinearLayout)findViewById(R.id.dgAlbum_llAlbums);

        // loadAlbums may yield null here. It is turned into an empty list so it takes the same "no
        // album" toast path as an empty library.
        if (albums == null) albums = new ArrayList<>();

        if (albums.size() == 0) {
            //We will show a Toast View saying that there is no album
            ToastHelper.showToast(context, context.getString(R.string.frAlbum_noAlbum));
        } else {
            if (!deleteMode) {
                //If there are albums in the list it is possible that music is already added on it
                Iterator<Album> iterator = albums.iterator();
                while (iterator.hasNext()) {
                    Album album = iterator.next();
                    // Albums that already contain the item are taken out so the item can't be
                    // added twice. For example, with 3 albums and the item already in 2 of them,
                    // only 1 row is built.
                    if (album.contains(item)) {
                        iterator.remove();
                    }
                }

                //If we have removed all the albums, that means music is added to all albums
                if (albums.size() == 0) {
                    //We will show a Toast View saying that the music is already added to all albums
                    ToastHelper.showToast(context, context.getString(R.string.frAlbum_addedAllAlbum));

                    // Returning here leaves llAlbums without rows. Setup of the dialog window
                    // above is already done.
                    return;
                }
            }

            for (Album album : albums) {
                AlbumView albumView = new AlbumView(getContext());
                albumView.setAlbum(album);
                // Each row gets its own listener sharing this dialog and item. The listener reads
                // deleteMode at tap time to choose between delete and add.
                albumView.setOnAlbumSelectedListener(new AlbumPickListener(this, item));

                llAlbums.addView(albumView);
            }
        }
    }

    /**
     * Finds the list entry equal to the picked album. It then changes the object that
     * MusicLibrary.findAlbum returns, not the list entry. If that album already contains the item,
     * nothing happens and the dialog stays open.
     */
    final void addToAlbum(Album album, MusicItem item) {
        for (Album albumIn : albums) {
            if (albumIn.equals(album)) {
                Album albumFresh = MusicLibrary.getInstance().findAlbum(albumIn);
                if (!albumFresh.contains(item)) {
                    albumFresh.addToMusic(item);

                    ToastHelper.showToast(getContext(), getContext().getString(R.string.frAlbum_musicAddedToAlbum));

                    EventMusicAdded eventMusicAdded = new EventMusicAdded();
                    // The event carries the album passed in from the row, not albumFresh.
                    eventMusicAdded.setAlbum(album);

                    EventBus.post(eventMusicAdded);
                    //We will dismiss the dialog
                    dismiss();
                }
            }
        }
    }
}
