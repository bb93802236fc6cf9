/*
 * Forwards a click on the bound view to the profile dialog fragment's onClickedClose; the
 * ButterKnife base class debounces clicks before it calls doClick.
 */
package io.sem.musicmood.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener extends DebouncingOnClickListener {
  final UserProfileDialogFragment fragment;

  CloseClickListener(UserProfileDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClickedClose();
  }
}
