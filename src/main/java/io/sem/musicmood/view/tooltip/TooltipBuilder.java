/*
 * Gathers a tooltip's settings through chained setters for Tooltip.make to read. Each setter
 * stores one package-private field and returns the same builder. build() also returns that same
 * object, so setters called after build still change what gets read. Values not set keep their
 * defaults: a fresh TooltipOptions, no duration or show delay (0), null text, null floating style,
 * no arrow or overlay, and a maxWidth of Integer.MAX_VALUE.
 */
package io.sem.musicmood.view.tooltip;

import android.view.View;

/**
 * Collects a tooltip's settings for {@link Tooltip#make}.
 */
public class TooltipBuilder {
    final int id;
    View anchor;
    TooltipOptions options = new TooltipOptions();
    long duration;
    long showDelay;
    CharSequence text;
    /**
     * Integer.MAX_VALUE places no practical cap on the width until maxWidth is called.
     */
    int maxWidth = Integer.MAX_VALUE;
    boolean arrow;
    boolean overlay;
    TooltipStyles floating;

    public TooltipBuilder(int id) {
        this.id = id;
    }

    /** The tip is placed on the gravity side of the anchor (RIGHT is the only side). */
    public TooltipBuilder anchor(View anchor, Tooltip.Gravity gravity) {
        // Only the anchor view is stored. The gravity argument is not kept in any field.
        this.anchor = anchor;
        return this;
    }

    /** Touch handling, and the time in ms after which the shown tip goes away. */
    public TooltipBuilder closePolicy(TooltipOptions options, long duration) {
        // The given options replace the default instance entirely. Passing null leaves the field
        // null rather than restoring the defaults.
        this.options = options;
        this.duration = duration;
        return this;
    }

    public TooltipBuilder showDelay(long showDelay) {
        this.showDelay = showDelay;
        return this;
    }

    public TooltipBuilder text(CharSequence text) {
        this.text = text;
        return this;
    }

    public TooltipBuilder maxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public TooltipBuilder withArrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    /** Tints the anchor while the tip shows. */
    public TooltipBuilder withOverlay(boolean overlay) {
        this.overlay = overlay;
        return this;
    }

    public TooltipBuilder floatingAnimation(TooltipStyles floating) {
        this.floating = floating;
        return this;
    }

    /**
     * Returns this same builder, not a copy.
     */
    public TooltipBuilder build() {
        return this;
    }
}
