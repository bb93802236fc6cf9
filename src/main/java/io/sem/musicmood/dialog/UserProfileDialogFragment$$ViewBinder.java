/*
 * Binds the profile fragment's views by id. It stores the name field in etAddName, sends the
 * field's editor actions to onNameEntered through EditorActionListener, and attaches a
 * CloseClickListener to the close icon. The description strings name the field and methods each
 * view serves. unbind clears only etAddName.
 */
package io.sem.musicmood.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.sem.musicmood.R;

public class UserProfileDialogFragment$$ViewBinder<T extends UserProfileDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frUserProfile_etAddName, "field 'etAddName' and method 'onNameEntered'");
    target.etAddName = finder.castView(view, R.id.frUserProfile_etAddName, "field 'etAddName'");
    ((TextView) view).setOnEditorActionListener(new EditorActionListener(target));
    view = finder.findRequiredView(source, R.id.frUserProfile_ivClose, "method 'onClickedClose'");
    view.setOnClickListener(new CloseClickListener(target));
  }

  @Override public void unbind(T target) {
    target.etAddName = null;
  }
}
