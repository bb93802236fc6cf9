/*
 * Receives the picked color int and the chosen icon's tag name.
 */
package io.sem.musicmood.dialog;

public interface IconSelectionListener {
    void onIconSelected(int color, String iconName);
}
