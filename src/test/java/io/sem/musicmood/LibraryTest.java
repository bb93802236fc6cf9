/*
 * Tests of the All songs tab, library refresh and the favourite's name prompt. The class also owns
 * static helpers that AlbumTest reuses. The Relay shadow replaces
 * MediaController.TransportControls so that playFromMediaId reaches the bound MusicService's own
 * media session through reflection. music and song put playable files into the library. launch
 * grants storage, binds the service, starts MainActivity, waits for its media controller and opens
 * a tab. find, texts and click walk the visible view tree.
 */
package io.sem.musicmood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import io.sem.musicmood.dialog.UserProfileDialogFragment;
import io.sem.musicmood.model.Album;
import io.sem.musicmood.model.MusicItem;
import io.sem.musicmood.ui.main.MainActivity;
import io.sem.musicmood.util.MusicLibrary;
import io.sem.musicmood.util.Preferences;
import io.sem.musicmood.util.player.MusicService;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** All songs, library upkeep and the favourite's user-name gate. */
@Config(shadows = LibraryTest.Relay.class)
public class LibraryTest extends AppTest {

    /** Does the system's part: hands the controller's commands to the live MusicService session. */
    @Implements(MediaController.TransportControls.class)
    public static class Relay {
        /**
         * Set by launch. It must be set before any play command, or dispatch fails when it reads
         * fields of null.
         */
        static MusicService service;

        @Implementation
        protected void playFromMediaId(String id, Bundle extras) throws Exception {
            dispatch("dispatchPlayFromMediaId", id, extras);
        }

        /**
         * Reaches the framework MediaSession through the service's session field, then its mImpl
         * field, then getMediaSession. It then invokes every declared method whose name matches,
         * with a RemoteUserInfo for the app's package (pid 0, uid 0) prepended to the arguments.
         * If no method has the name, nothing is called and no error is raised.
         */
        private static void dispatch(String name, Object... args) throws Exception {
            Object session = get(get(service, "session"), "mImpl");
            Object framework = session.getClass().getMethod("getMediaSession").invoke(session);
            for (Method m : framework.getClass().getDeclaredMethods()) {
                if (m.getName().equals(name)) {
                    Object[] all = new Object[args.length + 1];
                    all[0] = new MediaSessionManager.RemoteUserInfo("io.sem.musicmood", 0, 0);
                    System.arraycopy(args, 0, all, 1, args.length);
                    m.setAccessible(true);
                    m.invoke(framework, all);
                }
            }
        }
    }

