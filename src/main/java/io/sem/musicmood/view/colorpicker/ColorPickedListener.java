/*
 * Adapts the dialog's positive-button callback to the preference: the dialog argument is ignored
 * and the picked colour goes straight to setColor.
 */
package io.sem.musicmood.view.colorpicker;

import android.content.DialogInterface;

import io.sem.musicmood.view.colorpicker.builder.ColorPickerClickListener;

/**
 * OK button of the preference's picker dialog: stores the chosen colour.
 */
class ColorPickedListener implements ColorPickerClickListener {
    final ColorPickerPreference preference;

    ColorPickedListener(ColorPickerPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor) {
        preference.setColor(selectedColor);
    }
}
