/*
 * Stores each color the picker reports in the icon dialog and immediately tints the currently
 * selected icon with it, if one is selected.
 */
package io.sem.musicmood.dialog;

class ColorPickerListener implements io.sem.musicmood.view.colorpicker.ColorChangeListener {
  final IconSelectionDialog dialog;

  ColorPickerListener(IconSelectionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onColorChanged(int color) {
    dialog.selectedColor = color;

    if (dialog.selectedIcon != null) {
      dialog.selectedIcon.setBackgroundColor(dialog.selectedColor);
    }
  }
}
