/*
 * Fluent builder around AlertDialog.Builder and one ColorPickerView created up front. Picker
 * settings go to the view as soon as they are called, while the slider choice is only recorded and
 * applied in build. build stacks the picker and the chosen sliders vertically, starting each
 * slider from the picker's current colour, so initialColor must come before build. The positive
 * button reads the picker's colour when pressed.
 */
package io.sem.musicmood.view.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import io.sem.musicmood.view.colorpicker.ColorPickerView;

/**
 * Builds an AlertDialog holding a {@link ColorPickerView} and, unless told otherwise, a brightness
 * and an alpha slider.
 */
public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorPickerView picker;
    /**
     * Both sliders are on unless a slider method below changes them; the last such call wins.
     */
    private boolean lightnessSlider = true;
    private boolean alphaSlider = true;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        picker = new ColorPickerView(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        // Applied to the view at once; build then reads this colour to place the sliders.
        picker.setInitialColor(color);
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        picker.setWheelType(wheelType);
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        picker.setDensity(density);
        return this;
    }

    /** The listener gets the picked colour when this button is pressed. */
    public ColorPickerDialogBuilder setPositiveButton(CharSequence text,
                                                      final ColorPickerClickListener listener) {
        // The colour is read when the button is pressed, so it includes every touch and slider
        // change made before that.
        builder.setPositiveButton(text,
                (dialog, which) -> listener.onClick(dialog, picker.getSelectedColor()));
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text,
                                                      DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialogBuilder brightnessSliderOnly() {
        lightnessSlider = true;
        alphaSlider = false;
        return this;
    }

    public ColorPickerDialogBuilder alphaSliderOnly() {
        lightnessSlider = false;
        alphaSlider = true;
        return this;
    }

    public ColorPickerDialogBuilder noSliders() {
        lightnessSlider = false;
        alphaSlider = false;
        return this;
    }

    public AlertDialog build() {
        // The builder's context, possibly themed for the dialog, is used for the layout and the
        // sliders.
        Context context = builder.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(picker);

        // Only initialColor has set the picker's colour by now; without it the colour is white,
        // which starts both sliders at 100.
        int color = picker.getSelectedColor();
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (lightnessSlider) {
            // Brightness is rounded, e.g. value 0.567 gives 57.
            layout.addView(slider(context, Math.round(hsv[2] * 100), false));
        }
        if (alphaSlider) {
            // Integer arithmetic truncates here: alpha 128 gives 12800 / 255 = 50.
            layout.addView(slider(context, Color.alpha(color) * 100 / 255, true));
        }
        builder.setView(layout);
        // Call build once: the picker already has a parent after the first call, and adding it to
        // a second layout throws.
        return builder.create();
    }

    private SeekBar slider(Context context, int progress, boolean alpha) {
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(100);
        // Progress is set before the listener is attached, so the starting position does not push
        // a value back into the picker.
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SliderListener(picker, alpha));
        return seekBar;
    }

    /** Sets the picker's brightness, or its alpha, from a 0 to 100 slider. */
    private static class SliderListener implements SeekBar.OnSeekBarChangeListener {
        final ColorPickerView picker;
        final boolean alpha;

        SliderListener(ColorPickerView picker, boolean alpha) {
            this.picker = picker;
            this.alpha = alpha;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is ignored, so progress changed in code also updates the picker and
            // notifies its listener; progress 50 gives 0.5.
            if (alpha) {
                picker.setColorAlpha(progress / 100f);
            } else {
                picker.setLightness(progress / 100f);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
