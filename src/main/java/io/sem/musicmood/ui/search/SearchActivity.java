/*
 * Hosts the tag search screen. It shows the popular tag list first, then runs a keyword search
 * when the field's editor action fires, when a tag is picked, or when a keyword arrives in the
 * launch intent, and hands results to SearchResponseCallback. It also fetches remote config for
 * the ad settings and keeps the ad counter that AdShowRunnable reads and writes.
 */
package io.sem.musicmood.ui.search;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnEditorAction;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.sem.musicmood.R;
import io.sem.musicmood.base.DownloadBaseActivity;
import io.sem.musicmood.network.ServiceProvider;
import io.sem.musicmood.network.response.GetTagResponse;
import io.sem.musicmood.util.AndroidUtils;
import io.sem.musicmood.util.AnimationType;
import io.sem.musicmood.util.FragmentSpec;
import io.sem.musicmood.util.FragmentSpecBuilder;
import io.sem.musicmood.util.Preferences;

import retrofit2.Call;

public class SearchActivity extends DownloadBaseActivity implements TagSelectListener {

    @Bind(R.id.acSearch_etSearch)
    EditText etSearch;
    @Bind(R.id.acSearch_flContainer)
    FrameLayout flContainer;

    GetTagResponse searchResponse;
    SearchListFragment searchListFragment;
    FirebaseRemoteConfig remoteConfig;
    /**
     * Static so AdShowRunnable can reach it through the class; each onCreate replaces it with a
     * new Handler on the main thread.
     */
    static Handler adHandler;

    /**
     * Count of loaded-ad searches, restored from preferences in onCreate; the delay and mode below
     * are defaults that remote config may replace.
     */
    int adCounter = 0;
    int adDelayMillis = 300;
    int adMode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.orange));
        }

        setContentView(R.layout.activity_search);

        FragmentSpec popularTagSpec = new FragmentSpecBuilder(PopularTagFragment.newInstance())
                .setAddToBackStack(false).setContainerId(flContainer.getId())
                .setAnimationType(AnimationType.ENTER_WITH_ALPHA).build();
        showFragment(popularTagSpec);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // A cache expiry of 0 asks for fresh values on every launch.
        Task<Void> task = remoteConfig.fetch(0);
        task.addOnCompleteListener(new RemoteConfigCompleteListener(this));

        adHandler = new Handler();
        adCounter = Preferences.getInt(Preferences.Keys.GOOGLE_ADS, 0);

        Bundle bundle = getIntent().getExtras();
        // A launch carrying searchedKey fills the field and searches at once.
        if(bundle != null && bundle.containsKey("searchedKey")) {
            CharSequence toSearch = (CharSequence) bundle.get("searchedKey");
            etSearch.setText(toSearch);
            search();
        }

    }

    /**
     * Runs AdShowRunnable on the UI thread after results are shown.
     */
    final void scheduleAdShow() {
        runOnUiThread(new AdShowRunnable(this));
    }

    @Override public AnimationType getAnimType() {
        return AnimationType.ENTER_FROM_BOTTOM;
    }

    @OnEditorAction(R.id.acSearch_etSearch) public boolean onSearchClicked(KeyEvent event) {
        search();
        // Returning true marks the editor action as consumed.
        return true;
    }

    @Override public void onTagSelected(String tag) {
        AndroidUtils.hideKeyboard(this);
        etSearch.setText(tag);
        search();
    }

    public void search() {
        Answers.getInstance().logCustom(new CustomEvent("Search")
                .putCustomAttribute("keyword", etSearch.getText().toString()));

        showLoading();
        // The keyword is read from the field, so a tag set by onTagSelected is what gets searched.
        Call<GetTagResponse> call = ServiceProvider.getProvider().searchTags("http://api.tunes.example/search/", etSearch.getText().toString());
        call.enqueue(new SearchResponseCallback(this));
    }

}
