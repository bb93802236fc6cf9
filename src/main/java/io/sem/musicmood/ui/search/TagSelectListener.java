/*
 * Receives the title part of a picked tag; SearchActivity implements it.
 */
package io.sem.musicmood.ui.search;

public interface TagSelectListener {
    void onTagSelected(String tag);
}
