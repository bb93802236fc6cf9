/*
 * Holds four touch flags as two close/consume pairs, one for touches inside the tooltip and one
 * for touches outside it. Each setter writes one pair and returns the same object for chaining,
 * and every flag starts false.
 */
package io.sem.musicmood.view.tooltip;

/**
 * How touches inside and outside a tooltip are handled: close it, consume the touch, or both.
 */
public class TooltipOptions {
    boolean insideClose;
    boolean insideConsume;
    boolean outsideClose;
    boolean outsideConsume;

    public TooltipOptions insidePolicy(boolean close, boolean consume) {
        insideClose = close;
        insideConsume = consume;
        return this;
    }

    public TooltipOptions outsidePolicy(boolean close, boolean consume) {
        outsideClose = close;
        outsideConsume = consume;
        return this;
    }
}
