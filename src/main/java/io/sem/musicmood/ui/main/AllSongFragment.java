/*
 * Shows every song in the music library as a sticky-header list, with an error image and text
 * shown in its place when the library has no songs. The list adapter is rebuilt from the library's
 * current items when the view is created, when a permission or download event arrives, and when a
 * song is deleted. Each rebuild is paired with updateEmptyView, so visibility matches the data.
 * Item actions come back as positions that are looked up in the shared MusicLibrary instance,
 * which then plays, deletes, shares or marks a song as favorite.
 */
package io.sem.musicmood.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.squareup.otto.Subscribe;

import io.sem.musicmood.R;
import io.sem.musicmood.adapter.HomePagerAdapter;
import io.sem.musicmood.adapter.ItemActionListener;
import io.sem.musicmood.adapter.AllSongAdapter;
import io.sem.musicmood.base.BaseFragment;
import io.sem.musicmood.base.EventBus;
import io.sem.musicmood.dialog.UserProfileDialogFragment;
import io.sem.musicmood.model.EventMusicDeleted;
import io.sem.musicmood.model.EventMusicDownloaded;
import io.sem.musicmood.model.EventPermission;
import io.sem.musicmood.model.MusicItem;
import io.sem.musicmood.model.PageChangedEvent;
import io.sem.musicmood.network.ServiceProvider;
import io.sem.musicmood.util.MusicLibrary;
import io.sem.musicmood.util.Preferences;
import io.sem.musicmood.util.Preferences.Keys;
import io.sem.musicmood.util.player.media.MediaIdBuilder;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AllSongFragment extends BaseFragment implements ItemActionListener {

    @Bind(R.id.frAllSong_lvList)
    StickyListHeadersListView lvList;

    /**
     * Replaced rather than updated on every rebuild, and null until onViewCreated runs.
     */
    AllSongAdapter adapter;

    @Bind(R.id.frAllSong_imError)
    ImageView imError;

    @Bind(R.id.frAllSong_tvError)
    TextView tvError;

    /**
     * The arguments bundle is empty, and the fragment reads nothing from it.
     */
    public static AllSongFragment newInstance() {
        Bundle args = new Bundle();

        AllSongFragment fragment = new AllSongFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fr_all_song;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before the adapter exists; updateEmptyView reads only the library and the bound
        // views, so it does not depend on the adapter.
        updateEmptyView();

        adapter = new AllSongAdapter(getContext(), getMusicLibrary().getMusicItems(), this);

        lvList.setAdapter(adapter);

        lvList.setOnScrollListener(new SongScrollListener(this));
    }

    /**
     * Builds a new adapter rather than notifying the old one, so any items the library lists once
     * permission is granted appear in the list.
     */
    @Subscribe
    public void onEventReceived(EventPermission event) {
        updateEmptyView();
        adapter = new AllSongAdapter(getContext(), getMusicLibrary().getMusicItems(), this);
        lvList.setAdapter(adapter);
    }

    @Subscribe
    public void onEventReceived(EventMusicDownloaded eventMusicDownloaded) {
        updateEmptyView();
        adapter = new AllSongAdapter(getContext(), getMusicLibrary().getMusicItems(), this);
        lvList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        // The position must index the same list that was handed to the adapter, because the item
        // is looked up in MusicLibrary.getInstance() and not in the adapter.
        MusicItem musicItem = MusicLibrary.getInstance().getMusicItem(position);

        String mediaId = MediaIdBuilder.createMediaId(musicItem.getMusicId(), "__BY_GENRE__", musicItem.getAlbumId());

        getActivity().getSupportMediaController().getTransportControls().playFromMediaId(mediaId, null);
    }

    @Override
    public void onDelete(int position) {
        MusicItem musicItem = MusicLibrary.getInstance().getMusicItem(position);
        MusicLibrary.getInstance().removeMusicItem(musicItem);
        MusicLibrary.getInstance().removeMusicItemFromAlbums(musicItem);

        // keep the scroll position across the adapter reset
        int index = lvList.getFirstVisiblePosition();
        View v = lvList.getChildAt(0);
        // top is the first visible row's pixel offset inside the list padding. For example, a
        // child at top 40 with padding 16 gives 24, and setSelectionFromTop puts that row back 24
        // px down. With no children the offset falls back to 0.
        int top = (v == null) ? 0 : (v.getTop() - lvList.getPaddingTop());

        adapter = new AllSongAdapter(getContext(), getMusicLibrary().getMusicItems(), this);
        lvList.setAdapter(adapter);

        // Applied after setAdapter, so the restored index refers to the rows of the new adapter.
        lvList.setSelectionFromTop(index, top);

        EventBus.post(new EventMusicDeleted());

        // Runs last, so deleting the final song switches the screen to the empty view.
        updateEmptyView();
    }

    @Override
    public void onShare(int position) {
        MusicItem musicItem = MusicLibrary.getInstance().getMusicItem(position);
        shareMusic(musicItem);
    }

    @Override
    public boolean onToggleFavorite(int position) {
        // Stays false when no user name is stored, which tells the caller the toggle did not
        // happen.
        boolean result = false;

        MusicItem musicItem = MusicLibrary.getInstance().getMusicItem(position);

        String userName = Preferences.getString(Keys.INSTAGRAM_USER_NAME, "");
        // An empty stored name, which is also the default, means there is no profile yet; the
        // dialog is shown and the item is left unchanged.
        if (TextUtils.equals(userName, "")) {
            //show dialog input user name
            new UserProfileDialogFragment().show(getActivity().getSupportFragmentManager(), null);
        } else {
            result = true;

            // Only an unfavorited item is changed: it is marked, sent with the user name in the
            // request path, and the library is saved. An item that is already a favorite is left
            // as is, and only the list is redrawn.
            if (!musicItem.isFavorited()) {
                Answers.getInstance().logCustom(new CustomEvent("FavoriteItemClicked").putCustomAttribute("musicId", musicItem.getMusicId()).putCustomAttribute("title", musicItem.getTitle()));

                musicItem.setFavorited(true);
                String url = "http://203.0.113.10/setFavorite/" + userName;
                // The local flag is set and saved without waiting for this request; its outcome
                // goes to AllSongCallback.
                ServiceProvider.getProvider().setFavorite(url, musicItem).enqueue(new AllSongCallback(this));

                MusicLibrary.getInstance().saveMusicItems();
            }

            adapter.notifyDataSetChanged();
        }


        return result;
    }

    private void shareMusic(MusicItem musicItem) {
        Answers.getInstance().logCustom(new CustomEvent("Share").putCustomAttribute("musicId", musicItem.getMusicId()).putCustomAttribute("title", musicItem.getTitle()).putCustomAttribute("description", musicItem.getDescription()));

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The text comes from the share_text resource, filled with the title and a video link
        // built from the music ID.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, musicItem.getTitle(), "https://www.youtube.com/watch?v=" + musicItem.getMusicId()));

        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_title)));
    }

    private void updateEmptyView() {
        // A null list and an empty list both count as empty: the list is hidden and the error
        // image and text are shown. Any item reverses all three.
        if (getMusicLibrary().getMusicItems() == null || getMusicLibrary().getMusicItems().size() == 0) {
            lvList.setVisibility(View.GONE);
            imError.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.VISIBLE);
        } else {
            lvList.setVisibility(View.VISIBLE);
            imError.setVisibility(View.GONE);
            tvError.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onPageChanged(PageChangedEvent event) {
        // adapter is null until onViewCreated, so a page event that arrives earlier is ignored.
        // Swipe state is reset only when the all-songs page is the one shown.
        if (event.getPagePos() == HomePagerAdapter.POSITION_ALL_LIST && adapter != null)
            adapter.resetSwipe();
    }

}
