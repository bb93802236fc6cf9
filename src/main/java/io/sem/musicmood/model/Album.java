/*
 * Holds one album: a color, an icon string, its music items and an integer uniqId. Adding music
 * saves every album at once through the MusicLibrary singleton. Equality rests on uniqId alone,
 * and membership is tested by music id.
 */
package io.sem.musicmood.model;

import android.text.TextUtils;

import io.sem.musicmood.util.MusicLibrary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Album implements Serializable{
    private int color;
    private String icon;
    public ArrayList<MusicItem> musicItems=new ArrayList<>();
    private int uniqId;

    /**
     * Recreates the list when it is null, then appends and saves all albums right away; duplicates
     * are not checked here, so callers can test contains first.
     */
    public void addToMusic(MusicItem musicItem){
        if (musicItems==null)
            musicItems=new ArrayList<>();
        musicItems.add(musicItem);
        MusicLibrary.getInstance().saveAlbums();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    public ArrayList<MusicItem> getMusicItems() {
        return musicItems;
    }

    /**
     * Returns the icon string, so the icon doubles as this id.
     */
    public String getId(){
        return icon;
    }

    public int getUniqId() {
        return uniqId;
    }

    public void setUniqId(int uniqId) {
        this.uniqId = uniqId;
    }

    /**
     * Matches by music id with TextUtils.equals, which counts two nulls as equal; a null list
     * gives false.
     */
    public boolean contains(MusicItem musicItem){
        if (musicItems!=null){
            for (MusicItem item:musicItems){
                if (TextUtils.equals(item.getMusicId(),musicItem.getMusicId())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares only uniqId after casting the argument to Album, so albums with the same index are
     * equal whatever they contain.
     */
    @Override
    public boolean equals(Object o) {
        return getUniqId()==((Album)o).getUniqId();
    }
}
