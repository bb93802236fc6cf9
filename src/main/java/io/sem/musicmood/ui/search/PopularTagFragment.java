/*
 * Shows a cloud of featured tags and reports a tapped tag to the host activity. On the first view
 * creation it starts three featured-tag requests at offsets 0, 15 and 30. Each response appends
 * its items to one shared list that the adapter already wraps, then refreshes the adapter. Taps go
 * through TagClickListener to the host's TagSelectListener, if the host has one.
 */
package io.sem.musicmood.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import io.sem.musicmood.R;
import io.sem.musicmood.adapter.TagAdapter;
import io.sem.musicmood.base.BaseFragment;
import io.sem.musicmood.network.ServiceProvider;
import io.sem.musicmood.network.response.GetTagResponse;
import io.sem.musicmood.network.response.Tag;
import io.sem.musicmood.view.tag.TagCloudView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopularTagFragment extends BaseFragment implements Callback<GetTagResponse> {

    @Bind(R.id.frPopuplarTag_tagCloud) TagCloudView tagCloud;
    TagAdapter adapter;

    TagSelectListener callback;
    public View.OnClickListener tagClickListener = new TagClickListener(this);
    /**
     * Created once per fragment instance and kept across view recreation, so the requests are not
     * repeated and a new adapter is built over the tags already loaded.
     */
    ArrayList<Tag> tags;

    @Override public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement TagSelectListener leaves callback null, and taps are then
        // ignored.
        try {
            callback = (TagSelectListener) context;
        } catch (Exception ex) {
            // host does not listen for tag selection
        }
    }

    public static PopularTagFragment newInstance() {
        Bundle args = new Bundle();
        PopularTagFragment fragment = new PopularTagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getLayoutResId() {
        return R.layout.fragment_popular_tag;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(tags == null) {
            tags = new ArrayList<>();

            Call<GetTagResponse> response1 = ServiceProvider.getProvider().getFeaturedTags("http://api.tunes.example/featured/tr/", 0);
            Call<GetTagResponse> response2 = ServiceProvider.getProvider().getFeaturedTags("http://api.tunes.example/featured/tr/", 15);
            Call<GetTagResponse> response3 = ServiceProvider.getProvider().getFeaturedTags("http://api.tunes.example/featured/tr/", 30);

            // The three calls complete asynchronously in any order, so tags appear in the order
            // the responses arrive, not by offset.
            response1.enqueue(this);
            response2.enqueue(this);
            response3.enqueue(this);
        }

        adapter = new TagAdapter(getContext(), tags, tagClickListener);
        tagCloud.setAdapter(adapter);
    }

    @Override
    public void onResponse(Call<GetTagResponse> call, Response<GetTagResponse> response) {
        GetTagResponse tagResponse = response.body();
        if(tagResponse != null && tagResponse.items != null) {
            tags.addAll(tagResponse.items);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<GetTagResponse> call, Throwable t) {

    }

}
