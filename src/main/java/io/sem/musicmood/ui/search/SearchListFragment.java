/*
 * Lists search results and plays song previews in a single MediaPlayer the fragment owns. The
 * player and a Wi-Fi lock are created with the first view and released in onDestroy.
 * SongActionListener and SongPlaybackCallback prepare, pause and take the lock, while the player
 * callbacks here start playback and clear the playing row. The list is built from the response
 * given in the arguments or to updateResponse.
 */
package io.sem.musicmood.ui.search;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;

import io.sem.musicmood.R;
import io.sem.musicmood.adapter.SearchedSongAdapter;
import io.sem.musicmood.base.BaseFragment;
import io.sem.musicmood.model.EventMusicDownloaded;
import io.sem.musicmood.network.response.GetTagResponse;

public class SearchListFragment extends BaseFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    @Bind(R.id.frSearch_lvList) ListView lvList;

    GetTagResponse response;
    /**
     * Shared with SongActionListener and SongPlaybackCallback, which reset, prepare and pause it.
     */
    MediaPlayer mediaPlayer;
    SearchedSongAdapter adapter;
    WifiManager.WifiLock wifiLock;

    public static SearchListFragment newInstance(GetTagResponse response) {
        Bundle args = new Bundle();
        // A null response stores nothing, so onViewCreated then skips filling the list.
        if (response != null) args.putSerializable("songResponse", response);
        SearchListFragment fragment = new SearchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getLayoutResId() {
        return R.layout.fragment_search_list;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The null check keeps one player and one lock across view recreation instead of creating
        // new ones.
        if(mediaPlayer == null) {
            WifiManager wm = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "lock_wifi_mood");
            // Each preview acquires the lock; one release frees it.
            wifiLock.setReferenceCounted(false);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }

        // Runs on each view creation and resets response to the one given to newInstance,
        // replacing any response set later by updateResponse.
        if (getArguments().containsKey("songResponse")) {
            this.response = (GetTagResponse) getArguments().getSerializable("songResponse");
            populateList();
        }
    }

    public void updateResponse(GetTagResponse response) {
        this.response = response;
        populateList();
    }

    private void populateList() {
        // Does nothing until the view is bound and a response with items is present; each call
        // builds a fresh adapter.
        if (this.lvList != null && this.response != null && this.response.items != null) {
            adapter = new SearchedSongAdapter(getContext(), this.response.items, new SongActionListener(this));
            this.lvList.setAdapter(adapter);
        }
    }

    @Subscribe
    public void onEventReceived(EventMusicDownloaded event) {
        if(adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        if(mediaPlayer != null) {
            // Released only when held, as a lock that was never acquired needs no release.
            if(wifiLock.isHeld()) wifiLock.release();
            // Reset comes before release to stop any playback; nulling the field lets the null
            // checks elsewhere see that the player is gone.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // reset returns the player to idle so the next setDataSource is allowed. Clearing the
        // selection stops any row from showing as playing; streaming is over, so the lock goes.
        mp.reset();
        if(wifiLock.isHeld()) wifiLock.release();
        resetAdapterSelection();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        resetAdapterSelection();
        // Returning false makes MediaPlayer call onCompletion as well, which resets again and
        // releases the Wi-Fi lock.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    private void resetAdapterSelection() {
        if(adapter != null) {
            adapter.setPlayingPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

}
