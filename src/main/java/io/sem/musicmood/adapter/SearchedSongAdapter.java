/*
 * Binds search results (Tag objects) into rows with a square picture, a shortened title, a
 * duration, a download control and a play control. Download state comes from MusicLibrary: songs
 * whose id is already stored show a check and take no clicks, others get DownloadClickListener.
 * The play icon follows playingPosition, which is set through setPlayingPosition.
 * PlayClickListener and DownloadClickListener read the row position from view tags and report to
 * SearchedSongListener.
 */
package io.sem.musicmood.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.sem.musicmood.R;
import io.sem.musicmood.network.response.Tag;
import io.sem.musicmood.util.MusicLibrary;

import java.util.List;

/**
 * This ListView Adapter shows searched songs with a download
 * and a play button for each row.
 */
public class SearchedSongAdapter extends BaseAdapter {

    private Context context;
    private List<Tag> tags;
    /**
     * Used as both width and height of the Picasso resize, so pictures become squares one row
     * high.
     */
    private int rowHeight = 0;          // row height used fot image resize
    private LayoutInflater inflater;
    /**
     * Package-private so the click listener classes can call it.
     */
    SearchedSongListener listener;
    /**
     * -1 means nothing is playing; the row matching this position shows the equalizer instead of
     * the play icon.
     */
    int playingPosition = -1;           // position of the current playing music item

    /**
     * Keeps the caller's list itself. A null list makes getCount throw.
     */
    public SearchedSongAdapter(Context context, List<Tag> tags, SearchedSongListener listener) {
        this.listener = listener;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tags = tags;
        rowHeight = context.getResources().getDimensionPixelSize(R.dimen.searched_item_row_height);
    }

    @Override
    public int getCount() {
        // The list must not be null here, unlike in AllSongAdapter.
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return getTag(position);
    }

    /**
     * Throws for a position out of range, as List.get does.
     */
    public Tag getTag(int position) {
        return tags.get(position);
    }

    /**
     * Positions double as ids.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Layout:
     * searchedItem_llDownload: Layout that holds imDownload
     * searchedItem_imDownload: ImageView that holds download or check
     * searchedItem_imImage:    ImageView that holds picture of Tag
     * searchedItem_imPlay:     ImageView that holds play button of Tag
     * searchedItem_tvName:     TextView that holds name of Tag
     * searchedItem_tvDuration: TextView that holds duration of Tag
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Inflated without a parent view, as in AllSongAdapter.
            row = inflater.inflate(R.layout.row_searched_item_song, null);
        }
        LinearLayout llDownload = (LinearLayout) row.findViewById(R.id.searchedItem_llDownload);
        ImageView download = (ImageView) row.findViewById(R.id.searchedItem_imDownload);
        ImageView imageView = (ImageView) row.findViewById(R.id.searchedItem_imImage);
        ImageView play = (ImageView) row.findViewById(R.id.searchedItem_imPlay);
        TextView name = (TextView) row.findViewById(R.id.searchedItem_tvName);
        TextView duration = (TextView) row.findViewById(R.id.searchedItem_tvDuration);

        // This is the adapter's lookup by position, not View.getTag.
        Tag tag = getTag(position);
        // Null only for a null element. Such a row is returned without rebinding and keeps
        // whatever the recycled view showed.
        if (tag != null) {
            String path = "";
            // A null picture is treated like an empty one, and then the recycled row's picture is
            // cleared.
            if (tag.getPicture() != null) path = tag.getPicture();
            if (!TextUtils.isEmpty(path)) {
                Picasso.with(context)
                        .load(path)
                        .centerCrop()
                        .resize(rowHeight, rowHeight)
                        .into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }
            // Titles are split on dashes and the second part shown: "Artist-Song" shows "Song",
            // "A-B-C" shows "B", a title without a dash shows whole.
            String[] splited = tag.getTitle().split("\\-");
            if (splited.length > 1) {
                name.setText(splited[1]);
            } else {
                name.setText(splited[0]);
            }
            duration.setText(tag.getDuration());
            // Tagged even for downloaded songs, whose click handler is cleared below.
            download.setTag(position);
            // Set appropriate background
            if (MusicLibrary.getInstance().containsMusicId(tag.getId())) {
                llDownload.setBackgroundResource(R.drawable.bg_search_downloaded);
                download.setImageResource(R.drawable.ic_ok);
                // Removes the DownloadClickListener a recycled row may still hold.
                download.setOnClickListener(null);
            } else {
                llDownload.setBackgroundResource(R.drawable.bg_search_download);
                download.setImageResource(R.drawable.ic_download);
                download.setOnClickListener(new DownloadClickListener(this));
            }
            // With -1, no position matches, so every row shows the play icon.
            if (position == playingPosition) {
                play.setImageResource(R.drawable.anim_equalizer);
            } else {
                play.setImageResource(R.drawable.ic_play);
            }
            // Tags are set on every bind, since recycled rows keep their old ones.
            play.setTag(position);
            // Set on every row, including the one that is playing.
            play.setOnClickListener(new PlayClickListener(this));
        }
        return row;
    }

    /**
     * Does not refresh the list; play icons change only when rows are rebound.
     */
    public void setPlayingPosition(int position) {
        // Callers must refresh the list themselves, for example with notifyDataSetChanged, for the
        // icons to follow.
        playingPosition = position;
    }
}
