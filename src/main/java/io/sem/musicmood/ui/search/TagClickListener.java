package io.sem.musicmood.ui.search;

import android.text.TextUtils;
import android.view.View;

class TagClickListener implements View.OnClickListener {
    private final PopularTagFragment outer;

    TagClickListener(PopularTagFragment outer) {
        this.outer = outer;
    }

    /**
     * The view tag must hold an Integer position into tags; a null tag throws on unboxing. Only
     * the text before the first '-' is passed: "Rock-Pop" gives "Rock", "-Pop" gives "".
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();

        // if there is a callback - and the searched string is not empty notify it
        if (outer.callback != null && !TextUtils.isEmpty(outer.tags.get(position).getTitle()))
            outer.callback.onTagSelected(outer.tags.get(position).getTitle().split("\\-")[0]);
    }
}
