/*
 * Robolectric tests of MainActivity at launch and under user input. Unlike the library tests it
 * does not install the Relay shadow. Its own launch builds the activity from an intent, advances
 * the main looper by one simulated second and clears the started-activity queue, so later checks
 * see only what the test triggers. popup builds push intents that carry the New song content plus
 * one key, and notificationDialog and clickPositive drive the resulting dialog. pickMore turns on
 * real spinner selection just for the menu click and insists on exactly one started activity.
 */
package io.sem.musicmood;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import io.sem.musicmood.base.App;
import io.sem.musicmood.base.EventBus;
import io.sem.musicmood.dialog.NewsDialog;
import io.sem.musicmood.dialog.NotificationDialog;
import io.sem.musicmood.model.MusicItem;
import io.sem.musicmood.network.ServiceProvider;
import io.sem.musicmood.ui.main.AlbumFragment;
import io.sem.musicmood.ui.main.AllSongFragment;
import io.sem.musicmood.ui.main.MainActivity;
import io.sem.musicmood.ui.main.SuggestionFragment;
import io.sem.musicmood.util.AndroidUtils;
import io.sem.musicmood.util.MusicLibrary;
import io.sem.musicmood.util.Preferences;
import io.sem.musicmood.view.loading.LoadingDialog;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen: launch, storage permission answer, push popup, tabs, More menu, clipboard, loading dialog. */
public class MainScreenTest extends AppTest {
    /**
     * The only permission the activity is expected to request.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void launchShowsTabsTooltipNewsAndAsksForStorage() throws Exception {
        // The App's startup must have created these singletons before any activity runs.
        assertSame(app(), App.getInstance());
        assertNotNull(EventBus.bus);
        assertNotNull(ServiceProvider.getProvider());
        assertSame(MusicLibrary.getInstance(), app().getMusicLibrary());
        MainActivity a = launch(new Intent());
        ViewPager pager = (ViewPager) a.findViewById(R.id.acMain_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        List<Fragment> pages = a.getSupportFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof SuggestionFragment);
        assertTrue(pages.get(1) instanceof AlbumFragment);
        assertTrue(pages.get(2) instanceof AllSongFragment);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The tooltip is posted with a delay, so the looper is advanced 300 ms before the popup is
        // looked up.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        PopupWindow tip = shadowOf(app()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertTrue(hasText(tip.getContentView(), a.getString(R.string.acMain_pleaseAddAlbum)));
        // 10001 is the request code that the permission answer test passes back.
        assertEquals(10001, shadowOf(a).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void serviceProviderInitRefusesSecondCall() {
        Object api = ServiceProvider.getProvider();
        try {
            ServiceProvider.init();
            fail();
        } catch (IllegalStateException expected) {
            assertSame(api, ServiceProvider.getProvider());
        }
    }

    @Test
    public void storageAnswerConnectsPlayerAndRefreshesSongsOrFinishes() throws Exception {
        // Binding first lets the player connect once storage is granted. The saved MUSIC_LIST file
        // gives the reloaded library exactly one song.
        bindMusicService();
        MainActivity a = launch(new Intent());
        MusicLibrary before = app().getMusicLibrary();
        AndroidUtils.saveTextFile(new Gson().toJson(Collections.singletonList(song())), Preferences.Keys.MUSIC_LIST.name());
        View list = a.findViewById(R.id.frAllSong_lvList);
        assertEquals(View.GONE, list.getVisibility());
        shadowOf(app()).grantPermissions(STORAGE);
        // A grant must replace the MusicLibrary instance and show the previously hidden list.
        a.onRequestPermissionsResult(10001, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> a.getSupportMediaController() != null);
        assertNotSame(before, app().getMusicLibrary());
        assertEquals(1, app().getMusicLibrary().getMusicItems().size());
        assertEquals(View.VISIBLE, list.getVisibility());

        // A denial shows the permission toast and finishes the activity.
        MainActivity denied = launch(new Intent());
        denied.onRequestPermissionsResult(10001, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(denied.getString(R.string.acSearch_pleasePermission), toastText());
        assertTrue(denied.isFinishing());
    }

    @Test
    public void popupFromPushOpensLinkDownloadsSearchOrShowsInfo() throws Exception {
        // An info popup only shows its text. Its positive button closes the dialog without
        // starting an activity or a download.
        MainActivity a = launch(popup("info", "Back online tonight"));
        NotificationDialog d = notificationDialog();
        assertTrue(hasText(d.getWindow().getDecorView(), "Back online tonight"));
        clickPositive();
        assertFalse(d.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, shadowOf(a.downloadManager).getRequestCount());

        MainActivity b = launch(popup("link", "http://127.0.0.1/news"));
        clickPositive();
        Intent opened = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/news", opened.getDataString());

        // A search for a known id ends in a download titled after the song. An unknown id shows
        // the loading dialog, then the error toast.
        MainActivity c = launch(popup("search", "31iEl2hpChY"));
        clickPositive();
        assertDownloadRequested(c, "Ada Kaya-Gece Treni");

        MainActivity missing = launch(popup("search", "noSuchVideo"));
        clickPositive();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(missing.getString(R.string.error), toastText());
    }

    @Test
    public void popupPrefersLinkOverSearchOverInfo() throws Exception {
        // Link beats search and info: the dialog shows only the popup content, and the button
        // opens the link without any toast.
        MainActivity a = launch(popup("link", "http://127.0.0.1/news").putExtra("search", "31iEl2hpChY").putExtra("info", "x"));
        assertTrue(hasText(notificationDialog().getWindow().getDecorView(), "New song"));
        clickPositive();
        assertEquals("http://127.0.0.1/news", shadowOf(a).getNextStartedActivity().getDataString());
        assertNull(ShadowToast.getLatestToast());

        // Search beats info: the info text is hidden and the button reads Download.
        launch(popup("search", "31iEl2hpChY").putExtra("info", "x"));
        View popup = notificationDialog().getWindow().getDecorView();
        assertTrue(hasText(popup, "New song"));
        assertFalse(hasText(popup, "x"));
        assertEquals(app().getString(R.string.download),
                ((TextView) popup.findViewById(R.id.dgNotification_btnPositive)).getText().toString());
    }

    /** A row opened on All songs closes when the pager comes back to that page (PageChangedEvent). */
    @Test
    public void tabsAndSwipesChangePageAndCloseOpenRow() throws Exception {
        app().getMusicLibrary().addMusicItem(song());
        MainActivity a = launch(new Intent());
        ViewPager pager = (ViewPager) a.findViewById(R.id.acMain_viewpager);
        TextView suggestions = (TextView) a.findViewById(R.id.acMain_tvNotification);
        TextView albums = (TextView) a.findViewById(R.id.acMain_tvAlbum);
        TextView all = (TextView) a.findViewById(R.id.acMain_tvAllList);
        int white = a.getResources().getColor(R.color.white);
        int green = a.getResources().getColor(R.color.green);
        pager.beginFakeDrag();
        // A leftward drag of 70 % of the width moves to page 1. The old tab fades to alpha 0 and
        // turns green while the new tab turns white.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0f, suggestions.getAlpha(), 0);
        assertEquals(white, albums.getCurrentTextColor());
        assertEquals(green, suggestions.getCurrentTextColor());

        a.findViewById(R.id.acMain_flAllList).performClick();
        settle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(0f, albums.getAlpha(), 0);
        assertEquals(white, all.getCurrentTextColor());
        assertEquals(green, albums.getCurrentTextColor());
        View row = a.findViewById(R.id.musicItem_root);
        // The more button slides the row left, and it stays open while the Albums page is shown.
        a.findViewById(R.id.musicItem_imMore).performClick();
        settle();
        assertTrue(row.getTranslationX() < 0);

        a.findViewById(R.id.acMain_flAlbum).performClick();
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(row.getTranslationX() < 0);
        // Coming back to All songs closes the row; the delta of 1 allows for animation rounding.
        a.findViewById(R.id.acMain_flAllList).performClick();
        settle();
        assertEquals(0f, row.getTranslationX(), 1);
    }

