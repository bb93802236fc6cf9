/*
 * Launches the main screen against the test server and prints each visible non-empty text,
 * asserting nothing. The storage permission is granted and the music service bound before
 * setupActivity creates the activity, so both are in place when it starts.
 */
package io.sem.musicmood;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.sem.musicmood.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (mvn -B test -Dtest=Start): the stand-in server runs, Robolectric creates App and
 * launches MainActivity with MusicService bound, and the texts on the screen are printed.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.url());
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        bindMusicService();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> true);
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Hidden or empty TextViews print nothing; a TextView is never a ViewGroup, so only groups
        // are descended, depth first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("screen: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
