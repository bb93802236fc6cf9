/*
 * Settings preference that holds an ARGB color int, shows it as a round swatch in its row, and
 * opens a color picker dialog when clicked. XML attributes read once at construction set the
 * dialog's title, button labels, wheel type, density, starting color and which sliders appear. The
 * OK button is wired to ColorPickedListener with this preference. setColor lets the change
 * listener veto a value, then persists it and calls notifyChanged, which leads to onBindView
 * repainting the swatch.
 */
package io.sem.musicmood.view.colorpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import io.sem.musicmood.R;
import io.sem.musicmood.view.colorpicker.builder.ColorPickerDialogBuilder;

public class ColorPickerPreference extends Preference {

    /**
     * Current ARGB color; readAttributes sets it from initialColor, and onSetInitialValue may then
     * replace it.
     */
    protected int color = 0;
    protected ImageView colorIndicator;
    protected boolean showBrightnessBar;
    protected boolean showAlphaBar;
    /**
     * Density passed to the picker dialog; it is 10 when the attribute is absent.
     */
    protected int density;
    protected ColorPickerView.WHEEL_TYPE wheelType;

    private String dialogTitle;
    private String okText;
    private String cancelText;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerPreference);
        try {
            showAlphaBar = ta.getBoolean(R.styleable.ColorPickerPreference_alphaSlider, false);
            showBrightnessBar = ta.getBoolean(R.styleable.ColorPickerPreference_lightnessSlider, false);
            density = ta.getInt(R.styleable.ColorPickerPreference_density, 10);
            // An absent wheelType attribute reads as 0, which WHEEL_TYPE.indexOf maps to a wheel
            // type.
            wheelType = ColorPickerView.WHEEL_TYPE.indexOf(ta.getInt(R.styleable.ColorPickerPreference_wheelType, 0));
            // When initialColor is absent, the default 0xffffffff is opaque white.
            color = ta.getInt(R.styleable.ColorPickerPreference_initialColor, 0xffffffff);

            dialogTitle = ta.getString(R.styleable.ColorPickerPreference_pickerTitle);
            if (dialogTitle == null) {
                // A missing title or button label falls back to a fixed English string.
                dialogTitle = "Choose color";
            }
            cancelText = ta.getString(R.styleable.ColorPickerPreference_pickerButtonCancel);
            if (cancelText == null) {
                cancelText = "cancel";
            }
            okText = ta.getString(R.styleable.ColorPickerPreference_pickerButtonOk);
            if (okText == null) {
                okText = "ok";
            }
        } finally {
            ta.recycle();
        }

        // The widget layout supplies the color_indicator ImageView that onBindView looks up.
        setWidgetLayoutResource(R.layout.color_widget);
    }

    /**
     * Set the indicator color to the current chosen color
     */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        final Resources res = view.getContext().getResources();

        colorIndicator = (ImageView) view.findViewById(R.id.color_indicator);

        Drawable indicator;
        final Drawable colorSwatchDrawable = colorIndicator.getDrawable();
        // The existing drawable is reused only if it is already a GradientDrawable, since setColor
        // and setStroke below are GradientDrawable methods; otherwise a new oval is created.
        if (colorSwatchDrawable == null ||
                !(colorSwatchDrawable instanceof GradientDrawable)) {
            indicator = new GradientDrawable();
            GradientDrawable border = (GradientDrawable) indicator;
            border.setShape(GradientDrawable.OVAL);
        } else {
            indicator = colorSwatchDrawable;
        }

        // A disabled preference shows the color at half strength, for example 0xFF8040C0 becomes
        // 0xFF402060 with alpha kept. The 1dp border that follows uses this color scaled to 80%,
        // giving a darker shade of the swatch.
        int chosenColor = isEnabled() ? color : scaleColor(color, 0.5f);
        ((GradientDrawable) indicator).setColor(chosenColor);

        // Set a dark border
        ((GradientDrawable) indicator).setStroke(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        1, res.getDisplayMetrics()),
                scaleColor(chosenColor, 0.8f));

        colorIndicator.setImageDrawable(indicator);
    }

    public void setColor(int color) {
        // callChangeListener lets an OnPreferenceChangeListener reject the value; if it returns
        // false, nothing is stored, persisted or redrawn.
        if (callChangeListener(color)) {
            this.color = color;
            // notifyChanged comes after the field update so the rebind draws the new color.
            persistInt(color);
            notifyChanged();
        }
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoring, getPersistedInt returns 0 (transparent black) if nothing was saved;
        // otherwise the cast expects defaultValue to be an Integer.
        setColor(restoreValue ? getPersistedInt(0) : (Integer) defaultValue);
    }

    @Override
    protected void onClick() {
        ColorPickerDialogBuilder dialog = ColorPickerDialogBuilder
                .with(getContext())
                .setTitle(dialogTitle)
                .initialColor(color)
                .wheelType(wheelType)
                .density(density)
                .setPositiveButton(okText, new ColorPickedListener(this))
                .setNegativeButton(cancelText, null);

        // Sliders: with both flags set the builder is left unchanged, brightness alone calls
        // brightnessSliderOnly, alpha alone calls alphaSliderOnly, and neither calls noSliders.
        if (showAlphaBar || showBrightnessBar) {
            if (!showAlphaBar) {
                dialog.brightnessSliderOnly();
            } else if (!showBrightnessBar) {
                dialog.alphaSliderOnly();
            }
        } else {
            dialog.noSliders();
        }

        dialog.build().show();
    }

    /**
     * Multiplies each RGB channel by factor and truncates it, keeping alpha, so factor 0.8 turns
     * 0xFF8040C0 into 0xFF663399. Math.max keeps a negative factor from producing negative
     * channels.
     */
    public static int scaleColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        return Color.argb(a,
                Math.max((int) (r * factor), 0),
                Math.max((int) (g * factor), 0),
                Math.max((int) (b * factor), 0));
    }
}
