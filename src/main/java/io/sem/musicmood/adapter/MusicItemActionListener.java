package io.sem.musicmood.adapter;

/**
 * Each callback receives the adapter position of the tapped row.
 */
public interface MusicItemActionListener {
    void onItemClick(int i);

    void onItemDelete(int i);

    void onItemShare(int i);
}
