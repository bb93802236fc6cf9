/*
 * Robolectric tests of the album tab, the album picker dialog and ColorPickerPreference. The class
 * reuses LibraryTest's static helpers and installs its Relay shadow, so play commands reach the
 * bound MusicService. The album helper seeds red albums into the MusicLibrary singleton before
 * launch. The more helper drives the More spinner. Each test builds its state from scratch,
 * because AppTest clears the singletons after every test.
 */
package io.sem.musicmood;

import static io.sem.musicmood.LibraryTest.click;
import static io.sem.musicmood.LibraryTest.find;
import static io.sem.musicmood.LibraryTest.song;
import static io.sem.musicmood.LibraryTest.texts;
import static io.sem.musicmood.LibraryTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import io.sem.musicmood.dialog.AlbumSelectionDialog;
import io.sem.musicmood.model.Album;
import io.sem.musicmood.model.MusicItem;
import io.sem.musicmood.ui.main.MainActivity;
import io.sem.musicmood.util.MusicLibrary;
import io.sem.musicmood.view.colorpicker.ColorPickerPreference;
import io.sem.musicmood.view.colorpicker.ColorPickerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Albums, the album picker's rules and the colour preference. */
@Config(shadows = LibraryTest.Relay.class)
public class AlbumTest extends AppTest {

    /**
     * Builds a red album with the given icon, adds the items in argument order, and registers it
     * with the library singleton. Called with no items, it yields an empty album.
     */
    static void album(String icon, MusicItem... items) {
        Album album = new Album();
        album.setIcon(icon);
        album.setColor(Color.RED);
        for (MusicItem item : items) {
            album.addToMusic(item);
        }
        MusicLibrary.getInstance().addAlbum(album);
    }

    /**
     * Changing the spinner's selection is what opens the menu action. The waitFor with an
     * always-true condition does exactly one main-looper idle, so the resulting dialog exists on
     * return.
     */
    static void more(MainActivity activity, int item) throws Exception {
        ((Spinner) activity.findViewById(R.id.acMain_spMore)).setSelection(item);
        waitFor(() -> true);
    }

    /** Select, play, share and remove from an album; create one (both validation toasts) and add a song to it; delete all down to the empty state. */
    @Test
    public void albums() throws Exception {
        // song writes the files and adds the items, and refresh then settles the library list that
        // songs reads.
        song("a1", "Alpha");
        song("b2", "Beta");
        MusicLibrary.getInstance().refresh();
        List<MusicItem> songs = MusicLibrary.getInstance().getMusicItems();
        // The first album holds Alpha and Beta, the second only Beta, so the opened tab shows the
        // first album's two songs.
        album("im_flute", songs.get(0), songs.get(1));
        album("im_harp", songs.get(1));
        MainActivity activity = LibraryTest.launch(R.id.acMain_flAlbum);
        View list = activity.findViewById(R.id.frAlbum_lvList);
        View strip = activity.findViewById(R.id.frAlbum_llAlbums);
        TextView error = (TextView) activity.findViewById(R.id.frAlbum_tvError);
        assertEquals(Arrays.asList("Alpha", "Beta"), texts(list, R.id.musicItem_tvName));

        // Row 1 is Beta, so its file must be the media player's data source.
        click(list, R.id.musicItem_root, 1);
        assertEquals(DataSource.toDataSource(songs.get(1).getPath()), LibraryTest.playing());
        click(list, R.id.musicItem_btnShare, 0);
        LibraryTest.assertShared(activity, songs.get(0));
        // Deleting inside an album removes the song only from that album. The library still
        // contains a1, as the next asserts check.
        click(list, R.id.musicItem_btnDelete, 0);
        assertEquals(Arrays.asList("Beta"), texts(list, R.id.musicItem_tvName));
        // The test relies on this list reflecting later album changes, since its size is checked
        // again after creating and deleting albums.
        List<Album> albums = MusicLibrary.getInstance().loadAlbums();
        assertFalse(albums.get(0).contains(songs.get(0)));
        assertTrue(MusicLibrary.getInstance().containsMusicId("a1"));
        // Tapping the second album's image in the strip switches the list to that album, which
        // holds only Beta.
        click(strip, R.id.frAlbum_fabImage, 1);
        assertEquals(Arrays.asList("Beta"), texts(list, R.id.musicItem_tvName));

        // Item 0 opens the create dialog. OK is refused first for the missing colour and then for
        // the missing icon, each with its own toast.
        more(activity, 0);
        Dialog create = ShadowDialog.getLatestDialog();
        click(create.getWindow().getDecorView(), R.id.dgBase_btnPositive, 0);
        assertEquals(activity.getString(R.string.dialogIconSelection_pleaseSelectColor), toast());
        ColorPickerView picker = (ColorPickerView) create.findViewById(R.id.dialogIconSelection_cpPickerView);
        // A down/up pair at 90 % of the width and half the height picks a colour. The asserts
        // below only require that the pick is not white.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, picker.getWidth() * 0.9f, picker.getHeight() / 2f, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, picker.getWidth() * 0.9f, picker.getHeight() / 2f, 0));
        click(create.getWindow().getDecorView(), R.id.dgBase_btnPositive, 0);
        assertEquals(activity.getString(R.string.dialogIconSelection_pleaseSelectIcon), toast());
        // The third icon button maps to the im_banjo icon, as the assert on the new album shows.
        click(create.getWindow().getDecorView(), R.id.dialogIconSelection_im3, 0);
        click(create.getWindow().getDecorView(), R.id.dgBase_btnPositive, 0);
        assertFalse(create.isShowing());
        assertEquals(3, albums.size());
        assertEquals("im_banjo", albums.get(2).getIcon());
        assertEquals(picker.getSelectedColor(), albums.get(2).getColor());
        assertNotEquals(Color.WHITE, albums.get(2).getColor());
        // The new third album is empty, so the error text shows and the song list is hidden.
        click(strip, R.id.frAlbum_fabImage, 2);
        assertEquals(activity.getString(R.string.frAlbum_tvErrorNoMusicInAlbum), error.getText().toString());
        assertFalse(list.isShown());
        // In add mode the picker skips albums already holding Alpha. Alpha was removed from album
        // 0 and was never in album 1, so all three albums are listed and index 2 is the new album.
        new AlbumSelectionDialog(activity, songs.get(0)).show();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.frAlbum_fabImage, 2);
        assertEquals(Arrays.asList("Alpha"), texts(list, R.id.musicItem_tvName));

