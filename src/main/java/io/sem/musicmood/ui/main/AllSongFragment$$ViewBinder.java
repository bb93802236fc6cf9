/*
 * Binds the three views that AllSongFragment reads from its layout. bind looks up each required id
 * in the source, casts it to the field's type and stores it on the target. unbind clears the same
 * three fields, so the fragment keeps no view references afterwards.
 */
package io.sem.musicmood.ui.main;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import io.sem.musicmood.R;

public class AllSongFragment$$ViewBinder<T extends AllSongFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.frAllSong_lvList, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.frAllSong_lvList, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.frAllSong_imError, "field 'imError'");
    target.imError = finder.castView(view, R.id.frAllSong_imError, "field 'imError'");
    view = finder.findRequiredView(source, R.id.frAllSong_tvError, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.frAllSong_tvError, "field 'tvError'");
  }

  @Override public void unbind(T target) {
    target.lvList = null;
    target.imError = null;
    target.tvError = null;
  }
}
