/*
 * Binds and clears AlbumFragment's four view fields by resource id. bind looks up each view with
 * findRequiredView, which fails if the id is absent from the layout, and then casts it to the
 * field's type. unbind sets the same fields to null, so the fragment keeps no views after
 * teardown.
 */
package io.sem.musicmood.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import io.sem.musicmood.R;

public class AlbumFragment$$ViewBinder<T extends AlbumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frAlbum_llAlbums, "field 'llAlbums'");
    target.llAlbums = finder.castView(view, R.id.frAlbum_llAlbums, "field 'llAlbums'");
    view = finder.findRequiredView(source, R.id.frAlbum_lvList, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.frAlbum_lvList, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.frAlbum_tvError, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.frAlbum_tvError, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.frAlbum_imError, "field 'imError'");
    target.imError = finder.castView(view, R.id.frAlbum_imError, "field 'imError'");
  }

  @Override public void unbind(T target) {
    target.llAlbums = null;
    target.lvList = null;
    target.tvError = null;
    target.imError = null;
  }
}
