/*
 * Toggles playback for a row by comparing the clicked position with the adapter's playingPosition.
 */
package io.sem.musicmood.adapter;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

    final SearchedSongAdapter adapter;

    PlayClickListener(SearchedSongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (adapter.listener != null) {
            // Clicking the row already recorded as playing asks for a pause and leaves
            // playingPosition unchanged. Any other row becomes the playing one: with
            // playingPosition 2, a click on row 5 sets it to 5 and calls onPlayClicked(5). Without
            // a listener, nothing changes.
            if (adapter.playingPosition == position) {
                adapter.listener.onPauseClicked();
            } else {
                adapter.playingPosition = position;
                adapter.listener.onPlayClicked(position);
            }
        }
    }
}
