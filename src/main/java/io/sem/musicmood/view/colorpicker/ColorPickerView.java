/*
 * Draws a polar grid of coloured dots and tracks one selected colour as hue, saturation,
 * brightness and alpha. Touches map through pick to the nearest dot's hue and saturation, while
 * setLightness and setColorAlpha change the other two. Each such change goes through update, which
 * rebuilds selectedColor, notifies the listener and redraws; setInitialColor sets all four without
 * notifying. Drawing and hit-testing share the geometry from step(), so a touch always lands on a
 * drawn dot.
 */
package io.sem.musicmood.view.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel of dots: hue by angle, saturation by distance from the centre, in density rings.
 * A touch picks the nearest dot; brightness and alpha are set apart.
 */
public class ColorPickerView extends View {

    /** FLOWER dots grow toward the rim; CIRCLE dots are all one size. */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE;

        /**
         * Maps a stored ordinal back to a type; an index other than 0 or 1 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static WHEEL_TYPE indexOf(int index) {
            return values()[index];
        }
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorChangeListener listener;
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    /**
     * Number of rings, counting the centre dot as ring 0; must be at least 2, since saturation
     * divides by density - 1.
     */
    private int density = 10;
    private float hue;
    private float saturation;
    /**
     * HSV value, 1 by default so the wheel starts at full brightness.
     */
    private float lightness = 1f;
    private float alpha = 1f;
    /**
     * Kept in step with the components by update and setInitialColor; it is what the dialog reads.
     */
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStyle(Paint.Style.STROKE);
        // A 2dp stroke, converted to pixels with the screen density.
        markPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        markPaint.setColor(0xFF333333);
    }

    public void setOnColorChangedListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    /**
     * Sets the components without update, so the listener is not told, and keeps the exact input
     * as selectedColor because an HSV round trip may shift it slightly; alpha 128 becomes about
     * 0.502.
     */
    public void setInitialColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        alpha = Color.alpha(color) / 255f;
        selectedColor = color;
        invalidate();
    }

    /** Brightness (HSV value) from 0 to 1 of the wheel and the selected colour. */
    public void setLightness(float lightness) {
        this.lightness = lightness;
        update();
    }

    /** Alpha from 0 to 1 of the selected colour. */
    public void setColorAlpha(float alpha) {
        this.alpha = alpha;
        update();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private void update() {
        // Alpha is scaled back to 0..255 with rounding, e.g. 0.5 gives 128.
        selectedColor = Color.HSVToColor(Math.round(alpha * 255),
                new float[] {hue, saturation, lightness});
        if (listener != null) {
            listener.onColorChanged(selectedColor);
        }
        invalidate();
    }

    /** Distance between rings, so the outer dots fit in the view. */
    private float step() {
        // With a 500x600 view and density 10, step is 250 / 9.5 ≈ 26.3, putting the outer ring at
        // about 237 px; its largest dots, about 12.4 px in radius, end inside 250.
        return Math.min(getWidth(), getHeight()) / 2f / (density - 0.5f);
    }

    /**
     * One centre dot, then about one dot per step of circumference, so neighbours stay roughly a
     * step apart: ring 1 has round(6.28) = 6, ring 2 has 13, ring 9 has 57.
     */
    static int dotCount(int ring) {
        return ring == 0 ? 1 : Math.round((float) (2 * Math.PI * ring));
    }

    /** Hue and saturation of the dot nearest to (dx, dy) from the centre, rings step apart. */
    static float[] pick(float dx, float dy, float step, int density) {
        // The distance in steps is rounded to the nearest ring and capped at the outermost, so a
        // touch beyond the wheel picks its rim.
        int ring = Math.min(Math.round((float) Math.hypot(dx, dy) / step), density - 1);
        // Ring 0 has one dot, so any angle there gives dot 0: hue 0, saturation 0.
        int count = dotCount(ring);
        // atan2 works with y pointing down, matching onDraw's cos and sin placement; negative
        // angles are moved into 0..2π.
        double angle = Math.atan2(dy, dx);
        if (angle < 0) {
            angle += 2 * Math.PI;
        }
        // Near 2π the rounding can reach count itself, which % count wraps to dot 0. Example:
        // density 10, step 20, touch at (0, 40) gives ring 2, 13 dots, angle π/2, 0.25 × 13 = 3.25
        // rounded to 3, so hue ≈ 83.1 and saturation 2/9 ≈ 0.22.
        int dot = (int) Math.round(angle / (2 * Math.PI) * count) % count;
        return new float[] {360f * dot / count, ring / (density - 1f)};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows width, so the view is square unless the height spec limits it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float step = step();
        // All dots share the current brightness, so the wheel darkens as brightness drops; alpha
        // is not applied to the wheel.
        float[] hsv = {0f, 0f, lightness};
        for (int ring = 0; ring < density; ring++) {
            int count = dotCount(ring);
            // FLOWER dot radius grows from 0.2 step at the centre toward 0.5 step at the rim;
            // CIRCLE keeps 0.35 step.
            float size = wheelType == WHEEL_TYPE.FLOWER
                    ? step * (0.2f + 0.3f * ring / density) : step * 0.35f;
            // Saturation goes from 0 at the centre to 1 on the outer ring, the same mapping pick
            // uses.
            hsv[1] = ring / (density - 1f);
            for (int dot = 0; dot < count; dot++) {
                hsv[0] = 360f * dot / count;
                double angle = Math.toRadians(hsv[0]);
                dotPaint.setColor(Color.HSVToColor(hsv));
                canvas.drawCircle(cx + (float) (ring * step * Math.cos(angle)),
                        cy + (float) (ring * step * Math.sin(angle)), size, dotPaint);
            }
        }
        // The mark sits where the selected hue and saturation fall, which is on a dot after a
        // touch but may be between dots after setInitialColor.
        double angle = Math.toRadians(hue);
        float r = saturation * (density - 1) * step;
        canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)),
                step * 0.45f, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from taking the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // DOWN, MOVE and UP all pick, so the colour follows the finger and the listener hears
        // every move; other actions such as CANCEL go to View.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float[] picked = pick(event.getX() - getWidth() / 2f,
                    event.getY() - getHeight() / 2f, step(), density);
            hue = picked[0];
            saturation = picked[1];
            update();
            // Returning true on DOWN is what makes the view receive the later MOVE and UP events.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
