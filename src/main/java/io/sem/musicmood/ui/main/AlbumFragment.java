/*
 * Shows the saved albums as AlbumView children of a container above a list of the selected album's
 * music, and reacts to Otto bus events that create or delete albums, add or delete music, and
 * change pages. loadAlbums rebuilds the album views from MusicLibrary, numbers each album's uniqId
 * by position and triggers clickFab on the first view. selectedAlbum and musicAdapter are shared
 * state. The item callbacks fetch music by list position from the selected album in the library,
 * so the adapter's order must match the library's. Two visibility helpers switch between the album
 * views, the list, and an error image with text.
 */
package io.sem.musicmood.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.squareup.otto.Subscribe;

import io.sem.musicmood.R;
import io.sem.musicmood.adapter.HomePagerAdapter;
import io.sem.musicmood.adapter.MusicItemActionListener;
import io.sem.musicmood.adapter.MusicItemAdapter;
import io.sem.musicmood.base.BaseFragment;
import io.sem.musicmood.dialog.AlbumSelectionDialog;
import io.sem.musicmood.dialog.IconSelectionDialog;
import io.sem.musicmood.model.Album;
import io.sem.musicmood.model.EventAlbumDeleted;
import io.sem.musicmood.model.EventCreateAlbum;
import io.sem.musicmood.model.EventDeleteAlbum;
import io.sem.musicmood.model.EventMusicAdded;
import io.sem.musicmood.model.EventMusicDeleted;
import io.sem.musicmood.model.MusicItem;
import io.sem.musicmood.model.PageChangedEvent;
import io.sem.musicmood.util.MusicLibrary;
import io.sem.musicmood.util.player.media.MediaIdBuilder;
import io.sem.musicmood.view.AlbumSelectionListener;
import io.sem.musicmood.view.AlbumView;

import java.util.ArrayList;

public class AlbumFragment extends BaseFragment implements MusicItemActionListener,AlbumSelectionListener {

    @Bind(R.id.frAlbum_llAlbums)
    LinearLayout llAlbums;
    @Bind(R.id.frAlbum_lvList)
    ListView lvList;
    @Bind(R.id.frAlbum_tvError)
    TextView tvError;
    @Bind(R.id.frAlbum_imError)
    ImageView imError;

    /**
     * Null until an album is picked, and reset after an album is deleted so that the next pick
     * counts as new in onAlbumSelected.
     */
    Album selectedAlbum = null;
    /**
     * Null until the first selection; the add-music and page-change handlers check it before use.
     */
    MusicItemAdapter musicAdapter;

    /**
     * Kept so that a repeated delete event does not open a second dialog while one is showing.
     */
    private AlbumSelectionDialog deleteDialog;
    /**
     * The album view picked last, whose active state is hidden when another album is picked.
     */
    private AlbumView selectedView;

    public static AlbumFragment newInstance() {
        Bundle bundle = new Bundle();
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fr_album;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        loadAlbums();
    }

    /**
     * Sets visibility first, then clears the container and adds one AlbumView per album from the
     * library; with an empty list nothing is added or clicked.
     */
    void loadAlbums() {

        updateAlbumsVisibility();


        AlbumView firstView = null;
        llAlbums.removeAllViews();
        ArrayList<Album> albums = MusicLibrary.getInstance().loadAlbums();
        int index = 0;
        for (Album album : albums) {
            AlbumView albumView = new AlbumView(getContext());
            albumView.setAlbum(album);
            albumView.setOnAlbumSelectedListener(this);
            if (firstView == null) {
                firstView = albumView;
            }
            llAlbums.addView(albumView);
            // Ids follow the current order, so three albums get 0, 1 and 2, and a reload after a
            // delete renumbers those that follow it.
            album.setUniqId(index);
            index++;
        }


        // Runs only when at least one album exists, on the first view added.
        if (firstView != null)
            firstView.clickFab();
    }


    @Subscribe
    public void onClickedAddAlbum(EventCreateAlbum addAlbum) {
        // The dialog gets a listener that holds this fragment, so the fragment can learn about the
        // new album.
        IconSelectionDialog dialog = new IconSelectionDialog(getContext(), new AlbumCreatedListener(this));
        dialog.show();
    }

    @Subscribe
    public void onClickedDeleteAlbum(EventDeleteAlbum deleteAlbum){

        // Builds a new dialog only when there is none yet or the last one is no longer showing.
        if (deleteDialog==null || !deleteDialog.isShowing()){
            deleteDialog = new AlbumSelectionDialog(getContext(), null, true);
            deleteDialog.show();
        }
    }

    @Subscribe
    public void onEventDeletedAlbum(EventAlbumDeleted albumDeleted){

        // Matches views by Album.equals, that is, by uniqId.
        for (int i=0;i<llAlbums.getChildCount();i++){
            AlbumView albumView= (AlbumView) llAlbums.getChildAt(i);
            if (albumView.getAlbum().equals(albumDeleted.getAlbum()))
                llAlbums.removeView(albumView);
        }
        // Ids shift after a delete, so the first album is selected afresh.
        selectedAlbum = null;

        // The rebuild renumbers uniqIds from the library order and triggers clickFab on the first
        // view again.
        loadAlbums();
    }

