/*
 * Animates a view's layout width from its current width to a target, starting as soon as it is
 * constructed.
 */
package io.sem.musicmood.util;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class WidthAnimation extends Animation{
    final int targetWidth;
    final int startWidth;
    View view;

    /**
     * The start width is read at construction, so a view that has not been laid out yet starts
     * from 0.
     */
    public WidthAnimation(View view, int targetWidth) {
        
        this.view = view;
        this.targetWidth = targetWidth;
        startWidth = view.getWidth();

        setDuration(300);

        setFillAfter(true);

        setInterpolator(new AccelerateDecelerateInterpolator());

        view.startAnimation(this);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend of the interpolated time, e.g. start 100, target 300 at 0.5 gives 200.
        int newWidth = (int) (startWidth + (targetWidth - startWidth) * interpolatedTime);
        view.getLayoutParams().width = newWidth;
        view.requestLayout();        
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    /**
     * Tells the framework that the view's bounds change during the animation.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