    /**
     * Looks for the field on the runtime class, then on each superclass in turn, and returns the
     * first match. The NoSuchFieldException is rethrown only once the class with no superclass has
     * been searched.
     */
    static Object get(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    /**
     * Writes a 3-byte name.mp3 under the external Music folder, overwriting any earlier file. It
     * registers media info for that path (1000 ms long, no preparation delay) so ShadowMediaPlayer
     * can prepare and play it.
     */
    static File music(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        File file = new File(dir, name + ".mp3");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return file;
    }

    static MusicItem item(String id, String title, String path) {
        MusicItem item = new MusicItem();
        item.setMusicId(id);
        item.setTitle(title);
        item.setPath(path);
        return item;
    }

    /**
     * Adds the item to the library without refreshing it. Tests call refresh themselves when the
     * library list must be settled.
     */
    static MusicItem song(String id, String title) throws Exception {
        MusicItem item = item(id, title, music(title).getPath());
        MusicLibrary.getInstance().addMusicItem(item);
        return item;
    }

    /**
     * The permission is granted and Relay.service set before the activity starts, so it neither
     * asks for storage nor sends commands to a missing service. The tab is clicked only after the
     * media controller exists.
     */
    static MainActivity launch(int tab) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Relay.service = bindMusicService();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> activity.getSupportMediaController() != null);
        activity.findViewById(tab).performClick();
        waitFor(() -> true);
        return activity;
    }

    /**
     * Pre-order, depth-first search, so matches come back in tree order, which the index passed to
     * click relies on. isShown also requires every ancestor to be visible, so views inside hidden
     * containers are skipped.
     */
    static List<View> find(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id && root.isShown()) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /**
     * Every matched view must be a TextView, or the cast throws.
     */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : find(root, id)) {
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /**
     * Throws IndexOutOfBoundsException when fewer views match than index + 1, then does one looper
     * idle.
     */
    static void click(View root, int id, int index) throws Exception {
        find(root, id).get(index).performClick();
        waitFor(() -> true);
    }

    /**
     * Reads the text from the app's custom toast layout. It throws if no toast has been shown yet.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cvToast_tvText)).getText().toString();
    }

    /**
     * Reads MusicService's player field by reflection. It returns null while nothing is playing,
     * so the asserts tell a paused player apart from a wrong song.
     */
    static DataSource playing() throws Exception {
        MediaPlayer player = (MediaPlayer) get(Relay.service, "player");
        return player.isPlaying() ? shadowOf(player).getDataSource() : null;
    }

    /**
     * Takes the next started activity off the queue, so each share can be checked only once. Its
     * wrapped intent's text must be share_text filled with the title and a watch link built from
     * the music id.
     */
    static void assertShared(MainActivity activity, MusicItem item) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_text, item.getTitle(), "https://www.youtube.com/watch?v=" + item.getMusicId()),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Sorted rows under letter headers; tap plays, share, add to album, delete with its album entries. */
    @Test
    public void allSongs() throws Exception {
        // Trace of the sort: titles compare ignoring case, so banjo (ba) sorts before Blue (bl).
        // Both get the single header B, which gives three headers for four rows.
        MusicItem banjo = song("b2", "banjo Blues");
        song("z1", "Zebra");
        MusicItem apple = song("c3", "apple Pie");
        song("d4", "Blue Sky");
        MusicLibrary.getInstance().refresh();
        Album album = new Album();
        album.setIcon("im_flute");
        album.addToMusic(banjo);
        MusicLibrary.getInstance().addAlbum(album);
        // An empty second album, so the picker below lists two albums.
        Album other = new Album();
        other.setIcon("im_harp");
        MusicLibrary.getInstance().addAlbum(other);
        MainActivity activity = launch(R.id.acMain_flAllList);
        View list = activity.findViewById(R.id.frAllSong_lvList);
        assertEquals(Arrays.asList("apple Pie", "banjo Blues", "Blue Sky", "Zebra"), texts(list, R.id.musicItem_tvName));
        assertEquals(Arrays.asList("A", "B", "Z"), texts(list, R.id.musicItem_tvHeaderName));

        click(list, R.id.musicItem_root, 0);
        assertEquals(DataSource.toDataSource(apple.getPath()), playing());

        click(list, R.id.musicItem_btnShare, 0);
        assertShared(activity, apple);

        // Apple is in neither album, so both are listed and index 1 adds it to the empty one.
        // Picking also closes the picker.
        click(list, R.id.musicItem_btnAddToAlbum, 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.getWindow().getDecorView(), R.id.frAlbum_fabImage, 1);
        assertTrue(MusicLibrary.getInstance().loadAlbums().get(1).contains(apple));
        assertFalse(picker.isShowing());

        // Row 1 is banjo. Confirming deletes its file, its library entry and its entry in the
        // first album.
        click(list, R.id.musicItem_btnDelete, 1);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dgBase_btnPositive, 0);
        assertFalse(new File(banjo.getPath()).exists());
        assertFalse(MusicLibrary.getInstance().getMusicItems().contains(banjo));
        assertFalse(MusicLibrary.getInstance().loadAlbums().get(0).contains(banjo));
        assertEquals(Arrays.asList("apple Pie", "Blue Sky", "Zebra"), texts(list, R.id.musicItem_tvName));
        // Appending straight to the library list skips sorting, and Echo after Zebra shows that
        // the adapter keeps list order on notifyDataSetChanged.
        MusicLibrary.getInstance().getMusicItems().add(item("e5", "Echo", music("Echo").getPath()));
        ((BaseAdapter) ((StickyListHeadersListView) list).getAdapter()).notifyDataSetChanged();
        waitFor(() -> true);
        assertEquals(Arrays.asList("apple Pie", "Blue Sky", "Zebra", "Echo"), texts(list, R.id.musicItem_tvName));
    }

    /** The first tap asks for a name (an empty one is refused) and posts nothing; then it posts; a failed post shows the error. */
    @Test
    public void favouriteAsksNameOnceThenPosts() throws Exception {
        // After refresh, the test expects list row 1 to be library item 1.
        song("PtYgjmUhBel", "Sahil Yolu");
        song("31iEl2hpChY", "Gece Treni");
        MusicLibrary.getInstance().refresh();
        MusicItem first = MusicLibrary.getInstance().getMusicItem(1);
        MainActivity activity = launch(R.id.acMain_flAllList);
        View list = activity.findViewById(R.id.frAllSong_lvList);

        click(list, R.id.musicItem_imFav, 1);
        UserProfileDialogFragment dialog = (UserProfileDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserProfileDialogFragment).findFirst().get();
        assertFalse(first.isFavorited());
        EditText name = (EditText) dialog.getDialog().findViewById(R.id.frUserProfile_etAddName);
        // DONE with an empty name leaves the dialog open and saves nothing.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(dialog.getDialog().isShowing());
        // A name unique to this run keeps the shared server's favourites for other runs or tests
        // out of the check.
        String user = "u" + System.nanoTime();
        name.setText(user);
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
        assertEquals(user, Preferences.getString(Preferences.Keys.INSTAGRAM_USER_NAME, ""));
        // A fresh dialog is pre-filled with the saved name.
        UserProfileDialogFragment again = new UserProfileDialogFragment();
        again.show(activity.getSupportFragmentManager(), null);
        waitFor(() -> true);
        assertEquals(user, ((EditText) again.getDialog().findViewById(R.id.frUserProfile_etAddName)).getText().toString());
        again.dismiss();

        // Toast counts bracket the successful post to prove it shows no toast.
        int toasts = ShadowToast.shownToastCount();
        click(list, R.id.musicItem_imFav, 1);
        assertTrue(first.isFavorited());
        waitFor(() -> post(user, "x").contains(first.getMusicId()));
        waitFor(() -> true);
        assertEquals(toasts, ShadowToast.shownToastCount());

        // With the server unreachable the item still becomes favourited locally, the error toast
        // shows, and no name prompt opens because the name is already saved.
        withServerDown(() -> {
            click(list, R.id.musicItem_imFav, 0);
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
        });
        assertTrue(MusicLibrary.getInstance().getMusicItem(0).isFavorited());
        assertEquals(activity.getString(R.string.error), toast());
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UserProfileDialogFragment));
    }

    /**
     * setDoOutput makes HttpURLConnection send a POST with the JSON body. The \A delimiter makes
     * next() return the whole reply, and an empty reply would throw NoSuchElementException.
     */
    private static String post(String user, String musicId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/setFavorite/" + user).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"musicId\":\"" + musicId + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** refresh drops items whose file is gone, renames id-named files to titles, adopts downloads the media store lists. */
    @Test
    public void refreshKeepsLibraryInStep() throws Exception {
        // Gone's file is removed from disk, so refresh must drop its entry.
        MusicItem gone = song("g1", "Gone");
        new File(gone.getPath()).delete();
        // A file named after its id, id7.mp3, whose item has a proper title, so refresh is
        // expected to rename it.
        File idNamed = music("id7");
        MusicLibrary.getInstance().addMusicItem(item("id7", "Paper Boats", idNamed.getPath()));
        File downloaded = music("dl9");
        // Pending download 42 has no path yet and must be matched to a file listed by the media
        // store.
        MusicLibrary.getInstance().addDownload(42L, item("dl9", "Northern Lights", null));
        ShadowContentResolver.registerProviderInternal(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.getAuthority(), new ContentProvider() {
            public boolean onCreate() { return true; }
            // Rows assume the projection's first two columns are the file name and the path.
            // other.mp3 matches no pending download and must not be added.
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(p);
                c.addRow(new Object[] {"other.mp3", "/elsewhere/other.mp3"});
                c.addRow(new Object[] {"dl9.mp3", downloaded.getPath()});
                return c;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });

        MusicLibrary library = MusicLibrary.getInstance();
        // Turns on the media store query that refresh otherwise skips.
        library.queryMediaStore = true;
        library.refresh();

        List<MusicItem> items = library.getMusicItems();
        assertEquals(2, items.size());
        assertFalse(library.containsMusicId("g1"));
        // indexOf with an item that carries only an id relies on MusicItem equality going by music
        // id.
        MusicItem renamed = items.get(items.indexOf(item("id7", null, null)));
        // The file is moved within its folder to the title plus .mp3, and the old id-named file is
        // gone.
        assertEquals(new File(idNamed.getParent(), "Paper Boats.mp3").getPath(), renamed.getPath());
        assertTrue(renamed.isFileNameChanged() && new File(renamed.getPath()).exists() && !idNamed.exists());
        assertEquals(downloaded.getPath(), items.get(items.indexOf(item("dl9", null, null))).getPath());
        assertNull(library.getDownload(42L));
        // A new instance loads the persisted state, so the two items and the cleared download must
        // have been saved by refresh.
        MusicLibrary.createInstance();
        assertEquals(2, MusicLibrary.getInstance().getMusicItems().size());
        assertNull(MusicLibrary.getInstance().getDownload(42L));
    }
}
