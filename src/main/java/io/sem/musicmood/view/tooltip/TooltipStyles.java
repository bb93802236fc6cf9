/*
 * Pairs a bob distance with a per-move time for the floating animation. The package-private
 * constructor means only this package creates instances; other code uses DEFAULT.
 */
package io.sem.musicmood.view.tooltip;

/**
 * Floating animation of a tooltip: how far (dp) it bobs up and down, and how long one move takes.
 */
public class TooltipStyles {
    /**
     * DEFAULT bobs 4 dp and takes 600 ms per move.
     */
    public static final TooltipStyles DEFAULT = new TooltipStyles(4, 600L);

    final int radius;
    final long duration;

    TooltipStyles(int radius, long duration) {
        this.radius = radius;
        this.duration = duration;
    }
}
