/*
 * Turns each Firebase data message into an optional notification and, for suggestion pushes, a
 * stored suggestion. Data keys override the default title and content and are copied as extras
 * onto an intent that opens MainActivity. A message with both search and pageContent becomes a
 * SuggestionItem, which is prepended to the JSON list kept in Preferences before PushItemEvent is
 * posted on the bus. The notification is shown unless isShowPush is false.
 */
package io.sem.musicmood.base;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.google.firebase.messaging.RemoteMessage;

import io.sem.musicmood.R;
import io.sem.musicmood.model.PushItemEvent;
import io.sem.musicmood.model.SuggestionItem;
import io.sem.musicmood.ui.main.MainActivity;
import io.sem.musicmood.util.LogHelper;
import io.sem.musicmood.util.Preferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage message) {
        LogHelper.logVerbose("MyFirebaseMsgService", "From: " + message.getFrom());

        String pushTitle = "Music Mood!";
        String pushContent = "Sizin için yeni bir mesaj var..";
        // Defaults to true, so a push shows a notification unless the data says otherwise.
        boolean isShowPush = true;

        Map<String, String> data = message.getData();

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and closes the activities above it,
        // instead of starting a new one on the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (data != null) {
            if (data.containsKey("isShowPush")) {
                // parseBoolean is true only for "true", in any letter case; any other value hides
                // the notification.
                isShowPush = Boolean.parseBoolean(data.get("isShowPush"));
            }

            if (data.containsKey("pushTitle")) {
                pushTitle = data.get("pushTitle");
            }
            if (data.containsKey("pushContent")) {
                pushContent = data.get("pushContent");
            }

            // The popup falls back to the push's title and content, which may themselves have come
            // from the data.
            if (data.containsKey("popupTitle")) {
                intent.putExtra("popupTitle", data.get("popupTitle"));
            } else {
                intent.putExtra("popupTitle", pushTitle);
            }

            if (data.containsKey("popupContent")) {
                intent.putExtra("popupContent", data.get("popupContent"));
            } else {
                intent.putExtra("popupContent", pushContent);
            }

            // Created only when search is present; pageTitle, pageImage and publisher are read
            // only when pageContent is present too.
            SuggestionItem suggestionItem = null;
            if (data.containsKey("search")) {
                String searchKey = data.get("search");
                suggestionItem = new SuggestionItem();
                suggestionItem.setSearchedKey(searchKey);
                intent.putExtra("search", searchKey);
            }
            if (data.containsKey("link")) {
                String link = data.get("link");
                intent.putExtra("link", link);
            }
            if (data.containsKey("info")) {
                String info = data.get("info");
                intent.putExtra("info", info);
            }
            if (data.containsKey("pageContent")) {
                String pageText = data.get("pageContent");
                if (suggestionItem != null) {
                    suggestionItem.setPageText(pageText);

                    if (data.containsKey("pageTitle")) {
                        suggestionItem.setPageTitle(data.get("pageTitle"));
                    }
                    if (data.containsKey("pageImage")) {
                        suggestionItem.setPageImage(data.get("pageImage"));
                    }
                    if (data.containsKey("publisher")) {
                        suggestionItem.setPublisher(data.get("publisher"));
                    }
                }
            } else {
                // only suggestions with page content are stored
                suggestionItem = null;
            }

            if (suggestionItem != null) {
                Type listType = new SuggestionListType().getType();
                // The list type comes from SuggestionListType, and a null result starts a new list
                // below.
                List<SuggestionItem> list = new Gson().fromJson(Preferences.getStringOrEmpty(Preferences.Keys.SUGGESTION), listType);
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Newest first: the new item goes to index 0.
                list.add(0, suggestionItem);

                // Caps the list at 100 items. With 100 stored, adding one gives 101, and the
                // oldest item, at index 100, is dropped.
                if (list.size() > 100) {
                    list = list.subList(0, 100);
                }
                // The whole list is written back as JSON each time.
                Preferences.putString(Preferences.Keys.SUGGESTION, new Gson().toJson(list));
                try {
                    EventBus.post(new PushItemEvent());
                } catch (Exception e) {
                    LogHelper.logError("");
                }
            }

        }

        // A notification is also shown when data is null, using the default title and content.
        if (isShowPush) {
            // FLAG_ONE_SHOT lets this intent be sent only once; FLAG_UPDATE_CURRENT gives it this
            // push's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(pushTitle)
                    .setContentText(pushContent)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setColor(Color.parseColor("#00897B"));
            }

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The id is always 0, so each new push replaces the previous notification instead of
            // adding another.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
}