    @Subscribe
    public void onEventAddedMusic(EventMusicAdded addedMusic){
        // Triggers clickFab on the view whose album matches the one that received music.
        for (int i=0;i<llAlbums.getChildCount();i++){
            AlbumView albumView= (AlbumView) llAlbums.getChildAt(i);
            if (albumView.getAlbum().equals(addedMusic.getAlbum()))
                albumView.clickFab();
        }

        // Loads items for selectedAlbum, which can differ from the album that received the music.
        ArrayList<MusicItem> musicItems = MusicLibrary.getInstance().loadAlbumMusicItems(selectedAlbum);
        updateMusicVisibility(musicItems);

        if (musicAdapter != null)
            musicAdapter.notifyDataSetChanged();

    }

    @Subscribe
    public void onEventDeletedMusic(EventMusicDeleted deletedMusic){


        // Reloads the selected album's items and replaces the adapter; only this path also
        // attaches the scroll listener that holds this fragment.
        ArrayList<MusicItem> musicItems = MusicLibrary.getInstance().loadAlbumMusicItems(selectedAlbum);
        updateMusicVisibility(musicItems);
        musicAdapter = new MusicItemAdapter(getContext(), musicItems, this);

        lvList.setAdapter(musicAdapter);
        lvList.setOnScrollListener(new AlbumMusicScrollListener(this));

    }


    public Album getSelectedAlbum() {
        return selectedAlbum;
    }

    @Override
    public void onItemClick(int pos) {
        // Takes the item at this position from the album that findAlbum returns for selectedAlbum,
        // builds a media id from the music id, the fixed category string and the album id, and
        // asks the activity's media controller to play it.
        MusicItem item = MusicLibrary.getInstance().findAlbum(selectedAlbum).getMusicItems().get(pos);
        String id = MediaIdBuilder.createMediaId(item.getMusicId(), "__BY_GENRE__", item.getAlbumId());
        getActivity().getSupportMediaController().getTransportControls().playFromMediaId(id, null);
    }

    @Override
    public void onItemDelete(int pos) {
        // An out-of-range position throws inside get; the null check only guards a null entry.
        MusicItem item =MusicLibrary.getInstance().findAlbum(selectedAlbum).getMusicItems().get(pos);
        if (item != null) {
            // After removal the list is reloaded and rebound, so positions match the library
            // again.
            MusicLibrary.getInstance().removeMusicItemFromAlbums(item);
            ArrayList<MusicItem> musicItems = MusicLibrary.getInstance().loadAlbumMusicItems(selectedAlbum);
            updateMusicVisibility(musicItems);
            musicAdapter = new MusicItemAdapter(getContext(), musicItems, this);
            lvList.setAdapter(musicAdapter);
        }
    }

    @Override
    public void onItemShare(int pos) {
        MusicItem item =MusicLibrary.getInstance().findAlbum(selectedAlbum).getMusicItems().get(pos);
        shareMusic(item);
    }

    private void shareMusic(MusicItem musicItem){
        Answers.getInstance().logCustom(new CustomEvent("Share")
                .putCustomAttribute("musicId", musicItem.getMusicId())
                .putCustomAttribute("title", musicItem.getTitle())
                .putCustomAttribute("description", musicItem.getDescription()));

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.share_text, musicItem.getTitle(), "https://www.youtube.com/watch?v=" + musicItem.getMusicId())
        );
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_title)));
    }

    @Override
    public void onAlbumSelected(AlbumView albumView, Album album) {
        // Ignores a re-pick of the current album (same uniqId); otherwise it hides the previous
        // view's active state, records the new album and view, and builds a new adapter from the
        // library's items.
        if (selectedAlbum==null || !selectedAlbum.equals(album)){


            if (selectedView!=null)
                selectedView.hideActiveView();
            selectedAlbum=album;
            selectedView=albumView;
            ArrayList<MusicItem> musicItems = MusicLibrary.getInstance().loadAlbumMusicItems(selectedAlbum);
            updateMusicVisibility(musicItems);
            musicAdapter = new MusicItemAdapter(getContext(), musicItems, this);

            lvList.setAdapter(musicAdapter);
        }
    }

    /**
     * Runs the album check first, then overrides the list and error views: a null or empty list
     * hides the list and shows the no-music text. With zero albums this text therefore replaces
     * the no-album text.
     */
    private void updateMusicVisibility(ArrayList<MusicItem> musicItems){
        updateAlbumsVisibility();
        if (musicItems == null || musicItems.size() == 0) {
            lvList.setVisibility(View.GONE);
            imError.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getString(R.string.frAlbum_tvErrorNoMusicInAlbum));
        } else{
            lvList.setVisibility(View.VISIBLE);
            imError.setVisibility(View.GONE);
            tvError.setVisibility(View.GONE);
        }
    }

    private void updateAlbumsVisibility() {
        // Queries the library up to twice; with no albums it hides the album container and the
        // list and shows the no-album text, and otherwise shows both and hides the error views.
        if (MusicLibrary.getInstance().loadAlbums() == null || MusicLibrary.getInstance().loadAlbums().size() == 0) {
            llAlbums.setVisibility(View.GONE);
            lvList.setVisibility(View.GONE);
            imError.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.VISIBLE);

            tvError.setText(getString(R.string.frAlbum_tvErrorNoAlbum));
        }else{
            llAlbums.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.VISIBLE);
            imError.setVisibility(View.GONE);
            tvError.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onPageChanged(PageChangedEvent pageChangedEvent){
        // Calls dismissSwipedView on the current adapter; the event is ignored while no adapter
        // exists.
        if (pageChangedEvent.getPagePos()== HomePagerAdapter.POSITION_ALBUM && musicAdapter!=null){
            musicAdapter.dismissSwipedView();
        }
    }
}
