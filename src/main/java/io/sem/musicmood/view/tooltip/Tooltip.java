/*
 * Builds and shows a popup tooltip from the settings on a TooltipBuilder. show only schedules open
 * on the anchor. open builds the bubble with its optional arrow, floating animation and overlay
 * tint, shows the popup beside the anchor and schedules its dismissal. Touches pass through
 * onTouch according to the builder's options, and onDismiss removes the tint and stops the
 * animation however the popup closes.
 */
package io.sem.musicmood.view.tooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text tip in a popup to the right of its anchor, shown after the builder's delay and dismissed
 * after its duration.
 */
public class Tooltip {

    public enum Gravity { RIGHT }

    private static final int BUBBLE_COLOR = 0xEE303030;

    private final Context context;
    private final TooltipBuilder builder;
    /**
     * Tint laid over the anchor while the tooltip is up, if overlay is set; one instance, so
     * onDismiss removes exactly what open added.
     */
    private final ColorDrawable dim = new ColorDrawable(0x6633B5E5);
    private PopupWindow popup;
    private ObjectAnimator bob;

    private Tooltip(Context context, TooltipBuilder builder) {
        this.context = context;
        this.builder = builder;
    }

    public static Tooltip make(Context context, TooltipBuilder builder) {
        return new Tooltip(context, builder);
    }

    public void show() {
        // Builder fields are read only when the delay ends and open runs, not when show is called.
        builder.anchor.postDelayed(this::open, builder.showDelay);
    }

    private void open() {
        View anchor = builder.anchor;
        // A popup needs the anchor's window; a detached anchor shows nothing.
        if (anchor.getWindowToken() == null) {
            return;
        }
        float dp = context.getResources().getDisplayMetrics().density;

        LinearLayout bubble = new LinearLayout(context);
        bubble.setGravity(android.view.Gravity.CENTER_VERTICAL);
        if (builder.arrow) {
            TextView arrow = new TextView(context);
            // The arrow is a left-pointing triangle in the bubble colour, placed before the text
            // so it points back at the anchor.
            arrow.setText("\u25C0");
            arrow.setTextColor(BUBBLE_COLOR);
            bubble.addView(arrow);
        }
        TextView text = new TextView(context);
        text.setText(builder.text);
        // maxWidth is in pixels, since setMaxWidth takes pixels.
        text.setMaxWidth(builder.maxWidth);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(BUBBLE_COLOR);
        int pad = (int) (8 * dp);
        text.setPadding(pad, pad, pad, pad);
        bubble.addView(text);

        // The bubble bobs inside a padded frame so the popup does not clip it.
        FrameLayout root = new FrameLayout(context);
        root.addView(bubble);
        if (builder.floating != null) {
            // The radius is in dp: 4 on a density-2 screen bobs 8 px up and down, with 8 px of
            // padding above and below to hold it.
            int radius = (int) (builder.floating.radius * dp);
            root.setPadding(0, radius, 0, radius);
            bob = ObjectAnimator.ofFloat(bubble, "translationY", -radius, radius);
            bob.setDuration(builder.floating.duration);
            // REVERSE with INFINITE repeats swings the bubble back and forth until onDismiss
            // cancels it.
            bob.setRepeatMode(ValueAnimator.REVERSE);
            bob.setRepeatCount(ValueAnimator.INFINITE);
            bob.start();
        }

        popup = new PopupWindow(root, FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // A focusable popup is modal: touches outside it do not reach the screen behind.
        popup.setFocusable(builder.options.outsideConsume);
        // Outside-touchable makes touches beyond the popup arrive as ACTION_OUTSIDE, which onTouch
        // tests for.
        popup.setOutsideTouchable(true);
        popup.setTouchInterceptor(this::onTouch);
        popup.setOnDismissListener(this::onDismiss);
        if (builder.overlay) {
            // Sized to the anchor as laid out when the tooltip opens.
            dim.setBounds(0, 0, anchor.getWidth(), anchor.getHeight());
            anchor.getOverlay().add(dim);
        }
        // An x offset of the anchor width and a y offset of minus its height put the popup's
        // top-left at the anchor's top-right corner.
        popup.showAsDropDown(anchor, anchor.getWidth(), -anchor.getHeight());
        // Fires even if a touch has already closed the popup; dismissing a closed PopupWindow does
        // nothing.
        anchor.postDelayed(this::dismiss, builder.duration);
    }

    private boolean onTouch(View view, MotionEvent event) {
        // Besides ACTION_OUTSIDE, coordinates off the popup's own bounds also count as outside.
        boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
                || event.getX() < 0 || event.getY() < 0
                || event.getX() >= view.getWidth() || event.getY() >= view.getHeight();
        // Where the touch landed decides whether outsideClose or insideClose applies.
        if (outside ? builder.options.outsideClose : builder.options.insideClose) {
            dismiss();
        }
        // Outside touches always stop here, or the popup would dismiss itself.
        return outside || builder.options.insideConsume;
    }

    private void dismiss() {
        // PopupWindow's dismiss runs the dismiss listener, so onDismiss cleans up on this path
        // too.
        popup.dismiss();
    }

    private void onDismiss() {
        // Runs even when overlay was off; removing a drawable that was never added changes
        // nothing.
        builder.anchor.getOverlay().remove(dim);
        if (bob != null) {
            bob.cancel();
        }
    }
}
