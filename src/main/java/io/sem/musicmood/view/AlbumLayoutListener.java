/*
 * Runs a one-time scale-in animation for an album view after it is first laid out. On the first
 * global layout pass it unregisters itself, sets the view's scale to zero, then animates it back
 * to full size over 300 ms.
 */
package io.sem.musicmood.view;

import android.os.Build;
import android.view.ViewTreeObserver;

class AlbumLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AlbumView albumView;

    AlbumLayoutListener(AlbumView albumView) {
        this.albumView = albumView;
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver viewTreeObserver = albumView.getViewTreeObserver();
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            // Remove this listener so the animation runs only once
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // removeOnGlobalLayoutListener exists only from API 16; older versions need the
                // older removeGlobalOnLayoutListener name.
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            } else {
                viewTreeObserver.removeGlobalOnLayoutListener(this);
            }

            // Set initial geometry properties
            albumView.setScaleX(0);
            albumView.setScaleY(0);

            // Scale the album view in
            albumView.animate().scaleX(1).scaleY(1).setDuration(300);
        }
    }
}
