/*
 * Closes the news dialog from either the close icon or the OK button; the negative click keeps the
 * inherited no-op.
 */
package io.sem.musicmood.dialog;

class NewsCallback extends ButtonCallback {
  final NewsDialog dialog;

  NewsCallback(NewsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCloseClick() {
    dialog.dismiss();
  }

  @Override
  public void onPositiveClick() {
    dialog.dismiss();
  }
}
