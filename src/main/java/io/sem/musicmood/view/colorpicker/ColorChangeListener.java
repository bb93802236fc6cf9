/*
 * Single-method callback that ColorPickerView calls after each touch or slider change, not after
 * setInitialColor.
 */
package io.sem.musicmood.view.colorpicker;

/**
 * Told each colour the user picks in a {@link ColorPickerView}.
 */
public interface ColorChangeListener {
    void onColorChanged(int color);
}
