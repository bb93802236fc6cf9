/*
 * Reacts to page changes of the main ViewPager.
 */
package io.sem.musicmood.ui.main;

import android.support.v4.view.ViewPager;

import io.sem.musicmood.base.EventBus;
import io.sem.musicmood.model.PageChangedEvent;

/**
 * Moves the tab headers to the selected page and tells the pages which one is shown.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Tabs update first, then every bus subscriber gets a PageChangedEvent with the new index,
        // for example 2 after moving to the third page.
        activity.updateTabsForPage(position);
        PageChangedEvent event = new PageChangedEvent();
        event.setPagePos(position);
        EventBus.post(event);
    }
}