        // Each pass opens the delete dialog and deletes the first album listed. Trace: with left =
        // 3, three buttons show, and after the click 2 albums and 2 strip children remain. The
        // list then shows the new first album's songs, or nothing once the last album is gone.
        for (int left = 3; left > 0; left--) {
            more(activity, 1);
            Dialog delete = ShadowDialog.getLatestDialog();
            assertEquals(left, find(delete.getWindow().getDecorView(), R.id.frAlbum_fabImage).size());
            click(delete.getWindow().getDecorView(), R.id.frAlbum_fabImage, 0);
            assertEquals(left - 1, albums.size());
            assertEquals(left - 1, ((ViewGroup) strip).getChildCount());
            assertEquals(left > 1 ? albums.get(0).getMusicItems().size() : 0, find(list, R.id.musicItem_root).size());
        }
        // With no albums left, the no-album message replaces the strip.
        assertEquals(activity.getString(R.string.frAlbum_tvErrorNoAlbum), error.getText().toString());
        assertTrue(error.isShown() && !strip.isShown());
    }

    /** In add mode the picker lists only albums without the song; none left gives the "all albums" toast. */
    @Test
    public void albumPickerSkipsAlbumsHoldingTheSong() throws Exception {
        // One album holds the song and one is empty, so the first picker lists one album.
        MusicItem item = song("a1", "Alpha");
        album("im_flute", item);
        album("im_harp");
        AlbumSelectionDialog dialog = new AlbumSelectionDialog(app(), item);
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.dgAlbum_llAlbums)).getChildCount());
        // Once the song is in every album, simply constructing the dialog leaves its list empty
        // and raises exactly one toast. show() is never called here.
        MusicLibrary.getInstance().loadAlbums().get(1).addToMusic(item);
        int toasts = ShadowToast.shownToastCount();
        dialog = new AlbumSelectionDialog(app(), item);
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.dgAlbum_llAlbums)).getChildCount());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(app().getString(R.string.frAlbum_addedAllAlbum), toast());
    }

    /** A click shows the picker with only the configured slider; OK stores and persists the picked colour. */
    @Test
    public void colourPreference() throws Exception {
        // The attributes enable only the alpha slider and start from a colour whose alpha is 0x80.
        Activity activity = Robolectric.setupActivity(Activity.class);
        ColorPickerPreference preference = new ColorPickerPreference(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.alphaSlider, "true")
                .addAttribute(R.attr.lightnessSlider, "false")
                .addAttribute(R.attr.initialColor, "#80336699")
                .addAttribute(R.attr.wheelType, "CIRCLE")
                .addAttribute(R.attr.pickerButtonOk, "Done")
                .build());
        // A key and a preference screen give the preference its SharedPreferences to persist into.
        preference.setKey("albumColour");
        PreferenceManager manager = new PreferenceManager(activity, 0);
        manager.createPreferenceScreen(activity).addPreference(preference);

        preference.performClick(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // find matches views whose id equals View.NO_ID and that are shown, so the slider is
        // counted among the visible views that carry no id.
        List<View> all = find(dialog.getWindow().getDecorView(), View.NO_ID);
        SeekBar slider = null;
        int sliders = 0;
        for (View v : all) {
            if (v instanceof SeekBar) {
                slider = (SeekBar) v;
                sliders++;
            }
        }
        assertEquals(1, sliders);
        // Trace of the initial progress: alpha 0x80 is 128, and 128 * 100 / 255 in integer
        // division gives 50.
        assertEquals(0x80 * 100 / 255, slider.getProgress());
        // Progress 25 is expected to come back as stored alpha 64, which is 25 % of 255 (63.75)
        // rounded.
        slider.setProgress(25);
        assertEquals("Done", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One idle lets the dialog's click handling finish before the stored value is read.
        waitFor(() -> true);
        int stored = manager.getSharedPreferences().getInt("albumColour", 0);
        assertEquals(64, Color.alpha(stored));
        // OR-ing in 0xFF000000 forces the alpha to full, so only the RGB part is compared with the
        // initial 0x336699.
        assertEquals(Color.rgb(0x33, 0x66, 0x99), stored | 0xFF000000);
        // Rendering the preference row lets the test check that the swatch shows the exact stored
        // colour, alpha included.
        View row = preference.getView(null, new LinearLayout(activity));
        Drawable swatch = ((ImageView) row.findViewById(R.id.color_indicator)).getDrawable();
        assertEquals(stored, ((GradientDrawable) swatch).getColor().getDefaultColor());
    }
}
