/*
 * Abstract source of tags for TagCloudView: a count, one view and one weight per position, and
 * applyColor to style a view with its weight's colour.
 */
package io.sem.musicmood.view.tag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the tag views of a {@link TagCloudView}, with a weight (0 to 6) that picks each tag's
 * colour.
 */
public abstract class TagBaseAdapter {
    /**
     * Set by TagCloudView.setAdapter; while null, notifyDataSetChanged does nothing.
     */
    TagCloudView cloud;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract int getWeight(int position);

    public abstract void applyColor(View view, int color);

    /** Rebuilds the cloud this adapter is set on, so it shows the current tags. */
    public void notifyDataSetChanged() {
        if (cloud != null) {
            cloud.rebuild();
        }
    }
}
