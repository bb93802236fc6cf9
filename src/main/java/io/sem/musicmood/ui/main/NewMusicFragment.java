/*
 * One pager page showing a single SuggestionItem passed through the arguments bundle. newInstance
 * stores the item under the key "suggestion", and onViewCreated reads it back to fill the title,
 * text and image. The fragment must be created through newInstance, because onViewCreated expects
 * that argument.
 */
package io.sem.musicmood.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.sem.musicmood.R;
import io.sem.musicmood.base.BaseFragment;
import io.sem.musicmood.model.SuggestionItem;

/**
 * One suggestion page of NewMusicPagerAdapter: its title, text and image.
 */
public class NewMusicFragment extends BaseFragment {

    /**
     * The item goes into the arguments, so it is restored when the framework re-creates the
     * fragment.
     */
    public static NewMusicFragment newInstance(SuggestionItem item) {
        Bundle args = new Bundle();
        args.putSerializable("suggestion", item);
        NewMusicFragment fragment = new NewMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fr_new_music;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without the argument, item is null and the next line throws.
        SuggestionItem item = (SuggestionItem) getArguments().getSerializable("suggestion");
        ((TextView) view.findViewById(R.id.frNewMusic_tvTitle)).setText(item.getPageTitle());
        ((TextView) view.findViewById(R.id.frNewMusic_tvText)).setText(item.getPageText());
        // Without an image URL, the ImageView keeps its layout default.
        if (!TextUtils.isEmpty(item.getPageImage())) {
            Picasso.with(getContext()).load(item.getPageImage()).into((ImageView) view.findViewById(R.id.frNewMusic_imImage));
        }
    }
}
