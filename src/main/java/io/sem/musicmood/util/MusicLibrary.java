/*
 * Holds the app's single shared library of tracks, pending downloads and albums, and persists each
 * as JSON through Gson. The track list lives in a text file named after
 * Preferences.Keys.MUSIC_LIST, while downloads and albums live in shared preferences. refresh runs
 * in the constructor: it reloads tracks and downloads, prunes missing files and renames files,
 * moves downloads found in the media store into the track list, and writes both back. Mutating
 * methods save immediately, and pushToProvider turns tracks into MediaMetadataCompat entries for
 * the shared MusicProvider.
 */
package io.sem.musicmood.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.sem.musicmood.base.App;
import io.sem.musicmood.model.Album;
import io.sem.musicmood.model.MusicItem;
import io.sem.musicmood.util.player.MusicProvider;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MusicLibrary {

    private static MusicLibrary instance;

    public static MusicLibrary getInstance() {
        return getInstance(true);
    }

    /**
     * The flag is applied only when the instance is first created, and after the constructor's
     * refresh has already run. It therefore affects only later refresh calls.
     */
    public static MusicLibrary getInstance(boolean queryMediaStore) {
        if (instance == null) {
            instance = new MusicLibrary();

            instance.queryMediaStore = queryMediaStore;
        }
        return instance;
    }
    
    /**
     * Always replaces the shared instance, so earlier references keep working on the old lists.
     */
    public static MusicLibrary createInstance() {
        instance = new MusicLibrary();
        
        instance.queryMediaStore = true;

        return instance;
    }

    /** Items downloaded */
    private HashMap<Long, MusicItem> downloads;
    private ArrayList<Album> albums;
    private ArrayList<MusicItem> musicItems;
    /**
     * When true, refresh matches pending downloads against audio files in the media store.
     */
    public boolean queryMediaStore; 

    public MusicLibrary() {
        refresh();
    }

    /**
     * Each item with a path whose file is gone is removed, while items with an empty path are kept
     * as they are. A surviving file whose name was not yet changed is renamed by replacing the
     * music id with the title in the whole path, e.g. /x/abc123.mp3 with title Song becomes
     * /x/Song.mp3. The rename is skipped if the target already exists.
     */
    public synchronized void refresh() {
        loadMusicItems();
        loadDownloads();

        Iterator<MusicItem> iterator = musicItems.iterator();
        while (iterator.hasNext()) {
            MusicItem item = iterator.next();
            if (TextUtils.isEmpty(item.path)) {
                continue;
            }

            File file = new File(item.path.replace("file:", ""));
            if (!file.exists()) {
                iterator.remove();
                continue;
            }

            if (!item.isFileNameChanged())
            {
                File renamed = new File(file.getPath().replace(item.getMusicId(), item.getTitle()));
                if (!renamed.exists())
                {
                    boolean result = file.renameTo(renamed);
                    if (result)
                    {
                        item.setPath(renamed.getPath());
                        item.setFileNameChanged(true);
                    }
                }
            }
        }

        if (queryMediaStore) {
            ContentResolver cr = App.getInstance().getContentResolver();
            // Only the display name and file path columns are read, and they are used by index 0
            // and 1 below.
            Cursor allsongsCursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA
            }, null, null, "LOWER(title) ASC");

            if (allsongsCursor.moveToFirst()) {
                do {
                    // The base name before the first dot is compared to music ids, e.g. abc123.mp3
                    // gives abc123.
                    String fileName = allsongsCursor.getString(0).split("\\.")[0];
                    Iterator<Map.Entry<Long, MusicItem>> downloadIterator = downloads.entrySet().iterator();
                    while (downloadIterator.hasNext()) {
                        Map.Entry<Long, MusicItem> entry = downloadIterator.next();
                        MusicItem download = entry.getValue();
                        if (TextUtils.equals(download.getMusicId(), fileName)) {
                            download.setPath(allsongsCursor.getString(1));
                            musicItems.add(download);
                            // The iterator's remove is used so the map can shrink while it is
                            // being walked. A download found here leaves the pending map and joins
                            // the track list.
                            downloadIterator.remove();
                        }
                    }
                } while (allsongsCursor.moveToNext());
            }

            allsongsCursor.close();
        }

        Preferences.putString(Preferences.Keys.DOWNLOAD_LIST, new Gson().toJson(downloads));

        AndroidUtils.saveTextFile(new Gson().toJson(musicItems), Preferences.Keys.MUSIC_LIST.name());
    }

    /**
     * Reads the text file and falls back to the preferences string if reading or parsing throws.
     * Items are sorted, then equal duplicates and items without a path are dropped. The returned
     * list is the live internal one.
     */
    public synchronized ArrayList<MusicItem> loadMusicItems() {
        Type type = new MusicItemListType().getType();

        ArrayList<MusicItem> items;
        try {
            items = new Gson().fromJson(AndroidUtils.readTextFile(Preferences.Keys.MUSIC_LIST.name()), type);
        } catch (Exception e) {
            items = new Gson().fromJson(Preferences.getStringOrEmpty(Preferences.Keys.MUSIC_LIST), type);
        }
        musicItems = new ArrayList<MusicItem>();
        if (items != null) {
            Collections.sort(items);
            for (MusicItem item : items) {
                if (!musicItems.contains(item) && item.getPath() != null) {
                    musicItems.add(item);
                }
            }
        }

        return musicItems;
    }

    public synchronized ArrayList<MusicItem> getMusicItems() {
        return musicItems;
    }

    public synchronized MusicItem getMusicItem(int position) {
        return musicItems.get(position);
    }

    /**
     * Matches by music id rather than by equals. Unlike its neighbours it does not synchronize.
     */
    public boolean containsMusicId(String musicId) {
        for (MusicItem item : musicItems) {
            if (TextUtils.equals(musicId, item.getMusicId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Equal items are not added twice, but the list is saved either way.
     */
    public synchronized void addMusicItem(MusicItem item) {
        if (!musicItems.contains(item)) {
            musicItems.add(item);
        }
        AndroidUtils.saveTextFile(new Gson().toJson(musicItems), Preferences.Keys.MUSIC_LIST.name());
    }

    public synchronized void saveMusicItems() {
        AndroidUtils.saveTextFile(new Gson().toJson(musicItems), Preferences.Keys.MUSIC_LIST.name());
    }

    /**
     * The file is deleted after its file: prefix is stripped, matching the path form used in
     * refresh.
     */
    public synchronized void removeMusicItem(MusicItem item) {
        musicItems.remove(item);

        File file = new File(item.path.replace("file:", ""));
        if (file.exists()) {
            file.delete();
        }

        AndroidUtils.saveTextFile(new Gson().toJson(musicItems), Preferences.Keys.MUSIC_LIST.name());
    }

    /**
     * Keys by the given id, so a repeated id replaces the earlier item.
     */
    public void addDownload(long id, MusicItem musicItem) {
        if (downloads == null) {
            downloads = new HashMap<Long, MusicItem>();
        }

        downloads.put(id, musicItem);

        Preferences.putString(Preferences.Keys.DOWNLOAD_LIST, new Gson().toJson(downloads));
    }

    /**
     * Empty or missing stored JSON makes Gson return null, which is replaced by an empty map so
     * other methods can use downloads directly.
     */
    public HashMap loadDownloads() {
        Type type = new MusicItemMapType().getType();

        downloads = new Gson().fromJson(Preferences.getStringOrEmpty(Preferences.Keys.DOWNLOAD_LIST),
                type);

        if (downloads == null) {
            downloads = new HashMap<Long, MusicItem>();
        }
        return downloads;
    }

    public void removeDownload(long id) {
        downloads.remove(id);
        Preferences.putString(Preferences.Keys.DOWNLOAD_LIST, new Gson().toJson(downloads));
    }

    public MusicItem getDownload(Long id) {
        return downloads.get(id);
    }

    /**
     * Clears the provider first so it holds exactly the current track list.
     */
    public void refreshProvider() {
        MusicProvider.getInstance().clearTracks();
        pushToProvider(musicItems);
    }

    /**
     * A null album returns null and leaves the provider untouched.
     */
    public ArrayList<MusicItem> loadAlbumMusicItems(Album album) {
        ArrayList<MusicItem> items = null;
        if (album != null) {
            MusicProvider.getInstance().clearTracks();

            items = album.getMusicItems();
            pushToProvider(items);
        }

        return items;
    }

    /**
     * Track numbers are 1-based and each entry carries the list size, e.g. three items get numbers
     * 1, 2, 3 with a total of 3. The file path goes under a custom __SOURCE__ key, and the album
     * id travels in the genre field as text.
     */
    private void pushToProvider(ArrayList<MusicItem> musicItems) {
        int position = 0;
        if (musicItems != null) {
            for (MusicItem item : musicItems) {
                MediaMetadataCompat track = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.getMusicId())
                .putString("__SOURCE__", item.getPath())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, item.getAlbumName())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_GENRE, item.getAlbumId()+"")
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, item.getPicture())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.getTitle())
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, ++position)
                .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, musicItems.size())
                .build(); 

                MusicProvider.getInstance().addTrack(track);
            }
        }
    }

    /**
     * Reads preferences only on the first call; later calls return the same cached list.
     */
    public ArrayList<Album> loadAlbums() {
        if (albums != null) {
            return albums;
        }

        Type type = new AlbumListType().getType();

        albums = new Gson().fromJson(Preferences.getStringOrEmpty(Preferences.Keys.ALBUM_LIST), type);

        if (albums == null) {
            albums = new ArrayList<Album>();
        }
        return albums;
    }

    /**
     * Removes only the first equal album. The break right after removal avoids continuing the
     * for-each over a list that has just changed.
     */
    public void removeAlbum(Album album) {
        for (Album a : albums) {
            if (a.equals(album)) {
                albums.remove(a);
                saveAlbums();
                break;
            }
        }
    }

    /**
     * Returns the stored instance equal to the argument, or null if none matches.
     */
    public Album findAlbum(Album album) {
        for (Album a : albums) {
            if (a.equals(album)) {
                return a;
            }
        }

        return null;
    }

    /**
     * Adds without checking for duplicates and saves at once.
     */
    public void addAlbum(Album album) {
        if (albums == null) {
            albums = new ArrayList<Album>();
        }

        albums.add(album);
        saveAlbums();

    }

    public void saveAlbums() {
        Preferences.putString(Preferences.Keys.ALBUM_LIST, new Gson().toJson(albums));
    }

    /**
     * Removes every track with the same music id from every album, then saves once.
     */
    public void removeMusicItemFromAlbums(MusicItem musicItem) {
        for (Album album : albums) {
            Iterator<MusicItem> iterator = album.getMusicItems().iterator();
            while (iterator.hasNext()) {
                MusicItem item = iterator.next();
                if (TextUtils.equals(item.getMusicId(), musicItem.getMusicId())) {
                    iterator.remove();
                }
            }
        }
        saveAlbums();
    }

}
