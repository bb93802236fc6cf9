/*
 * Backs a list of suggestion items with reusable rows, each showing a background image, text and a
 * lower-cased publisher name. Every fifth row, starting at position 0, also shows a native ad.
 * Taps on the row and on the publisher area post events through EventBus via
 * SuggestionClickListener and ProfileClickListener. Both listeners read the position from the view
 * tags set here.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;

import io.sem.musicmood.R;
import io.sem.musicmood.model.SuggestionItem;

import java.util.List;

public class SuggestionItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SuggestionItem> items;

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    public SuggestionItemAdapter(Context context, List<SuggestionItem> items) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public SuggestionItem getSuggestion(int position) {
        // A null list yields null. Otherwise an out-of-range position throws from List.get.
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = this.inflater.inflate(R.layout.row_suggestion_item, null);
        }
        NativeExpressAdView ad = (NativeExpressAdView) row.findViewById(R.id.rowSuggestionItem_adView);
        LinearLayout publisher = (LinearLayout) row.findViewById(R.id.rowSuggestionItem_llPublisher);
        ImageView image = (ImageView) row.findViewById(R.id.rowSuggestionItem_imBackground);
        TextView title = (TextView) row.findViewById(R.id.rowSuggestionItem_tvText);
        TextView publisherTV = (TextView) row.findViewById(R.id.rowSuggestionItem_tvPublisher);
        SuggestionItem item = getSuggestion(position);
        // Positions 0, 5, 10 and so on show an ad: 5 % 5 is 0, while 6 % 5 is 1. The else branch
        // hides an ad view that a recycled row may still show.
        if (position % 5 == 0) {
            ad.setVisibility(View.VISIBLE);
            // A new AdRequest is built on every bind, so an ad row that scrolls back into view
            // requests another ad.
            ad.loadAd(new AdRequest.Builder().build());
        } else {
            ad.setVisibility(View.GONE);
        }
        // An empty page image skips loading and clears the recycled row's picture.
        if (!TextUtils.equals(item.getPageImage(), "")) {
            Picasso.with(this.context).load(item.getPageImage()).into(image);
        } else {
            image.setImageDrawable(null);
        }
        title.setText(item.getPageText());
        // String.toLowerCase without an argument uses the default locale.
        publisherTV.setText(item.getPublisher().toLowerCase());
        // Both the row and the publisher layout carry the position, which the listeners cast back
        // to Integer.
        row.setTag(position);
        row.setOnClickListener(new SuggestionClickListener(this));
        publisher.setTag(position);
        publisher.setOnClickListener(new ProfileClickListener(this));
        return row;
    }
}
