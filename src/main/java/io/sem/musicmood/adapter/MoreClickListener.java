/*
 * Handles a tap on the more icon, whose tag is the row's root layout. If another row is open, it
 * first slides that row right by getScreenSize(context)[0] pixels, and SlideBackListener then
 * opens the tapped row. Otherwise the tapped row slides left by the same amount at once.
 */
package io.sem.musicmood.adapter;

import android.view.View;

import io.sem.musicmood.util.AndroidUtils;

class MoreClickListener implements View.OnClickListener {
    final MusicItemAdapter adapter;

    MoreClickListener(MusicItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        View row = (View) view.getTag();
        if (this.adapter.swipedView != null) {
            this.adapter.swipedView.animate().translationXBy(AndroidUtils.getScreenSize(this.adapter.context)[0]).setListener(new SlideBackListener(this, row));
        } else {
            row.animate().translationXBy(-AndroidUtils.getScreenSize(this.adapter.context)[0]).setListener(new FinishSwipeListener(this, row));
        }
    }
}
