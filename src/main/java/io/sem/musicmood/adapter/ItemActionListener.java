/*
 * Callbacks the adapters make for a row, each given the row's position.
 */
package io.sem.musicmood.adapter;

public interface ItemActionListener {
    void onItemClick(int position);

    void onDelete(int position);

    void onShare(int position);

    boolean onToggleFavorite(int position);
}
