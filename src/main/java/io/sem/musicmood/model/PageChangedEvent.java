package io.sem.musicmood.model;

import java.io.Serializable;

/**
 * AlbumFragment acts only when pagePos equals HomePagerAdapter.POSITION_ALBUM.
 */
public class PageChangedEvent implements Serializable {
    private int pagePos;

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    public int getPagePos() {
        return pagePos;
    }
}
