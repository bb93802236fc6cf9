/*
 * Scrolls the icon dialog's ScrollView to its top when run from the view's message queue.
 */
package io.sem.musicmood.dialog;

import android.widget.ScrollView;

class ScrollUpTask implements Runnable {
  final IconSelectionCallback callback;

  ScrollUpTask(IconSelectionCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.dialog.scrollView.fullScroll(ScrollView.FOCUS_UP);
  }
}
