package io.sem.musicmood.adapter;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

    final TagAdapter2 adapter;

    PlayClickListener(TagAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (adapter.listener != null) {
            // Clicking the playing row again resets and keeps playingPosition; another row becomes
            // playing. Without a listener nothing changes.
            if (adapter.playingPosition == position) {
                adapter.listener.onSwipeReset();
            } else {
                adapter.playingPosition = position;
                adapter.listener.onSwipeRight(position);
            }
        }
    }
}
