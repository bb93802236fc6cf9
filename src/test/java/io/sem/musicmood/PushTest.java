/*
 * Tests push handling by building PushService through Robolectric and feeding it a RemoteMessage
 * whose data map comes from alternating key and value arguments. Each test then reads back three
 * effects. The first is the suggestion list saved as JSON in Preferences. The second is the
 * notifications posted to the shadow NotificationManager, together with the Intent behind the
 * first one. The third is the PushItemEvent posts counted in events, but only while the test
 * object is registered on EventBus.
 */
package io.sem.musicmood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import io.sem.musicmood.base.EventBus;
import io.sem.musicmood.base.PushService;
import io.sem.musicmood.model.PushItemEvent;
import io.sem.musicmood.model.SuggestionItem;
import io.sem.musicmood.ui.main.MainActivity;
import io.sem.musicmood.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** PushService.onMessageReceived and its payload rules. */
public class PushTest extends AppTest {
    /**
     * Counts PushItemEvent posts seen by onPush; it only grows after EventBus.register(this), so
     * pushes sent before registering are never counted.
     */
    private int events;

    @Subscribe
    public void onPush(PushItemEvent event) {
        events++;
    }

    /**
     * Arguments alternate key then value, and an odd count makes keyValues[i + 1] run past the end
     * and throw. A fresh service is set up for every call and onMessageReceived is called
     * directly, so its effects can be checked as soon as push returns.
     */
    static void push(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        Robolectric.setupService(PushService.class).onMessageReceived(new RemoteMessage("127.0.0.1", data));
    }

    /**
     * Parses the stored SUGGESTION JSON back into a list with the newest item first; the tests
     * expect null when no push has stored anything.
     */
    static List<SuggestionItem> stored() {
        return new Gson().fromJson(Preferences.getStringOrEmpty(Preferences.Keys.SUGGESTION),
                new TypeToken<List<SuggestionItem>>() {}.getType());
    }

    /**
     * Every notification posted so far, in posting order; the tests read the first one.
     */
    private static List<Notification> notifications() {
        return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * Unwraps the PendingIntent of the first posted notification to the Intent it would start.
     */
    private static Intent contentIntent() {
        return shadowOf(notifications().get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void pushStoresSuggestionAndNotifies() {
        // Sent before registering and with isShowPush false, so it adds a stored item without
        // raising the event count or posting a notification; that is why both counts below are 1.
        push("search", "Old", "pageContent", "old text", "isShowPush", "false");
        EventBus.register(this);
        push("search", "Artist-Song", "pageContent", "text", "pageTitle", "Title", "publisher", "dj.ana",
                "pageImage", server.url() + "/img/x.png", "pushTitle", "New", "pushContent", "Listen",
                "popupContent", "Popup", "link", server.url() + "/watch?v=1", "info", "Info");
        // The newer push goes in front, giving [Artist-Song, Old].
        List<SuggestionItem> list = stored();
        assertEquals(2, list.size());
        assertEquals("Artist-Song", list.get(0).getSearchedKey());
        assertEquals("Title", list.get(0).getPageTitle());
        assertEquals("dj.ana", list.get(0).getPublisher());
        assertEquals("Old", list.get(1).getSearchedKey());
        assertEquals(1, events);
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals("New", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Listen", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification opens MainActivity, and pushTitle reaches it renamed as popupTitle
        // alongside the other payload fields.
        Intent intent = contentIntent();
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("New", intent.getStringExtra("popupTitle"));
        assertEquals("Popup", intent.getStringExtra("popupContent"));
        assertEquals("Artist-Song", intent.getStringExtra("search"));
        assertEquals(server.url() + "/watch?v=1", intent.getStringExtra("link"));
        assertEquals("Info", intent.getStringExtra("info"));
    }

    /** Missing keys give defaults, a later push its own popup; no pageContent or search: nothing stored; isShowPush=false only hides. */
    @Test
    public void payloadRules() {
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        // Only search is given, so nothing is stored, yet a notification is still posted with the
        // default title and the default popup text.
        push("search", "Key");
        assertNull(stored());
        Notification n = notifications().get(0);
        assertEquals("Music Mood!", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Sizin için yeni bir mesaj var..", contentIntent().getStringExtra("popupContent"));
        assertEquals("Music Mood!", contentIntent().getStringExtra("popupTitle"));
        // pageContent without search also stores nothing, while pushTitle now replaces the default
        // popupTitle.
        push("pageContent", "text", "pushTitle", "T");
        assertNull(stored());
        assertEquals("T", contentIntent().getStringExtra("popupTitle"));

        // Clearing earlier notifications makes the zero count below depend only on the next push.
        nm.cancelAll();
        // With both search and pageContent present the item is stored even though isShowPush false
        // suppresses the notification.
        push("search", "Key", "pageContent", "text", "isShowPush", "false");
        assertEquals(0, notifications().size());
        assertEquals("Key", stored().get(0).getSearchedKey());
        // A payload without a publisher key leaves the stored publisher null.
        assertNull(stored().get(0).getPublisher());
    }

    @Test
    public void cutAt100KeepsNewest() {
        // Seeds exactly 100 items, k0 to k99, so one more push goes past the limit.
        List<SuggestionItem> old = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            SuggestionItem item = new SuggestionItem();
            item.setSearchedKey("k" + i);
            old.add(item);
        }
        Preferences.putString(Preferences.Keys.SUGGESTION, new Gson().toJson(old));
        push("search", "new", "pageContent", "text");
        List<SuggestionItem> list = stored();
        // The 101 items are cut back to 100 by dropping from the old end: new, k0 through k98,
        // with k99 gone.
        assertEquals(100, list.size());
        assertEquals("new", list.get(0).getSearchedKey());
        assertEquals("k0", list.get(1).getSearchedKey());
        assertEquals("k98", list.get(99).getSearchedKey());
    }
}
