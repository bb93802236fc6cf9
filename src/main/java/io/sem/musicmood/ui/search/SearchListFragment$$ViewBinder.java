/*
 * Binds the result ListView of SearchListFragment's layout to lvList through ButterKnife, failing
 * with the field name when the view is absent, and sets lvList to null on unbind.
 */
package io.sem.musicmood.ui.search;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import io.sem.musicmood.R;

public class SearchListFragment$$ViewBinder<T extends SearchListFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frSearch_lvList, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.frSearch_lvList, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.lvList = null;
  }
}
