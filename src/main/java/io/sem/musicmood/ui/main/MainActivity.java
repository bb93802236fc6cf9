/*
 * Hosts the home screen: a ViewPager of notification, album and all-song pages, with a tab strip
 * of three frames whose widths animate to mark the current page. onCreate wires up the pager, the
 * overflow spinner, a first-run tooltip, an optional notification popup from the launch intent, a
 * one-time news dialog and a clipboard listener that onDestroy removes. Spinner choices either
 * post album events on the event bus or start intents for rating, feedback and the music folder.
 * Downloads and page changes make the shared MusicLibrary reload the items for the page in view.
 */
package io.sem.musicmood.ui.main;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.otto.Subscribe;

import io.sem.musicmood.R;
import io.sem.musicmood.adapter.HomePagerAdapter;
import io.sem.musicmood.base.DownloadBaseActivity;
import io.sem.musicmood.base.EventBus;
import io.sem.musicmood.dialog.NewsDialog;
import io.sem.musicmood.dialog.NotificationDialog;
import io.sem.musicmood.model.EventCreateAlbum;
import io.sem.musicmood.model.EventDeleteAlbum;
import io.sem.musicmood.model.EventMusicDownloaded;
import io.sem.musicmood.ui.search.SearchActivity;
import io.sem.musicmood.util.AndroidUtils;
import io.sem.musicmood.util.CrossfadePageTransformer;
import io.sem.musicmood.util.FontType;
import io.sem.musicmood.util.MusicLibrary;
import io.sem.musicmood.util.Preferences;
import io.sem.musicmood.util.ToastHelper;
import io.sem.musicmood.util.WidthAnimation;
import io.sem.musicmood.view.MTextView;
import io.sem.musicmood.view.tooltip.Tooltip;
import io.sem.musicmood.view.tooltip.TooltipBuilder;
import io.sem.musicmood.view.tooltip.TooltipOptions;
import io.sem.musicmood.view.tooltip.TooltipStyles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends DownloadBaseActivity {
    @Bind(R.id.acMain_viewpager)
    ViewPager viewpager;

    /**
     * albumFragment is kept so the selected album can be read when album songs are loaded.
     */
    private HomePagerAdapter pagerAdapter;
    private AlbumFragment albumFragment;

    @Bind(R.id.acMain_imSearch)
    ImageView imSearch;

    @Bind(R.id.acMain_imMore)
    ImageView imMore;

    @Bind(R.id.acMain_spMore)
    Spinner spMore;

    // the spinner reports its initial selection once; only later selections are acted on
    private boolean spinnerSelected = false;

    @Bind(R.id.acMain_flNotification)
    FrameLayout flNotification;

    @Bind(R.id.acMain_flAlbum)
    FrameLayout flAlbum;

    @Bind(R.id.acMain_flAllList)
    FrameLayout flAllList;

    @Bind(R.id.acMain_tvNotification)
    MTextView tvNotification;
    @Bind(R.id.acMain_tvAlbum)
    MTextView tvAlbum;
    @Bind(R.id.acMain_tvAllList)
    MTextView tvAllList;

    @Bind(R.id.acMain_viNotification)
    View viNotification;
    @Bind(R.id.acMain_viAlbum)
    View viAlbum;
    @Bind(R.id.acMain_viAllList)
    View viAllList;

    FirebaseRemoteConfig remoteConfig;

    /**
     * Held in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private ClipboardListener clipboardListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        // Reset on every create, so the spinner's first selection callback is ignored again.
        spinnerSelected = false;

        imSearch.setVisibility(View.VISIBLE);

        // Each tab frame starts at a third of the screen width; for example, a 1080 px screen
        // gives 360 px each. requestLayout applies the changed width.
        flNotification.getLayoutParams().width = AndroidUtils.getScreenSize(this)[0] / 3;
        flNotification.requestLayout();

        flAlbum.getLayoutParams().width = AndroidUtils.getScreenSize(this)[0] / 3;
        flAlbum.requestLayout();

        flAllList.getLayoutParams().width = AndroidUtils.getScreenSize(this)[0] / 3;
        flAllList.requestLayout();

        // Remote config is fetched with zero cache expiration, and only when a network is
        // connected; otherwise remoteConfig stays null. The result goes to RemoteConfigListener.
        if (isNetworkAvailable()) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            long cacheExpiration = 0;
            remoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(new RemoteConfigListener(this));
        }

        albumFragment = AlbumFragment.newInstance();
        // The same albumFragment instance goes to the pager adapter and into the field, so
        // getSelectedAlbum reads the page that is actually shown.
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), albumFragment);

        viewpager.setAdapter(pagerAdapter);

        viewpager.setPageTransformer(true, new CrossfadePageTransformer());

        // The order of these five entries defines positions 0 to 4 in onMoreItemSelected. Any
        // insertion or reordering must be mirrored there.
        List<String> moreItems = new ArrayList<>();
        moreItems.add(getString(R.string.acMain_createAlbum));
        moreItems.add(getString(R.string.acMain_deleteAlbum));
        moreItems.add(getString(R.string.acMain_rateUs));
        moreItems.add(getString(R.string.acMain_feedBack));
        moreItems.add(getString(R.string.acMain_openFolder));

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, R.layout.spinner_layout, moreItems);
        spMore.setAdapter(adapter);

        showTutorial();

        // An offscreen limit equal to the page count keeps every page alive, so the fragments keep
        // their state when the user moves between tabs.
        viewpager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewpager.addOnPageChangeListener(new PageChangeListener(this));

        Bundle bundle = this.getIntent().getExtras();
        // A launch intent that carries popupContent opens the notification dialog with the whole
        // extras bundle.
        if (bundle != null && bundle.containsKey("popupContent")) {
            new NotificationDialog(this, bundle, new PopupListener(this)).show();
        }

        // The news dialog shows once per suffixed flag. The older flag is removed and the new one
        // is set before showing, so later launches skip the dialog.
        if (!Preferences.getBooleanWithSuffix(Preferences.Keys.NEWS, "1.4.4", false)) {
            Preferences.removeWithSuffix(Preferences.Keys.NEWS, "1.4.2");
            Preferences.putBooleanWithSuffix(Preferences.Keys.NEWS, "1.4.4", true);
            new NewsDialog(this).show();
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardListener = new ClipboardListener(this, clipboard);
        clipboard.addPrimaryClipChangedListener(clipboardListener);

    }

    /**
     * Removes the clipboard listener added in onCreate, so the clipboard service no longer holds a
     * reference to this activity.
     */
    @Override
    protected void onDestroy() {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipboardListener);
        super.onDestroy();
    }

    @OnClick(R.id.acMain_imSearch)
    public void onClickedSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.acMain_imMore)
    public void onClickedMore() {
        // spMore is null after unbind, so a late click does nothing. Otherwise performClick opens
        // the spinner's dropdown as the overflow menu.
        if (spMore != null) {
            spMore.performClick();
        }
    }

    @OnItemSelected(R.id.acMain_spMore)
    public void onMoreItemSelected(int position) {
        // The first callback comes from the spinner's initial selection and is skipped; every
        // later one is dispatched by position. For example, choosing the third entry gives 2,
        // which opens rating.
        if (spinnerSelected) {
            if (position == 0)
                EventBus.post(new EventCreateAlbum());
            else if (position == 1)
                EventBus.post(new EventDeleteAlbum());
            else if (position == 2)
                rateApp();
            else if (position == 3)
                sendFeedback();
            else if (position == 4)
                openMusicFolder();
        }
        spinnerSelected = true;
    }

    private void showTutorial() {
        // The flag defaults to true, so the tooltip appears on the first launch only, and the flag
        // is cleared right after showing it.
        if (Preferences.getBoolean(Preferences.Keys.TUTORIAL, true)) {
            Tooltip.make(this, new TooltipBuilder(101)
                    .anchor(imMore, Tooltip.Gravity.RIGHT)
                    .closePolicy(new TooltipOptions().insidePolicy(false, false).outsidePolicy(false, false), 5000L)
                    .showDelay(300L)
                    .text(getString(R.string.acMain_pleaseAddAlbum))
                    .maxWidth(1000)
                    .withArrow(true)
                    .withOverlay(true)
                    .floatingAnimation(TooltipStyles.DEFAULT)
                    .build()).show();

            Preferences.putBoolean(Preferences.Keys.TUTORIAL, false);
        }
    }

    @Subscribe
    public void onEventReceived(EventMusicDownloaded eventMusicDownloaded) {
        // Reloads only the source for the visible page; a download that finishes while the
        // notification page is shown triggers no reload here.
        if (viewpager.getCurrentItem() == HomePagerAdapter.POSITION_ALBUM) {
            MusicLibrary.getInstance().loadAlbumMusicItems(albumFragment.getSelectedAlbum());
        } else if (viewpager.getCurrentItem() == HomePagerAdapter.POSITION_ALL_LIST) {
            MusicLibrary.getInstance().refreshProvider();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // Returns true only when an active network exists and reports itself both available and
        // connected. With no active network it returns false.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @OnClick(R.id.acMain_flAlbum)
    public void onClickedAlbum() {
        viewpager.setCurrentItem(HomePagerAdapter.POSITION_ALBUM);
    }

    @OnClick(R.id.acMain_flAllList)
    public void onClickedAllList() {
        viewpager.setCurrentItem(HomePagerAdapter.POSITION_ALL_LIST);
    }

    /**
     * Package-visible so other classes in this package can drive the tab strip. The notification
     * page sets all three frames to a third of the width. The album page collapses the
     * notification frame and splits the rest, so 1080 px gives 540 and 540. The all-list page
     * gives the whole width to its own frame. Each branch also fades the indicator views, restyles
     * the labels and, for album and all-list, reloads that page's songs.
     */
    void updateTabsForPage(int pageToShow) {
        if (pageToShow == HomePagerAdapter.POSITION_NOTIFICATION) {
            new WidthAnimation(flNotification, AndroidUtils.getScreenSize(this)[0] / 3);
            new WidthAnimation(flAlbum, AndroidUtils.getScreenSize(this)[0] / 3);
            new WidthAnimation(flAllList, AndroidUtils.getScreenSize(this)[0] / 3);

            tvNotification.animate().alpha(1.0f).setStartDelay(200).setDuration(100).start();
            viNotification.animate().alpha(1.0f).setDuration(200).start();
            viAlbum.animate().alpha(0.0f).setDuration(200).start();
            viAllList.animate().alpha(0.0f).setDuration(200).start();

            tvNotification.setFontAppearance(R.style.TextNormal, FontType.LIGHT);
            tvAlbum.setFontAppearance(R.style.TextNormal_Green, FontType.LIGHT);
            tvAllList.setFontAppearance(R.style.TextNormal_Green, FontType.LIGHT);
        } else if (pageToShow == HomePagerAdapter.POSITION_ALBUM) {
            new WidthAnimation(flNotification, 0);
            new WidthAnimation(flAlbum, AndroidUtils.getScreenSize(this)[0] / 2);
            new WidthAnimation(flAllList, AndroidUtils.getScreenSize(this)[0] / 2);

            // The hidden label is set to zero alpha at once, while the album label fades in after
            // a 200 ms delay.
            tvNotification.setAlpha(0.0f);
            tvAlbum.animate().alpha(1.0f).setStartDelay(200).setDuration(100).start();

            viNotification.animate().alpha(0.0f).setDuration(200).start();
            viAlbum.animate().alpha(1.0f).setDuration(200).start();
            viAllList.animate().alpha(0.0f).setDuration(200).start();

            tvNotification.setFontAppearance(R.style.TextNormal_Green, FontType.LIGHT);
            tvAlbum.setFontAppearance(R.style.TextNormal, FontType.LIGHT);
            tvAllList.setFontAppearance(R.style.TextNormal_Green, FontType.LIGHT);

            // Loads the songs of the album currently selected in albumFragment each time the album
            // page is shown.
            MusicLibrary.getInstance().loadAlbumMusicItems(albumFragment.getSelectedAlbum());
        } else if (pageToShow == HomePagerAdapter.POSITION_ALL_LIST) {
            new WidthAnimation(flNotification, 0);
            new WidthAnimation(flAlbum, 0);
            new WidthAnimation(flAllList, AndroidUtils.getScreenSize(this)[0]);

            tvNotification.setAlpha(0.0f);
            tvAlbum.setAlpha(0.0f);

            viNotification.animate().alpha(0.0f).setDuration(200).start();
            viAlbum.animate().alpha(0.0f).setDuration(200).start();
            viAllList.animate().alpha(1.0f).setDuration(200).start();

            tvNotification.setFontAppearance(R.style.TextNormal_Green, FontType.LIGHT);
            tvAlbum.setFontAppearance(R.style.TextNormal_Green, FontType.LIGHT);
            tvAllList.setFontAppearance(R.style.TextNormal, FontType.LIGHT);

            // Refreshes the library's provider each time the all-songs page is shown.
            MusicLibrary.getInstance().refreshProvider();
        }
    }

    private void rateApp() {
        String packageName = getPackageName();
        // Tries the store app's market URI first. If no activity handles it,
        // ActivityNotFoundException falls back to the web store page.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void sendFeedback() {
        // Builds a plain-text mail with a fixed recipient, subject and body, and lets the user
        // pick the app through a chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack for MusicMood");
        intent.putExtra(Intent.EXTRA_TEXT, "...");
        startActivity(Intent.createChooser(intent, "Send mail..."));
    }

    public void openMusicFolder() {
        try {
            // Points at the public Music directory on external storage and asks an app to pick
            // content there. Any exception while building or starting the intent shows a generic
            // error toast instead.
            File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC);
            Intent folderIntent = new Intent(Intent.ACTION_GET_CONTENT);
            folderIntent.setDataAndType(Uri.fromFile(folder), "*/*");
            startActivity(folderIntent);

        } catch (Exception ex) {
            ToastHelper.showToast(this, getString(R.string.error));
        }
    }

}
