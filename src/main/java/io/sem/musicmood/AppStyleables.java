package io.sem.musicmood;

/**
 * The styleable attribute arrays of res/values/attrs.xml that the custom views read.
 */
public final class AppStyleables {
    public static final int[] BaseTextStyle = R.styleable.BaseTextStyle;
    public static final int[] ColorPickerPreference = R.styleable.ColorPickerPreference;
}
