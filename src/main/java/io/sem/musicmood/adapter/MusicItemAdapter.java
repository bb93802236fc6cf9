/*
 * Backs a list of music items with reusable row views. getView fills each row's image, title and
 * number, and attaches fresh listeners for the row, the more icon and the delete and share
 * buttons; these call back into one shared action listener. swipedView holds the single row slid
 * open by its more icon. FinishSwipeListener sets it, and dismissSwipedView slides it back and
 * clears it.
 */
package io.sem.musicmood.adapter;

import android.content.Context;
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
import io.sem.musicmood.model.MusicItem;
import io.sem.musicmood.util.AndroidUtils;
import io.sem.musicmood.util.ImageTransform;

import java.util.List;

public class MusicItemAdapter extends BaseAdapter {
    /**
     * Side length in pixels of the square that loaded images are resized to, read in the
     * constructor from the row-height dimension.
     */
    private int imageSize = 0;
    /**
     * Package-private so that the click listeners can reach it. If it is null, their taps do
     * nothing.
     */
    MusicItemActionListener listener;
    Context context;
    private LayoutInflater inflater;
    private List<MusicItem> items;
    /**
     * Null while no row is slid open. ClearSwipeListener resets it when dismissSwipedView's
     * animation ends.
     */
    View swipedView;

    @Override
    public Object getItem(int position) {
        return getMusicItem(position);
    }

    public MusicItemAdapter(Context context, List<MusicItem> items, MusicItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.imageSize = context.getResources().getDimensionPixelSize(R.dimen.searched_item_row_height);
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public MusicItem getMusicItem(int position) {
        // A null list yields null. Otherwise an out-of-range position throws from List.get.
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows the slot, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = this.inflater.inflate(R.layout.row_music_item_album_song, null);
        }
        RelativeLayout rl = (RelativeLayout) row.findViewById(R.id.musicItem_root);
        ImageView image = (ImageView) row.findViewById(R.id.musicItem_imImage);
        ImageView fav = (ImageView) row.findViewById(R.id.musicItem_imFav);
        TextView title = (TextView) row.findViewById(R.id.musicItem_tvName);
        TextView num = (TextView) row.findViewById(R.id.musicItem_tvNum);
        ImageView more = (ImageView) row.findViewById(R.id.musicItem_imMore);
        Button delete = (Button) row.findViewById(R.id.musicItem_btnDelete);
        Button share = (Button) row.findViewById(R.id.musicItem_btnShare);
        // Numbers are 1-based, so position 0 shows "1.".
        num.setText((position + 1) + ".");
        // Reset here because a recycled row may still show it.
        fav.setVisibility(View.GONE);
        MusicItem item = getMusicItem(position);
        if (item != null) {
            // An empty or null picture clears the image, so a recycled row does not keep the
            // previous item's picture.
            if (TextUtils.isEmpty(item.getPicture())) {
                image.setImageDrawable(null);
            } else {
                // Picasso crops the picture to a square imageSize pixels on each side and applies
                // ImageTransform before setting it.
                Picasso.with(this.context).load(item.getPicture()).centerCrop().resize(this.imageSize, this.imageSize).transform(new ImageTransform()).into(image);
            }
            title.setText(item.getTitle());
            // The tags carry the position to the listeners. The more icon's tag is instead the
            // root layout, which MoreClickListener slides.
            rl.setTag(position);
            rl.setOnClickListener(new ItemClickListener(this));
            more.setTag(rl);
            more.setOnClickListener(new MoreClickListener(this));
            delete.setTag(position);
            delete.setOnClickListener(new DeleteClickListener(this));
            share.setTag(position);
            share.setOnClickListener(new ShareClickListener(this));
        }
        return row;
    }

    /**
     * Does nothing when no row is open. Otherwise it slides the open row right by
     * getScreenSize(context)[0] pixels, reversing MoreClickListener's slide, and
     * ClearSwipeListener nulls swipedView when the slide ends.
     */
    public void dismissSwipedView() {
        if (this.swipedView != null) {
            this.swipedView.animate().translationXBy(AndroidUtils.getScreenSize(this.context)[0]).setListener(new ClearSwipeListener(this));
        }
    }
}
