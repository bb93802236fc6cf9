/*
 * Binds the tag cloud view of PopularTagFragment's layout to its tagCloud field through
 * ButterKnife's Finder, failing with the field name if the view is missing, and clears the field
 * on unbind.
 */
package io.sem.musicmood.ui.search;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import io.sem.musicmood.R;

public class PopularTagFragment$$ViewBinder<T extends PopularTagFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frPopuplarTag_tagCloud, "field 'tagCloud'");
    target.tagCloud = finder.castView(view, R.id.frPopuplarTag_tagCloud, "field 'tagCloud'");
  }

  @Override public void unbind(T target) {
    target.tagCloud = null;
  }
}
