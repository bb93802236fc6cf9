package io.sem.musicmood.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The page to the right stays pinned and fades in as its position goes from 1 to 0, e.g. half
 * opaque at 0.5; pages on the left slide normally.
 */
public class CrossfadePageTransformer implements ViewPager.PageTransformer
{
    @Override
    public void transformPage(View page, float position)
    {

        int pageWidth = page.getWidth();

        if (position < -1)
        { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);
        } else if (position <= 0)
        { // [-1,0]
            // Use the default slide transition when moving to the left page
            page.setAlpha(1);

            page.setTranslationX(0);
        } else if (position <= 1)
        { // (0,1]
            // Fade the page out.
            page.setAlpha(1 - position);

            // Counteract the default slide transition
            page.setTranslationX(pageWidth * -position);
        } else
        { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }
}