    /** Each pick in the dropdown (the spinner's real selection path, as on a device) starts exactly one activity. */
    @Test
    public void moreMenuRatesMailsAndOpensMusicFolder() throws Exception {
        MainActivity a = launch(new Intent());
        Intent rate = pickMore(a, 2);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), rate.getDataString());
        Intent mail = pickMore(a, 3);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The feedback intent is a chooser that wraps an ACTION_SEND carrying one recipient
        // address.
        assertArrayEquals(new String[]{"feedback@mail.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Intent folder = pickMore(a, 4);
        assertEquals(Intent.ACTION_GET_CONTENT, folder.getAction());
        assertEquals(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC).getPath(),
                folder.getData().getPath());
    }

    /** With no market app installed the rate item opens the store's web page in a browser. */
    @Test
    public void rateFallsBackToWebStoreWithoutMarketApp() throws Exception {
        MainActivity a = launch(new Intent());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities on, only resolvable intents start. The browser handles just https,
        // so the market intent fails and the web store link is used instead.
        shadowOf(app()).checkActivities(true);
        Intent rate = pickMore(a, 2);
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), rate.getDataString());
    }

    @Test
    public void copiedVideoLinkStartsItsDownloadOtherTextDoesNothing() throws Exception {
        // Built without launch so the clipboard listener is tested from the first resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        settle();
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        // Plain text that is not a video link starts no download and shows no toast.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "meet at 8"));
        settle();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, shadowOf(a.downloadManager).getRequestCount());
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://www.youtube.com/watch?v=PtYgjmUhBel"));
        assertDownloadRequested(a, "Ada Kaya-Sahil Yolu");

        int toasts = ShadowToast.shownToastCount();
        // After destroy, copying a link no longer reaches the activity, as the unchanged toast
        // count shows.
        controller.pause().stop().destroy();
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://www.youtube.com/watch?v=31iEl2hpChY"));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void tapOnLoadingDialogShowsInterstitial() throws Exception {
        MainActivity a = launch(popup("search", "PtYgjmUhBel"));
        clickPositive();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertTrue(loading.isShowing());
        // No interstitial is logged before the tap. One tap on the dialog's content logs exactly
        // one, and the download still goes ahead.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        ((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("interstitial shown"));
        assertDownloadRequested(a, "Ada Kaya-Sahil Yolu");
    }

    /**
     * Clearing the queue drops anything started during setup, such as views opened by the intent's
     * own extras.
     */
    private static MainActivity launch(Intent intent) throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    private static Intent popup(String key, String value) {
        return new Intent(app(), MainActivity.class).putExtra("popupContent", "New song").putExtra(key, value);
    }

    /**
     * Advances the main looper by one simulated second, running posts that fall due in that
     * window.
     */
    private static void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Returns the last NotificationDialog in shown order, or null when none was shown.
     */
    private static NotificationDialog notificationDialog() {
        NotificationDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof NotificationDialog) {
                found = (NotificationDialog) d;
            }
        }
        return found;
    }

    /**
     * Only one idle, with no wait for server replies, so callers that need them wait themselves.
     */
    private static void clickPositive() {
        notificationDialog().findViewById(R.id.dgNotification_btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent pickMore(MainActivity a, int item) {
        a.findViewById(R.id.acMain_imMore).performClick();
        settle();
        ListPopupWindow menu = shadowOf(app()).getLatestListPopupWindow();
        // The property is set only around the click and cleared in finally, so it does not leak
        // into other tests.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            menu.performItemClick(item);
            settle();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        Intent started = shadowOf(a).getNextStartedActivity();
        // A second started activity fails the pick, so each item must start exactly one.
        assertNull(shadowOf(a).getNextStartedActivity());
        return started;
    }

    private static void assertDownloadRequested(MainActivity a, String title) throws Exception {
        // Waits up to 10 s for the count to be exactly 1. A second request makes the wait fail
        // rather than pass.
        waitFor(() -> shadowOf(a.downloadManager).getRequestCount() == 1);
        Cursor c = a.downloadManager.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        assertEquals(title, c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE)));
        assertEquals("127.0.0.1", Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI))).getHost());
    }

    private static MusicItem song() throws Exception {
        File file = new File(app().getFilesDir(), "song.mp3");
        // createNewFile must create the file, so this helper can run only once per test.
        assertTrue(file.createNewFile());
        MusicItem item = new MusicItem();
        item.setMusicId("PtYgjmUhBel");
        item.setTitle("Ada Kaya-Sahil Yolu");
        item.setPath(file.getPath());
        // Marks the file as already renamed, so the test item's path is used as given.
        item.setFileNameChanged(true);
        return item;
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cvToast_tvText)).getText().toString();
    }

    /**
     * Depth-first, exact text match that includes hidden views, unlike find.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
