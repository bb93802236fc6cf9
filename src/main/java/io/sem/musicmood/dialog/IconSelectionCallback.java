/*
 * Handles the icon dialog's buttons. Close dismisses and negative does nothing. OK checks first
 * for a color, then for an icon. If the color is missing it shows a toast and scrolls down; if the
 * icon is missing it shows a toast and scrolls up. Otherwise it passes the color and the icon's
 * tag string to the listener, if one is set, and closes.
 */
package io.sem.musicmood.dialog;

import android.graphics.Color;

import io.sem.musicmood.R;
import io.sem.musicmood.util.ToastHelper;

class IconSelectionCallback extends ButtonCallback {
  final IconSelectionDialog dialog;
  final IconSelectionListener listener;

  IconSelectionCallback(IconSelectionDialog dialog, IconSelectionListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public void onCloseClick() {
    dialog.dismiss();
  }

  @Override
  public void onPositiveClick() {
    // White also means "no color picked", so choosing pure white in the picker still counts as
    // unpicked.
    if (dialog.selectedColor == Color.WHITE) {
      ToastHelper.showToast(dialog.getContext(), dialog.getContext().getString(R.string.dialogIconSelection_pleaseSelectColor));
      dialog.scrollView.post(new ScrollDownTask(this));
    } else if (dialog.selectedIcon == null) {
      ToastHelper.showToast(dialog.getContext(), dialog.getContext().getString(R.string.dialogIconSelection_pleaseSelectIcon));
      dialog.scrollView.post(new ScrollUpTask(this));
    } else {
      if (listener != null) {
        listener.onIconSelected(dialog.selectedColor, (String) dialog.selectedIcon.getTag());
      }

      dialog.dismiss();
    }
  }

  @Override
  public void onNegativeClick() {
  }
}
