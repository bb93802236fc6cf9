/*
 * Serializable holder for one suggestion: a title, text, an image string, a searched key, a
 * publisher and an optional like record. Its setters and getters only store and return the fields,
 * with no checks, so any field stays null until it is set. Instances travel to subscribers inside
 * EventSuggestionItemClicked.
 */
package io.sem.musicmood.model;

import java.io.Serializable;

public class SuggestionItem implements Serializable {

    private String pageTitle;
    private String pageText;
    private String pageImage;
    private String searchedKey;
    private String publisher;
    /**
     * Stays null unless setLikeMusicItem is called.
     */
    private LikeMusicItem likeMusicItem;


    public void setPageTitle(String pageTitle) { this.pageTitle = pageTitle; }
    public void setPageText(String pageText) { this.pageText = pageText; }
    public void setPageImage(String pageImage) { this.pageImage = pageImage; }
    public void setSearchedKey(String searchedKey) { this.searchedKey = searchedKey; }
    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPageImage() {
        return pageImage;
    }

    public String getPageText() {
        return pageText;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getSearchedKey() {
        return searchedKey;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setLikeMusicItem(LikeMusicItem likeMusicItem) {
        this.likeMusicItem = likeMusicItem;
    }

    public LikeMusicItem getLikeMusicItem() {
        return likeMusicItem;
    }
}
