/*
 * Connects MainActivity's bound fields and handlers to its layout. bind looks up each required id,
 * casts the view to the field's type and assigns it. For the search, more, album and all-list
 * controls it also installs debounced click listeners that call the matching activity method, and
 * the spinner's selection listener passes on only the chosen position. Three indicator views are
 * stored as plain View with no cast. unbind nulls every field but leaves the listeners on the
 * views.
 */
package io.sem.musicmood.ui.main;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import io.sem.musicmood.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.acMain_viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.acMain_viewpager, "field 'viewpager'");
    // The description names both the field and the method, so a missing id reports both in its
    // failure message.
    view = finder.findRequiredView(source, R.id.acMain_imSearch, "field 'imSearch' and method 'onClickedSearch'");
    target.imSearch = finder.castView(view, R.id.acMain_imSearch, "field 'imSearch'");
    // DebouncingOnClickListener drops a click that follows closely after another, so a double tap
    // runs onClickedSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickedSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.acMain_imMore, "field 'imMore' and method 'onClickedMore'");
    target.imMore = finder.castView(view, R.id.acMain_imMore, "field 'imMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickedMore();
      }
    });
    // Only p2, the selected position, reaches onMoreItemSelected; the view and the row id are
    // dropped, and clearing the selection does nothing.
    view = finder.findRequiredView(source, R.id.acMain_spMore, "field 'spMore' and method 'onMoreItemSelected'");
    target.spMore = finder.castView(view, R.id.acMain_spMore, "field 'spMore'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onMoreItemSelected(p2);
      }

      @Override public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // The notification frame gets no listener, unlike the album and all-list frames, so tapping it
    // does not change the page.
    view = finder.findRequiredView(source, R.id.acMain_flNotification, "field 'flNotification'");
    target.flNotification = finder.castView(view, R.id.acMain_flNotification, "field 'flNotification'");
    view = finder.findRequiredView(source, R.id.acMain_flAlbum, "field 'flAlbum' and method 'onClickedAlbum'");
    target.flAlbum = finder.castView(view, R.id.acMain_flAlbum, "field 'flAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickedAlbum();
      }
    });
    view = finder.findRequiredView(source, R.id.acMain_flAllList, "field 'flAllList' and method 'onClickedAllList'");
    target.flAllList = finder.castView(view, R.id.acMain_flAllList, "field 'flAllList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickedAllList();
      }
    });
    view = finder.findRequiredView(source, R.id.acMain_tvNotification, "field 'tvNotification'");
    target.tvNotification = finder.castView(view, R.id.acMain_tvNotification, "field 'tvNotification'");
    view = finder.findRequiredView(source, R.id.acMain_tvAlbum, "field 'tvAlbum'");
    target.tvAlbum = finder.castView(view, R.id.acMain_tvAlbum, "field 'tvAlbum'");
    view = finder.findRequiredView(source, R.id.acMain_tvAllList, "field 'tvAllList'");
    target.tvAllList = finder.castView(view, R.id.acMain_tvAllList, "field 'tvAllList'");
    // These fields are declared as plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.acMain_viNotification, "field 'viNotification'");
    target.viNotification = view;
    view = finder.findRequiredView(source, R.id.acMain_viAlbum, "field 'viAlbum'");
    target.viAlbum = view;
    view = finder.findRequiredView(source, R.id.acMain_viAllList, "field 'viAllList'");
    target.viAllList = view;
  }

  /**
   * Only the fields are cleared; the listeners installed in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.viewpager = null;
    target.imSearch = null;
    target.imMore = null;
    target.spMore = null;
    target.flNotification = null;
    target.flAlbum = null;
    target.flAllList = null;
    target.tvNotification = null;
    target.tvAlbum = null;
    target.tvAllList = null;
    target.viNotification = null;
    target.viAlbum = null;
    target.viAllList = null;
  }
}
