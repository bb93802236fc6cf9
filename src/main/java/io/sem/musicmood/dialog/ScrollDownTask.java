/*
 * Scrolls the icon dialog's ScrollView to the bottom. It runs later, posted to the view's message
 * queue.
 */
package io.sem.musicmood.dialog;

import android.widget.ScrollView;

class ScrollDownTask implements Runnable {
  final IconSelectionCallback callback;

  ScrollDownTask(IconSelectionCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.dialog.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
  }
}
