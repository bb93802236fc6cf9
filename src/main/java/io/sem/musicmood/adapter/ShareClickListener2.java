package io.sem.musicmood.adapter;

import android.view.View;

class ShareClickListener2 implements View.OnClickListener {

    final MusicItemAdapter2 adapter;

    ShareClickListener2(MusicItemAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in getView; nothing happens without a listener.
        if (adapter.listener != null)
            adapter.listener.onShare((Integer) v.getTag());
    }
}
