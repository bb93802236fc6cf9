/*
 * Button that takes its typeface from the fontType XML attribute and also sets a minimum height
 * and all-caps text. All three constructors go through applyAttributes. Nothing is applied in the
 * layout editor. The font is set only when an AttributeSet was given, so the context-only
 * constructor keeps the default typeface but still gets the height and caps settings.
 */
package io.sem.musicmood.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import io.sem.musicmood.R;
import io.sem.musicmood.util.AndroidUtils;
import io.sem.musicmood.util.FontType;
import io.sem.musicmood.util.FontUtils;

public class MButton extends AppCompatButton {

    public MButton(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public MButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public MButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // isInEditMode is true in the layout preview, so custom font loading and sizing are
        // skipped there.
        if (!isInEditMode()) {
            if (attrs != null) {
                TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BaseTextStyle);
                try {
                    // When the font type is absent, NORMAL is used.
                    FontType fontType = FontType.parse(ta.getInt(R.styleable.BaseTextStyle_fontType, FontType.NORMAL.getIndex()));
                    setTypeface(FontUtils.createTypeface(context, fontType));
                } finally {
                    // The TypedArray is recycled even if parsing or typeface creation throws.
                    ta.recycle();
                }
            }

            // The value AndroidUtils.pxToDp returns for 55 is passed straight to setMinimumHeight,
            // which takes pixels.
            int height = AndroidUtils.pxToDp(context, 55.0f);
            setMinimumHeight(height);
            setAllCaps(true);
        }
    }
}
