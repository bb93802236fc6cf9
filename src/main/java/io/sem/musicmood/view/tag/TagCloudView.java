/*
 * Flow-layout group fed by a TagBaseAdapter. rebuild recreates every child from the adapter and
 * colours it. Measure and layout share one flow pass, run once for the height and once to place
 * children, so both break lines in the same places.
 */
package io.sem.musicmood.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out one view per adapter tag left to right, wrapping to new lines, coloured by the tag's
 * weight.
 */
public class TagCloudView extends ViewGroup {
    /** One colour per weight 0 to 6. */
    private static final int[] COLORS = {
            0xFF1565C0, 0xFF2E7D32, 0xFFC62828, 0xFF6A1B9A, 0xFFEF6C00, 0xFF00838F, 0xFF4E342E
    };

    /**
     * Horizontal and vertical spacing between tags, 8dp in pixels.
     */
    private final int gap;
    private TagBaseAdapter adapter;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(TagBaseAdapter adapter) {
        this.adapter = adapter;
        // The back link lets the adapter's notifyDataSetChanged rebuild this view; rebuild needs
        // an adapter, so setAdapter must come first.
        adapter.cloud = this;
        rebuild();
    }

    void rebuild() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(getContext(), i, this);
            // The modulo wraps weights past 6, e.g. weight 9 takes COLORS[2]; weights must not be
            // negative.
            adapter.applyColor(view, COLORS[adapter.getWeight(i) % COLORS.length]);
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the cloud's own specs, so one may be as wide as the whole
        // cloud.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = flow(width - getPaddingLeft() - getPaddingRight(), false)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Walks the children in rows no wider than width, placing them if asked; returns the height. */
    private int flow(int width, boolean place) {
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the line already holds a tag, so a tag wider than the row still gets
            // a line of its own. With width 300, gap 10 and tags of 120, the third starts at 260,
            // and 380 > 300 moves it down.
            if (x > 0 && x + w > width) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            if (place) {
                int left = getPaddingLeft() + x;
                int top = getPaddingTop() + y;
                child.layout(left, top, left + w, top + h);
            }
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
        // No gap is counted below the last line; with no children the height is 0.
        return y + lineHeight;
    }
}
