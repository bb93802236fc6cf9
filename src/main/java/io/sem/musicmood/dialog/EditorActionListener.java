package io.sem.musicmood.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Adapts the editor action to onNameEntered. The action id is ignored.
 */
class EditorActionListener implements TextView.OnEditorActionListener {
  final UserProfileDialogFragment fragment;

  EditorActionListener(UserProfileDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
    // onNameEntered always returns true, so every editor action is reported as handled.
    return fragment.onNameEntered(keyEvent);
  }
}
