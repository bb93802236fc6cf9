/*
 * Callbacks that MusicItemAdapter's click listeners invoke with a row position.
 */
package io.sem.musicmood.adapter;

public interface MusicItemActionListener {
    void onItemClick(int position);

    void onItemDelete(int position);

    void onItemShare(int position);
}
