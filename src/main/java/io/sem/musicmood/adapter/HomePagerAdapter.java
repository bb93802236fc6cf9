/*
 * Supplies the three home pages to a view pager. Position 0 gets a new suggestion page, position 1
 * gets the album fragment passed in, and position 2 gets a new all-songs page.
 */
package io.sem.musicmood.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import io.sem.musicmood.ui.main.AllSongFragment;
import io.sem.musicmood.ui.main.SuggestionFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {
    /**
     * These position constants are public, static and not final, so code that reassigns them
     * changes which page getItem returns.
     */
    public static int POSITION_NOTIFICATION = 0;
    public static int POSITION_ALBUM = 1;
    public static int POSITION_ALL_LIST = 2;
    private Fragment albumFragment;

    public HomePagerAdapter(FragmentManager fm, Fragment albumFragment) {
        super(fm);
        this.albumFragment = albumFragment;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == POSITION_NOTIFICATION) {
            return SuggestionFragment.newInstance();
        }
        if (position == POSITION_ALBUM) {
            return this.albumFragment;
        }
        if (position == POSITION_ALL_LIST) {
            return AllSongFragment.newInstance();
        }
        // Any position other than the three constants yields null. getCount reports 3, which
        // matches the constants' starting values.
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
