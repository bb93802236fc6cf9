/*
 * Binds SearchActivity's container and search field through ButterKnife, failing if either view is
 * missing, and routes the search field's editor actions to onSearchClicked through
 * SearchEditorActionListener. Unbind clears the two fields but leaves the listener on the view.
 */
package io.sem.musicmood.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import io.sem.musicmood.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.acSearch_flContainer, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.acSearch_flContainer, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.acSearch_etSearch, "field 'etSearch' and method 'onSearchClicked'");
    target.etSearch = finder.castView(view, R.id.acSearch_etSearch, "field 'etSearch'");
    ((TextView) view).setOnEditorActionListener(new SearchEditorActionListener(target));
  }

  @Override public void unbind(T target) {
    target.flContainer = null;
    target.etSearch = null;
  }
}
