/*
 * Binds a list of MusicItem rows into a list whose sticky headers group songs by the first letter
 * of the title. Each row has a picture, a favourite icon, a one-based index and an action menu
 * that is hidden until the row slides left. getView gives every control a small listener class
 * that holds this adapter. Those listeners read the row position from view tags, then call
 * ItemActionListener or open the album and delete dialogs. Open and close animations share the
 * swipedRow field: AllSongMoreClickListener opens rows and resetSwipe closes them, both by moving
 * a row one screen width.
 */
package io.sem.musicmood.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.sem.musicmood.R;
import io.sem.musicmood.dialog.AlbumSelectionDialog;
import io.sem.musicmood.dialog.MusicDeleteDialog;
import io.sem.musicmood.model.MusicItem;
import io.sem.musicmood.util.AndroidUtils;
import io.sem.musicmood.util.ImageTransform;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

/**
 * This ListView Adapter shows a menu for each row by sliding the row
 * to the left when its "more" button is clicked.
 * The opened row (swipedRow) is remembered so that it can be slid back
 * before another row is opened.
 */
public class AllSongAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Used for inflating, Picasso, dialogs and screen size, both here and by the listener classes,
     * which read these package-private fields directly.
     */
    Context context;
    /**
     * Holds the row slid open, or null when none; it changes only when an open or close animation
     * ends, not when it starts.
     */
    View swipedRow;                         // current swiped "row" view
    AlbumSelectionDialog itemDialog;        // add to album dialog
    /**
     * AllSongDeleteClickListener builds a new dialog only when this one is null or not showing, so
     * repeated taps never stack two delete dialogs.
     */
    MusicDeleteDialog deleteDialog;         // confirm delete notification dialog
    /**
     * May be null; the click and share listeners check it before calling.
     */
    ItemActionListener listener;            // receives the row actions

    private int rowHeight = 0;              // row height used fot image resize
    /**
     * The caller's list itself is kept, not a copy, so its changes show once notifyDataSetChanged
     * runs. A null list behaves like an empty one.
     */
    private List<MusicItem> items;
    private LayoutInflater inflater;

    public AllSongAdapter(Context context,
                             List<MusicItem> items,
                             ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        // Looked up once and reused for both header and row inflation.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        // One value serves as both width and height, so loaded pictures become squares one row
        // high.
        rowHeight = context.getResources().getDimensionPixelSize(R.dimen.searched_item_row_height);
    }

    /**
     * Header text is the title's first character in upper case: "bohemian" shows "B". Titles must
     * not be empty, or subSequence throws.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled header view and only resets its text.
        View header = convertView;
        if (header == null) {
            // Inflated without a parent, so the header layout's root layout params are not
            // applied.
            header = inflater.inflate(R.layout.row_music_item_song_header, null);
        }
        TextView tvHeader = (TextView) header.findViewById(R.id.musicItem_tvHeaderName);
        tvHeader.setText(getMusicItem(position).getTitle().subSequence(0, 1).toString().toUpperCase());
        return header;
    }

    /**
     * Titles starting with the same letter in any case share one header: "Apple" and "apple" both
     * give id 97, the value of 'a'.
     */
    @Override
    public long getHeaderId(int position) {
        return getMusicItem(position).getTitle().subSequence(0, 1).toString().toLowerCase().charAt(0);
    }

    /**
     * Paired with isEnabled returning false for every position.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * The ListView enables no row itself; clicks reach rows only through the listeners set in
     * getView.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Only delegates to BaseAdapter.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        super.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        super.unregisterDataSetObserver(dataSetObserver);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMusicItem(position);
    }

    /**
     * Returns null only when the list is null; a position out of range still throws from List.get.
     */
    public MusicItem getMusicItem(int position) {
        return items == null ? null : items.get(position);
    }

    /**
     * Ids are just positions. Since hasStableIds is false, the list does not rely on them across
     * data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * There is a single row layout, so every recycled convertView is a row_music_item_all_song
     * view that holds all the ids looked up below.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Layout:
     * musicItem_root:      Layout containing image, name and context menu
     * musicItem_imImage:   ImageView that holds picture of MusicItem
     * musicItem_imFav:     ImageView for Favorite
     * musicItem_tvName:    TextView for name of MusicItem
     * musicItem_tvNum:     TextView for index of MusicItem
     * musicItem_imMore:    ImageView for showing layout menu
     * musicItem_btnAddToAlbum: Add to album button
     * musicItem_btnDelete:     Delete button
     * musicItem_btnShare:      Share button
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows get every tag and listener set again, so tags hold this row's current
        // position.
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.row_music_item_all_song, null);
        }
        RelativeLayout llItem = (RelativeLayout) row.findViewById(R.id.musicItem_root);
        ImageView imageView = (ImageView) row.findViewById(R.id.musicItem_imImage);
        ImageView favorite = (ImageView) row.findViewById(R.id.musicItem_imFav);
        TextView name = (TextView) row.findViewById(R.id.musicItem_tvName);
        TextView index = (TextView) row.findViewById(R.id.musicItem_tvNum);
        ImageView more = (ImageView) row.findViewById(R.id.musicItem_imMore);
        Button addToAlbum = (Button) row.findViewById(R.id.musicItem_btnAddToAlbum);
        Button delete = (Button) row.findViewById(R.id.musicItem_btnDelete);
        Button share = (Button) row.findViewById(R.id.musicItem_btnShare);

        // The shown index is one-based: position 0 displays "1.".
        index.setText(position + 1 + ".");
        // Null only when the list is null. The row then keeps its recycled content apart from the
        // index.
        final MusicItem item = getMusicItem(position);
        if (item != null) {
            // Picasso's centerCrop needs the resize target; the picture is cropped to a rowHeight
            // square.
            if (!TextUtils.isEmpty(item.getPicture())) {
                Picasso.with(context)
                        .load(item.getPicture())
                        .centerCrop()
                        .resize(rowHeight, rowHeight)
                        .transform(new ImageTransform())
                        .into(imageView);
            } else {
                // Clears a picture left from the recycled row.
                imageView.setImageDrawable(null);
            }
            name.setText(item.getTitle());
            // Click listeners read these position tags back.
            llItem.setTag(position);
            // Fresh listener objects on every bind replace those of the row's previous position.
            llItem.setOnClickListener(new AllSongClickListener(this));

            // The more button carries the row layout itself, which AllSongMoreClickListener slides.
            more.setTag(llItem);
            more.setOnClickListener(new AllSongMoreClickListener(this));

            if (item.isFavorited()) {
                favorite.setImageResource(R.drawable.favfull);
            } else {
                favorite.setImageResource(R.drawable.favnull);
            }
            // FavoriteClickListener receives the icon itself and reads this position from it.
            favorite.setTag(position);

            // The icon turns full only when onToggleFavorite returns true.
            favorite.setOnClickListener(new FavoriteClickListener(this, favorite));

            // This listener gets the MusicItem itself rather than a position tag.
            addToAlbum.setOnClickListener(new AddToAlbumClickListener(this, item));
            delete.setTag(position);
            delete.setOnClickListener(new AllSongDeleteClickListener(this));
            share.setTag(position);
            share.setOnClickListener(new AllSongShareClickListener(this));

        }
        // Returns the same view it bound, either recycled or newly inflated.
        return row;
    }

    @Override
    public boolean isEmpty() {
        // True for a null list too, since getCount gives 0 then.
        return getCount() == 0;
    }

    /**
     * Slides the open row back by the same screen-size offset it was opened with; swipedRow stays
     * set until that animation ends.
     */
    public void resetSwipe() {
        // With no row open there is nothing to close. The row moves right by the first value of
        // AndroidUtils.getScreenSize: if that value is 1080, a row at translationX -1080 returns
        // to 0.
        if (swipedRow != null) {
            swipedRow.animate()
                    .translationXBy(AndroidUtils.getScreenSize(context)[0])
                    .setListener(new SwipeResetListener(this));
        }
    }
}
