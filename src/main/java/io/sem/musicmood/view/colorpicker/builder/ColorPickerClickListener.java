/*
 * Replaces a plain dialog click's button index with the picked colour.
 */
package io.sem.musicmood.view.colorpicker.builder;

import android.content.DialogInterface;

/**
 * OK button of a picker dialog, given the colour picked.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor);
}
