/*
 * Text view whose typeface comes from the fontType XML attribute, with NORMAL used when the
 * attribute is absent. Font setup happens only outside the layout editor and only when an
 * AttributeSet is present. setFontAppearance later switches the text appearance and the typeface
 * together.
 */
package io.sem.musicmood.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import io.sem.musicmood.R;
import io.sem.musicmood.util.FontType;
import io.sem.musicmood.util.FontUtils;

public class MTextView extends AppCompatTextView {

    public MTextView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (!isInEditMode() && attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BaseTextStyle);
            try {
                FontType fontType = FontType.parse(ta.getInt(R.styleable.BaseTextStyle_fontType, FontType.NORMAL.getIndex()));
                setTypeface(FontUtils.createTypeface(context, fontType));
            } finally {
                // Recycled in finally so the TypedArray is released even if typeface creation
                // throws.
                ta.recycle();
            }
        }
    }

    /**
     * The order matters: the style is applied first because it may carry its own typeface, and the
     * setTypeface call that follows replaces it with the app font.
     */
    public void setFontAppearance(int style, FontType fontType) {
        // setTextAppearance(int) exists only from API 23; earlier versions need the overload that
        // takes a Context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setTextAppearance(getContext(), style);
        } else {
            setTextAppearance(style);
        }
        setTypeface(FontUtils.createTypeface(getContext(), fontType));
    }
}
