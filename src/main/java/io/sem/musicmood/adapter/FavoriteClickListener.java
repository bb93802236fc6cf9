/*
 * Asks the adapter's listener to toggle a song's favorite state, then updates the row's icon from
 * the answer.
 */
package io.sem.musicmood.adapter;

import android.view.View;
import android.widget.ImageView;

import io.sem.musicmood.R;

class FavoriteClickListener implements View.OnClickListener {

    final AllSongAdapter adapter;
    final ImageView favIcon;

    FavoriteClickListener(AllSongAdapter adapter, ImageView favIcon) {
        this.adapter = adapter;
        this.favIcon = favIcon;
    }

    @Override
    public void onClick(View v) {
        // The icon changes to favfull only when onToggleFavorite returns true. A false result, or
        // no listener, leaves the icon as it is.
        if (adapter.listener != null && adapter.listener.onToggleFavorite((Integer) v.getTag())) {
            favIcon.setImageResource(R.drawable.favfull);
        }
    }
}
