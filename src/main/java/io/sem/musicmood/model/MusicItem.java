/*
 * Plain holder of one song's data: id, title, description, picture, file path, album, artist and
 * two flags. It is Serializable so it can be put in bundles or stored. Its title feeds the list
 * headers and sorting, and its id drives equality.
 */
package io.sem.musicmood.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One song of the library. Lists sort by title ignoring case; two items are the same song when
 * their music ids match.
 */
public class MusicItem implements Serializable, Comparable<MusicItem> {
    private String musicId;
    private String title;
    private String description;
    private String picture;
    /**
     * Public, yet also reachable through getPath and setPath.
     */
    public String path;
    private int albumId;
    private String albumName;
    private String artist;
    private boolean favorited;
    private boolean fileNameChanged;

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * albumId, albumName and artist have getters but no setters in this class.
     */
    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getArtist() {
        return artist;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public boolean isFileNameChanged() {
        return fileNameChanged;
    }

    public void setFileNameChanged(boolean fileNameChanged) {
        this.fileNameChanged = fileNameChanged;
    }

    @Override
    public int compareTo(MusicItem other) {
        // A null title on either side throws. "apple" sorts before "Banana" because case is
        // ignored.
        return title.compareToIgnoreCase(other.title);
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals is true for two nulls, so two items without an id are equal. The title
        // plays no part.
        return o instanceof MusicItem && TextUtils.equals(musicId, ((MusicItem) o).musicId);
    }

    @Override
    public int hashCode() {
        // Null ids hash to 0, matching equals, which treats two null ids as equal.
        return musicId == null ? 0 : musicId.hashCode();
    }
}
