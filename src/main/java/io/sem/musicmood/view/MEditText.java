/*
 * Edit text that takes its typeface from the fontType XML attribute and uses the green_gray color
 * for hints. Every constructor routes through applyAttributes, which does nothing in the layout
 * editor. It sets the font only when an AttributeSet is present, so the context-only constructor
 * keeps the default typeface.
 */
package io.sem.musicmood.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import io.sem.musicmood.R;
import io.sem.musicmood.util.FontType;
import io.sem.musicmood.util.FontUtils;

public class MEditText extends AppCompatEditText {

    public MEditText(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public MEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public MEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            if (attrs != null) {
                TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BaseTextStyle);
                try {
                    // When the font type is absent, NORMAL is used.
                    FontType fontType = FontType.parse(ta.getInt(R.styleable.BaseTextStyle_fontType, FontType.NORMAL.getIndex()));
                    setTypeface(FontUtils.createTypeface(context, fontType));
                } finally {
                    // Recycled in finally so the TypedArray is returned even on failure.
                    ta.recycle();
                }
            }

            // The hint color is set outside the attrs check, so instances created in code get it
            // too.
            setHintTextColor(getResources().getColor(R.color.green_gray));
        }
    }
}
