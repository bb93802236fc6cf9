/*
 * Feeds a tag view from a list of Tag objects. It inflates a new row for each position and reuses
 * no views. Each row shows the tag title up to its first hyphen, carries its position as the view
 * tag, and shares the one click listener the caller passes in. getWeight and applyColor override
 * TagBaseAdapter to supply a weight and a text color for each tag.
 */
package io.sem.musicmood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.sem.musicmood.R;
import io.sem.musicmood.network.response.Tag;
import io.sem.musicmood.view.tag.TagBaseAdapter;

import java.util.List;

public class TagAdapter extends TagBaseAdapter {
    private View.OnClickListener onTagClickListener;
    private LayoutInflater inflater;
    private List<Tag> tags;

    public TagAdapter(Context context, List<Tag> tags, View.OnClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // The list must not be null, because size() is called on it directly.
        return this.tags.size();
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {
        View row = this.inflater.inflate(R.layout.row_tag_view, null);
        TextView title = (TextView) row.findViewById(R.id.rowItem_tvTag);
        Tag tag = getTag(position);
        if (tag != null) {
            // Splitting on "-" keeps the text before the first hyphen: "Rock-Pop" shows "Rock",
            // and a title with no hyphen shows in full.
            title.setText(tag.getTitle().split("\\-")[0]);
        }
        row.setTag(position);
        row.setOnClickListener(this.onTagClickListener);
        return row;
    }

    public Tag getTag(int position) {
        return this.tags.get(position);
    }

    @Override
    public int getWeight(int position) {
        // Weights cycle from 0 to 6 by position; for example, position 9 gets 2.
        return position % 7;
    }

    @Override
    public void applyColor(View view, int itemTextColor) {
        ((TextView) view.findViewById(R.id.rowItem_tvTag)).setTextColor(itemTextColor);
    }
}
